/*
 * Holds one video entry bound from JSON: id, name, playable URL and duration. Missing keys leave
 * the ints at 0 and the strings null.
 */
package com.velnoza.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 课程的一个微视频（章节）
 */
public class Video {
    @JsonProperty("videoId")
    private int videoId;
    @JsonProperty("videoName")
    private String videoName;
    @JsonProperty("videoUrl")
    private String videoUrl;
    @JsonProperty("duration")
    private int duration; // 分钟

    public int getVideoId() {
	return videoId;
    }

    public void setVideoId(int videoId) {
	this.videoId = videoId;
    }

    public String getVideoName() {
	return videoName;
    }

    public void setVideoName(String videoName) {
	this.videoName = videoName;
    }

    public String getVideoUrl() {
	return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
	this.videoUrl = videoUrl;
    }

    public int getDuration() {
	return duration;
    }

    public void setDuration(int duration) {
	this.duration = duration;
    }
}
