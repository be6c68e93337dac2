/*
 * Decodes the image file at a path at full size, with no scaling or decode options applied.
 */
package com.android.adks.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 从文件路径读出图片，读不出时为 null
     */
    public static Bitmap getBitmapByPath(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
