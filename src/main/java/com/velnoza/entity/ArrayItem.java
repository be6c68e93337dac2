/*
 * Holds the course lists that Jackson reads from one JSON object, one list per key: cool, hot,
 * recommended, school-specific and topic. Each private field is bound to its key by its own
 * annotation. A key missing from the JSON leaves its list null, and the setters store the caller's
 * list as given. No constructor is declared, so the implicit no-argument one lets Jackson create
 * the object before filling the fields.
 */
package com.velnoza.entity;

import org.codehaus.jackson.annotate.JsonProperty;

public class ArrayItem {
    @JsonProperty("coolList")
    private java.util.List<Course> coolList;
    @JsonProperty("hotList")
    private java.util.List<Course> hotList;
    @JsonProperty("recommendList")
    private java.util.List<Course> recommendList;
    @JsonProperty("schoolList")
    private java.util.List<Course> schoolList; // 指定学校的课程集合
    @JsonProperty("topicList")
    private java.util.List<Course> topicList; // 专题

    public java.util.List<Course> getRecommendList() {
	return recommendList;
    }

    public void setRecommendList(java.util.List<Course> recommendList) {
	this.recommendList = recommendList;
    }

    public java.util.List<Course> getSchoolList() {
	return schoolList;
    }

    public void setSchoolList(java.util.List<Course> schoolList) {
	this.schoolList = schoolList;
    }

    public java.util.List<Course> getHotList() {
	return hotList;
    }

    public void setHotList(java.util.List<Course> hotList) {
	this.hotList = hotList;
    }

    public java.util.List<Course> getCoolList() {
	return coolList;
    }

    public void setCoolList(java.util.List<Course> coolList) {
	this.coolList = coolList;
    }

    public java.util.List<Course> getTopicList() {
	return topicList;
    }

    public void setTopicList(java.util.List<Course> topicList) {
	this.topicList = topicList;
    }

}
