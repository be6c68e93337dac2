/*
 * Deletes directory contents depth first and skips anything that is not a directory, so bad or
 * absent paths are simply ignored.
 */
package com.android.adks.app.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

    /**
     * 清除应用的外部缓存目录，以及给出的各个目录下的所有文件（目录本身保留）
     */
    public static void cleanApplicationData(Context context, String... filepath) {
        deleteFilesByDirectory(context.getExternalCacheDir());
        for (String path : filepath) {
            deleteFilesByDirectory(new File(path));
        }
    }

    private static void deleteFilesByDirectory(File directory) {
        // Covers an absent external cache, a path that does not exist and a plain file, none of
        // which is treated as an error.
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        for (File item : directory.listFiles()) {
            // Children are emptied first, so a subdirectory is already empty by the time delete is
            // called on it.
            deleteFilesByDirectory(item);
            item.delete();
        }
    }
}
