package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * Publishes an uploaded video as a topic: bizType tells an activity's video (1) from a lesson's (2), secret 1 keeps it
 * for the user alone (0 public).
 */
public class UploadSuccessBody implements Serializable {

    private String videoId;
    private String coverUrl;
    private String title;
    private Long bizId;
    private Long topicId;
    private Integer bizType;
    private Integer secret;

    public UploadSuccessBody(String videoId, String coverUrl, String title, Long bizId, Long topicId, Integer bizType,
            Integer secret) {
        this.bizType = bizType;
        this.secret = secret;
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
