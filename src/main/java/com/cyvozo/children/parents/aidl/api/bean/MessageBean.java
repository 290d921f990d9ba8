/*
 * Holds one page of a paged message list. The JSON key idx fills currentPageNum, total fills
 * totalItemNum and pageCount fills totalPageNum. The messages on the page are read from the key
 * data.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageBean {

    @SerializedName(value = "idx")
    private int currentPageNum;
    @SerializedName(value = "total")
    private int totalItemNum;
    @SerializedName(value = "pageCount")
    private int totalPageNum;

    /**
     * Returned as parsed, so it is null when the key data is missing and empty when the page has
     * no messages.
     */
    private List<MessageDetailBean> data;

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public void setCurrentPageNum(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public List<MessageDetailBean> getData() {
        return data;
    }

    public void setData(List<MessageDetailBean> data) {
        this.data = data;
    }

    public int getTotalItemNum() {
        return totalItemNum;
    }

    public void setTotalItemNum(int totalItemNum) {
        this.totalItemNum = totalItemNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }
}
