/*
 * Holds the home-page data in one object: carousel recommendations, two course lists and topics,
 * each read through a getter. Both nested entry types are Serializable, so WebActivity and
 * ClassifyActivity can each receive one as the "key" extra.
 */
package com.android.adks.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页：推荐（轮播）、热门、最近更新、专题
 */
public class FirstCourse implements Serializable {

    private List<RecommendListEntity> recommendList;
    private List<CourseListEntity> hotList;
    /**
     * hotList and coolList share CourseListEntity, so an entry from either can be opened through
     * BaseActivity.openActivity.
     */
    private List<CourseListEntity> coolList;
    private List<TopicListEntity> topicList;

    public List<RecommendListEntity> getRecommendList() {
        return recommendList;
    }

    public List<CourseListEntity> getHotList() {
        return hotList;
    }

    public List<CourseListEntity> getCoolList() {
        return coolList;
    }

    public List<TopicListEntity> getTopicList() {
        return topicList;
    }

    /**
     * 推荐：recommendType "0" 网页（url），"1" 课程（courseId），"2" 开发中
     */
    public static class RecommendListEntity implements Serializable {
        private String title;
        private String imageUrl;
        private String recommendType;
        /**
         * courseId is kept as a String here, whereas CourseListEntity uses an int.
         */
        private String courseId;
        /**
         * WebActivity loads this value as the page address.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getRecommendType() {
            return recommendType;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 专题
     */
    public static class TopicListEntity implements Serializable {
        /**
         * ClassifyActivity passes this id, together with the page number, to fetch the topic's
         * courses.
         */
        private int topicId;
        private String topicName;
        /**
         * Only a getter exists; FirstThemeAdapter appends this value to its image host prefix.
         */
        private String imageUrl;

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
