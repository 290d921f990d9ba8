package com.cyvozo.children.parents.aidl.api.bean;

/** Reward message a courseware game sends for a page. */
public class GameRewardBean {
    private int currentPage;
    private String level;
    private int pageIndex;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
