/*
 * Holds one course as sent by the server, with each field bound through Jackson's JsonProperty to
 * the JSON key of the same name. The class also carries recommendation and topic fields, so which
 * fields are filled depends on the response it was read from; fields whose keys are absent keep
 * Java defaults (0 or null).
 */
package com.velnoza.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 课程（也用于首页推荐、专题）
 */
public class Course {
    @JsonProperty("courseId")
    private int courseId;
    @JsonProperty("courseName")
    private String courseName;
    @JsonProperty("imageUrl")
    private String imageUrl;
    @JsonProperty("videoCount")
    private int videoCount;
    @JsonProperty("visiteCount")
    private int visiteCount;
    @JsonProperty("title")
    private String title; // 推荐标题
    @JsonProperty("recommendType")
    private int recommendType; // 0 网页 1 课程 2 其他
    @JsonProperty("url")
    private String url; // 推荐网页地址
    @JsonProperty("topicId")
    private String topicId;
    @JsonProperty("topicName")
    private String topicName;
    @JsonProperty("position")
    private int position; // 播放到第几个视频
    @JsonProperty("videoList")
    private List<Video> videoList;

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

    public String getTitle() {
	return title;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public int getRecommendType() {
	return recommendType;
    }

    public void setRecommendType(int recommendType) {
	this.recommendType = recommendType;
    }

    public String getUrl() {
	return url;
    }

    public void setUrl(String url) {
	this.url = url;
    }

    public String getTopicId() {
	return topicId;
    }

    public void setTopicId(String topicId) {
	this.topicId = topicId;
    }

    public String getTopicName() {
	return topicName;
    }

    public void setTopicName(String topicName) {
	this.topicName = topicName;
    }

    public int getPosition() {
	return position;
    }

    public void setPosition(int position) {
	this.position = position;
    }

    public List<Video> getVideoList() {
	return videoList;
    }

    public void setVideoList(List<Video> videoList) {
	this.videoList = videoList;
    }
}
