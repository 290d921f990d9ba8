/*
 * Adds the current page's name, parameters and duration plus the referring page's ID and name to
 * the common header. The inherited pid and puid come from the configuration at construction, while
 * the caller sets every field here.
 */
package com.cyvozo.track.event.data.bean;

import com.google.gson.annotations.SerializedName;

public class PageViewEvent extends BaseCommonEvent {
    @SerializedName("p_param")
    private String pageParam;
    /**
     * Duration is stored under key dur as a long; no unit is enforced here, and it stays 0 if
     * never set.
     */
    @SerializedName("dur")
    private long pageTime;
    @SerializedName("pn")
    private String pageName;
    @SerializedName("rpid")
    private String referPageId;
    @SerializedName("rpn")
    private String referPageName;

    public PageViewEvent(int trackType) {
        super(trackType);
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageParam() {
        return pageParam;
    }

    public long getPageTime() {
        return pageTime;
    }

    public String getReferPageId() {
        return referPageId;
    }

    public String getReferPageName() {
        return referPageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageParam(String pageParam) {
        this.pageParam = pageParam;
    }

    public void setPageTime(long pageTime) {
        this.pageTime = pageTime;
    }

    public void setReferPageId(String referPageId) {
        this.referPageId = referPageId;
    }

    public void setReferPageName(String referPageName) {
        this.referPageName = referPageName;
    }

    /**
     * Prints only the page fields, not the inherited pid or puid.
     */
    @Override
    public String toString() {
        return "PageViewEvent{" +
                ", pageName='" + pageName + '\'' +
                ", referPageId='" + referPageId + '\'' +
                ", referPageName='" + referPageName + '\'' +
                ", pageParam='" + pageParam + '\'' +
                ", pageTime=" + pageTime +
                '}';
    }
}
