/*
 * Wraps a list of schools, reusing SchoolList.SchoolListEntity as the item type, and exposes only
 * a getter.
 */
package com.android.adks.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 某省市的学校
 */
public class CollegeList implements Serializable {

    private List<SchoolList.SchoolListEntity> list;

    public List<SchoolList.SchoolListEntity> getList() {
        return list;
    }
}
