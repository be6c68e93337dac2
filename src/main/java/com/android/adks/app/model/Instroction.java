/*
 * Holds a list of explanation sections, each a title paired with its content text; only getters
 * exist, so callers can read the sections but not change them.
 */
package com.android.adks.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动说明
 */
public class Instroction implements Serializable {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
