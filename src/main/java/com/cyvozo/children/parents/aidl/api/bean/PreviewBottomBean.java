package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;

public class PreviewBottomBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean zmgNew;
    private boolean zmg;
    private int currentPage;
    private int maxPage;
    private int totalPage;

    public PreviewBottomBean() {
    }

    public PreviewBottomBean(boolean zmgNew, boolean zmg, int currentPage, int maxPage, int totalPage) {
        this.zmgNew = zmgNew;
        this.zmg = zmg;
        this.currentPage = currentPage;
        this.maxPage = maxPage;
        this.totalPage = totalPage;
    }

    public boolean getZmgNew() {
        return zmgNew;
    }

    public boolean isZmgNew() {
        return zmgNew;
    }

    public void setZmgNew(boolean zmgNew) {
        this.zmgNew = zmgNew;
    }

    public boolean getZmg() {
        return zmg;
    }

    public boolean isZmg() {
        return zmg;
    }

    public void setZmg(boolean zmg) {
        this.zmg = zmg;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
