/*
 * Holds nine values of one record and lets Android pass it between processes or components as a
 * Parcelable. writeToParcel writes the fields in a fixed order. The protected constructor, reached
 * through CREATOR, reads them back in exactly that order. The getters and setters only read and
 * store fields, with no checks.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsSingleBean implements Parcelable {
    private int id;
    private String title;
    private String cover;
    private int view;
    private String viewCount;
    private long inTime;
    private boolean locked;
    private String linkUrl;
    private int sid;

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public long getInTime() {
        return inTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public int getView() {
        return view;
    }

    public String getViewCount() {
        return viewCount;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView(int view) {
        this.view = view;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Reads the fields in the same order and with the same types that writeToParcel writes them.
     * Reordering a field, or adding one on only one side, would shift every later read and corrupt
     * the rebuilt object.
     */
    protected NewsSingleBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        cover = in.readString();
        view = in.readInt();
        viewCount = in.readString();
        inTime = in.readLong();
        // The boolean travels as a single byte, so any nonzero byte reads back as true.
        locked = in.readByte() != 0;
        linkUrl = in.readString();
        sid = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeInt(view);
        dest.writeString(viewCount);
        dest.writeLong(inTime);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeString(linkUrl);
        dest.writeInt(sid);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances and arrays, so it must stay public,
     * static and final.
     */
    public static final Creator<NewsSingleBean> CREATOR = new Creator<NewsSingleBean>() {
        @Override
        public NewsSingleBean createFromParcel(Parcel in) {
            return new NewsSingleBean(in);
        }

        @Override
        public NewsSingleBean[] newArray(int size) {
            return new NewsSingleBean[size];
        }
    };
}
