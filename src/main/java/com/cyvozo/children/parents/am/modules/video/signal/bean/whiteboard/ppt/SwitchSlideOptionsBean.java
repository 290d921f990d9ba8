package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt;

/** A courseware page switch. */
public class SwitchSlideOptionsBean {
    private int pageNum;
    private String localPath;

    public SwitchSlideOptionsBean() {
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
