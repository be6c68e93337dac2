/*
 * Holds a watch record as Jackson-bound fields named like the matching Course fields (courseId,
 * courseName, imageUrl, position). Keys missing from the JSON leave the ints at 0 and the strings
 * null.
 */
package com.velnoza.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 观看记录：课程与看到的视频位置（以 Course 的 JSON 读回）
 */
public class History {
    @JsonProperty("courseId")
    private int courseId;
    @JsonProperty("courseName")
    private String courseName;
    @JsonProperty("imageUrl")
    private String imageUrl;
    @JsonProperty("position")
    private int position;

    public int getCourseId() {
	return courseId;
    }

    public void setCourseId(int courseId) {
	this.courseId = courseId;
    }

    public String getCourseName() {
	return courseName;
    }

    public void setCourseName(String courseName) {
	this.courseName = courseName;
    }

    public String getImageUrl() {
	return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
	this.imageUrl = imageUrl;
    }

    public int getPosition() {
	return position;
    }

    public void setPosition(int position) {
	this.position = position;
    }
}
