/*
 * Wraps the courseList array of a list response; the list is null when the key is absent.
 */
package com.velnoza.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 搜索、专题的课程列表
 */
public class ListItem {
    @JsonProperty("courseList")
    private java.util.List<Course> courseList;

    public java.util.List<Course> getCourseList() {
	return courseList;
    }

    public void setCourseList(java.util.List<Course> courseList) {
	this.courseList = courseList;
    }
}
