package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * Publishes an uploaded video as a topic.
 */
public class UploadSuccessBody implements Serializable {

    private String videoId;
    private String coverUrl;
    private String title;
    private Long bizId;
    private Long topicId;

    public UploadSuccessBody(String videoId, String coverUrl, String title, Long bizId, Long topicId) {
        this.videoId = videoId;
        this.coverUrl = coverUrl;
        this.title = title;
        this.bizId = bizId;
        this.topicId = topicId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public Long getBizId() {
        return bizId;
    }

    public Long getTopicId() {
        return topicId;
    }
}
