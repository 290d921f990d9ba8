package com.cyvozo.children.parents.aidl.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a parents'-college course. playing is set by the player screen, played once watched.
 */
public class CourseDetail implements Parcelable {

    private long contentId;
    private String lessonTitle;
    private String contentUrl;
    private boolean updateStatus;
    private boolean played;
    private boolean playing;

    public CourseDetail() {
    }

    protected CourseDetail(Parcel in) {
        contentId = in.readLong();
        lessonTitle = in.readString();
        contentUrl = in.readString();
        updateStatus = in.readByte() != 0;
        played = in.readByte() != 0;
        playing = in.readByte() != 0;
    }

    public static final Creator<CourseDetail> CREATOR = new Creator<CourseDetail>() {
        @Override
        public CourseDetail createFromParcel(Parcel in) {
            return new CourseDetail(in);
        }

        @Override
        public CourseDetail[] newArray(int size) {
            return new CourseDetail[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contentId);
        dest.writeString(lessonTitle);
        dest.writeString(contentUrl);
        dest.writeByte((byte) (updateStatus ? 1 : 0));
        dest.writeByte((byte) (played ? 1 : 0));
        dest.writeByte((byte) (playing ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /** true when the video was added or changed since the user last looked. */
    public boolean getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(boolean updateStatus) {
        this.updateStatus = updateStatus;
    }

    public boolean getPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public boolean getPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
