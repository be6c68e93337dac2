/*
 * Holds a single image URL string, read through one getter and never set by the code here.
 */
package com.android.adks.app.model;

import java.io.Serializable;

/**
 * 启动页数据（api/loading）
 */
public class LibraryUser implements Serializable {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
