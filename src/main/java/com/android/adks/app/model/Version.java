/*
 * Holds the server's version string, the update file's address and a text content field, each
 * read-only through a getter and with no setters.
 */
package com.android.adks.app.model;

import java.io.Serializable;

/**
 * 版本：androidversionId 如 "1.0.2"，AndroidUrl 为更新文件地址
 */
public class Version implements Serializable {

    private String androidversionId;
    private String AndroidUrl;
    private String content;

    public String getAndroidversionId() {
        return androidversionId;
    }

    public String getAndroidUrl() {
        return AndroidUrl;
    }

    public String getContent() {
        return content;
    }
}
