package com.cyvozo.children.parents.aidl.api.bean;

/** Reward message a courseware game sends for a page. */
public class GameRewardBean {
    private int currentPage;
    private int level;
    private int pageIndex;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
