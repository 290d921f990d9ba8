package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * Asks for the shooting guide of a topic.
 */
public class ShootGuideBody implements Serializable {

    private Long topicId;
    private Long bizId;

    public ShootGuideBody(Long topicId, Long bizId) {
        this.topicId = topicId;
        this.bizId = bizId;
    }

    public Long getTopicId() {
        return topicId;
    }

    public Long getBizId() {
        return bizId;
    }
}
