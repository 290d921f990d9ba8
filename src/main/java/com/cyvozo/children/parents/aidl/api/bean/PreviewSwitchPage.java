package com.cyvozo.children.parents.aidl.api.bean;

/** Event: the courseware preview moved to another page. */
public class PreviewSwitchPage {
    private int currentPage;

    public PreviewSwitchPage() {
    }

    public PreviewSwitchPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
