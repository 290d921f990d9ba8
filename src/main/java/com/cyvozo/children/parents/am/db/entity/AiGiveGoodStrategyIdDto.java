package com.cyvozo.children.parents.am.db.entity;

/** Asks for the fruit of one praise strategy of an AI lesson. */
public class AiGiveGoodStrategyIdDto {
    private String strategyId;
    private String lessonId;
    private int lessonType;
    private Long contentId;
    private Long planId;
    private Long productId;

    public AiGiveGoodStrategyIdDto() {
    }

    public AiGiveGoodStrategyIdDto(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }
}
