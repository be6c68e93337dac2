/*
 * Holds the hot-search keywords as a list of entries with one title string each; the list is null
 * if it was never set.
 */
package com.android.adks.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 热门搜索
 */
public class Search implements Serializable {

    private List<KeywordsEntity> keywords;

    public List<KeywordsEntity> getKeywords() {
        return keywords;
    }

    public static class KeywordsEntity implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
