/*
 * Data holder for a list of prize entries, each exposing only a title; both levels are
 * Serializable, so the object can be stored or passed whole.
 */
package com.android.adks.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 奖品展示
 */
public class HdJpModle implements Serializable {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
