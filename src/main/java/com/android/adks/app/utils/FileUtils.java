/*
 * Builds the app's folder paths on external storage as plain strings, each derived from the root;
 * for example, the image cache resolves to the storage root plus /adks/cache/iamgeCache.
 */
package com.android.adks.app.utils;

import android.os.Environment;

import java.io.File;

/**
 * 应用在 SD 卡上的目录
 */
public class FileUtils {

    /**
     * 应用根目录
     */
    public static String getAppPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/adks";
    }

    /**
     * 缓存目录
     */
    public static String getAppCache() {
        return getAppPath() + "/cache";
    }

    /**
     * 图片缓存目录（Glide 的磁盘缓存）
     */
    public static String getImageCache() {
        // The folder name must keep this spelling, or images already cached would be looked for in
        // a different folder.
        return getAppCache() + "/iamgeCache";
    }

    /**
     * 数据库目录
     */
    public static String getDbPath() {
        return getAppPath() + "/db";
    }

    /**
     * 头像照片目录
     */
    public static String getPhotoPath() {
        return getAppPath() + "/photo";
    }

    /**
     * 创建以上目录
     */
    public static void mkDirs() {
        // mkdirs also creates missing parents, so the root folder comes into being through these
        // calls; any failures are ignored.
        new File(getAppCache()).mkdirs();
        new File(getImageCache()).mkdirs();
        new File(getDbPath()).mkdirs();
        new File(getPhotoPath()).mkdirs();
    }
}
