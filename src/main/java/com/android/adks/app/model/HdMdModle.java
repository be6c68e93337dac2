/*
 * Carries the winners list, where each entry pairs a person's real name with a library name and a
 * prize name. Entries have setters as well as getters, so callers can build or edit rows, not only
 * read them.
 */
package com.android.adks.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 中奖名单
 */
public class HdMdModle implements Serializable {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One winner row; all three fields are plain strings and stay null until something sets them.
     */
    public static class ListEntity implements Serializable {
        private String realName;
        private String libraryName;
        private String prizeName;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getLibraryName() {
            return libraryName;
        }

        public void setLibraryName(String libraryName) {
            this.libraryName = libraryName;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }
    }
}
