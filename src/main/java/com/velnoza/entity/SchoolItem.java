/*
 * Holds one school's id and name as bound from JSON; it is used as a row of the school picker.
 */
package com.velnoza.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 学校（图书馆）
 */
public class SchoolItem {
    @JsonProperty("schoolId")
    private int schoolId;
    @JsonProperty("schoolName")
    private String schoolName;

    public int getSchoolId() {
	return schoolId;
    }

    public void setSchoolId(int schoolId) {
	this.schoolId = schoolId;
    }

    public String getSchoolName() {
	return schoolName;
    }

    public void setSchoolName(String schoolName) {
	this.schoolName = schoolName;
    }
}
