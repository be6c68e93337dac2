/*
 * Null-tolerant emptiness checks and a width-style length count.
 */
package com.android.adks.app.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或 ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null、"" 或只有空白字符
     */
    public static boolean isBlank(String str) {
        // trim strips only characters up to the space code, so a string of full-width spaces is
        // not blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 字符串长度：中文字符算 2 个，其他算 1 个
     */
    public static int strLength(String str) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Characters from U+4E00 to U+9FA5 count 2, so "ab中" has length 4; all others,
            // including CJK punctuation, count 1.
            length += str.charAt(i) >= 0x4e00 && str.charAt(i) <= 0x9fa5 ? 2 : 1;
        }
        return length;
    }
}
