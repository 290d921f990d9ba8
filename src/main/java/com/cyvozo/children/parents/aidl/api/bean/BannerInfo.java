/*
 * Carries one banner entry, its image, link, title, eventId and remarks, as strings set by the
 * constructor and changeable through setters. Every getter turns a null field into an empty
 * string, while toString prints the raw fields, so a missing value shows there as null.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerInfo implements Serializable {

    private String image;
    /**
     * Gson reads and writes this field under the JSON key link rather than linkUrl, so renaming
     * the field leaves the key unchanged.
     */
    @SerializedName("link")
    private String linkUrl;
    private String title;

    private String eventId;
    private String remarks;

    /**
     * The only constructor takes all five values; nulls are accepted and stored as given.
     */
    public BannerInfo(String image, String linkUrl, String title, String eventId, String remarks) {
        this.image = image;
        this.linkUrl = linkUrl;
        this.title = title;
        this.eventId = eventId;
        this.remarks = remarks;
    }

    public String getEventId() {
        return eventId == null ? "" : eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLinkUrl() {
        return linkUrl == null ? "" : linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getRemarks() {
        return remarks == null ? "" : remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "BannerInfo{" +
                "image='" + image + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", title='" + title + '\'' +
                ", eventId='" + eventId + '\'' +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}
