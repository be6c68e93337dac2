/*
 * Wraps one page of courses; ClassifyActivity treats fewer than ten as the last page.
 */
package com.android.adks.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索、专题的课程分页
 */
public class Course implements Serializable {

    private List<CourseListEntity> courseList;

    public List<CourseListEntity> getCourseList() {
        return courseList;
    }
}
