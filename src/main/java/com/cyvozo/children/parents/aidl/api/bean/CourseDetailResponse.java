package com.cyvozo.children.parents.aidl.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A parents'-college course: product, introduction image, its videos and the one last played.
 */
public class CourseDetailResponse implements Parcelable {

    private Long productId;
    private long planId;
    private String productName;
    private String introduceImage;
    private long playContentId;
    private List<CourseDetail> courses = new ArrayList<>();

    public CourseDetailResponse() {
    }

    protected CourseDetailResponse(Parcel in) {
        productId = in.readByte() == 0 ? null : in.readLong();
        planId = in.readLong();
        productName = in.readString();
        introduceImage = in.readString();
        playContentId = in.readLong();
        courses = in.createTypedArrayList(CourseDetail.CREATOR);
    }

    public static final Creator<CourseDetailResponse> CREATOR = new Creator<CourseDetailResponse>() {
        @Override
        public CourseDetailResponse createFromParcel(Parcel in) {
            return new CourseDetailResponse(in);
        }

        @Override
        public CourseDetailResponse[] newArray(int size) {
            return new CourseDetailResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (productId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(productId);
        }
        dest.writeLong(planId);
        dest.writeString(productName);
        dest.writeString(introduceImage);
        dest.writeLong(playContentId);
        dest.writeTypedList(courses);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Whether any video is new or changed and not yet watched. */
    public boolean hasNew() {
        if (courses == null) {
            return false;
        }
        for (CourseDetail course : courses) {
            if (course.getUpdateStatus() && !course.getPlayed()) {
                return true;
            }
        }
        return false;
    }

    /** Index of the video last played (playContentId), 0 when there is none. */
    public int recentPosition() {
        if (courses != null) {
            for (int i = 0; i < courses.size(); i++) {
                if (courses.get(i).getContentId() == playContentId) {
                    return i;
                }
            }
        }
        return 0;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getIntroduceImage() {
        return introduceImage;
    }

    public void setIntroduceImage(String introduceImage) {
        this.introduceImage = introduceImage;
    }

    public long getPlayContentId() {
        return playContentId;
    }

    public void setPlayContentId(long playContentId) {
        this.playContentId = playContentId;
    }

    public List<CourseDetail> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseDetail> courses) {
        this.courses = courses;
    }
}
