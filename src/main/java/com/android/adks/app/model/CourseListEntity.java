/*
 * Serializable course entry shown in lists, holding an id, name, image path, video count and visit
 * count. BaseActivity copies its id, name and image into a Course before opening the player.
 */
package com.android.adks.app.model;

import java.io.Serializable;

/**
 * 课程列表的一项
 */
public class CourseListEntity implements Serializable {

    private int courseId;
    private String courseName;
    private String imageUrl;
    /**
     * Both counts are plain ints and default to 0 when not set.
     */
    private int videoCount;
    private int visiteCount;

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

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getVisiteCount() {
        return visiteCount;
    }

    public void setVisiteCount(int visiteCount) {
        this.visiteCount = visiteCount;
    }
}
