package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class ParentClassBean {
    private long currentPage;
    private long totalCount;
    private List<ParentClassItem> list;

    public long getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public List<ParentClassItem> getList() {
        return list;
    }

    public void setList(List<ParentClassItem> list) {
        this.list = list;
    }
}
