/*
 * Describes one course by id, name and cover image URL, plus its list of videos. Each video entry
 * carries its own id, name, playable URL and an integer duration.
 */
package com.android.adks.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情及其微视频
 */
public class VideoCourse implements Serializable {

    private int courseId;
    private String courseName;
    private String imageUrl;
    /**
     * Null when no list was set, so callers should check before iterating.
     */
    private List<VideoListEntity> videoList;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<VideoListEntity> getVideoList() {
        return videoList;
    }

    public static class VideoListEntity implements Serializable {
        private int videoId;
        private String videoName;
        private String videoUrl;
        private int duration;

        public int getVideoId() {
            return videoId;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getDuration() {
            return duration;
        }
    }
}
