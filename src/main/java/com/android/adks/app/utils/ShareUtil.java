/*
 * Reads a boolean from the private preferences file "config", returning defValue when the key is
 * missing.
 */
package com.android.adks.app.utils;

import android.content.Context;

/**
 * SharedPreferences 设置
 */
public class ShareUtil {

    private static final String NAME = "config";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
