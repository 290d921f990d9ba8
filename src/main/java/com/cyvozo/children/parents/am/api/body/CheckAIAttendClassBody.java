/*
 * Request body holding numeric ids for a lesson, a content item, a product and a plan, plus an
 * integer scene value, all set by one constructor. It has no Gson annotations, so the Java field
 * names become the JSON keys and renaming a field renames its key.
 */
package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * AI 课进入课堂前检测
 */
public class CheckAIAttendClassBody implements Serializable {
    private long lessonId;
    private int aiLessonScene;
    private long contentId;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    private long productId;
    private long planId;

    /**
     * Parameters are lessonId, aiLessonScene, contentId, productId and planId in that order. All
     * are primitives, so none can be null and an absent value has to be passed as 0.
     */
    public CheckAIAttendClassBody(long lessonId, int aiLessonScene, long contentId, long productId, long planId) {
        this.aiLessonScene = aiLessonScene;
        this.lessonId = lessonId;
        this.contentId = contentId;
        this.productId = productId;
        this.planId = planId;
    }


    public int getAiLessonScene() {
        return aiLessonScene;
    }

    public long getContentId() {
        return contentId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getPlanId() {
        return planId;
    }

    public void setAiLessonScene(int aiLessonScene) {
        this.aiLessonScene = aiLessonScene;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }
}
