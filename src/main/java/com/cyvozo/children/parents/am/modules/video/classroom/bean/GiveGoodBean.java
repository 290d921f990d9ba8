package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** One "good" the teacher gives a student: the stars after it, the goods given, and its kind (2: batch). */
public class GiveGoodBean {
    private String userId;
    private int stars;
    private int giveGoods;
    private int type;

    public GiveGoodBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getGiveGoods() {
        return giveGoods;
    }

    public void setGiveGoods(int giveGoods) {
        this.giveGoods = giveGoods;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
