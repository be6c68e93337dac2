/*
 * Holds a list of schools, each an integer id with a display name. The getter returns the stored
 * list object itself, so changes made to it show up in this model.
 */
package com.android.adks.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 学校（图书馆）列表
 */
public class SchoolList implements Serializable {

    private List<SchoolListEntity> schoolList;

    public List<SchoolListEntity> getSchoolList() {
        return schoolList;
    }

    public static class SchoolListEntity implements Serializable {
        private int schoolId;
        private String schoolName;

        public int getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }
    }
}
