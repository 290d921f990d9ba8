package com.cyvozo.children.parents.aidl.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks for the step list of one AI lesson; also handed to the step screen.
 */
public class CourseStepBody implements Parcelable {

    private Long contentId;
    private Long planId;
    private Long productId;
    private Long lessonId;
    private Integer type;
    private Boolean showAppointLessonFloat;

    public CourseStepBody(Long contentId, Long planId, Long productId, Long lessonId, Integer type,
                          Boolean showAppointLessonFloat) {
        this.contentId = contentId;
        this.planId = planId;
        this.productId = productId;
        this.lessonId = lessonId;
        this.type = type;
        this.showAppointLessonFloat = showAppointLessonFloat;
    }

    protected CourseStepBody(Parcel in) {
        contentId = (Long) in.readValue(Long.class.getClassLoader());
        planId = (Long) in.readValue(Long.class.getClassLoader());
        productId = (Long) in.readValue(Long.class.getClassLoader());
        lessonId = (Long) in.readValue(Long.class.getClassLoader());
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        showAppointLessonFloat = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<CourseStepBody> CREATOR = new Creator<CourseStepBody>() {
        @Override
        public CourseStepBody createFromParcel(Parcel in) {
            return new CourseStepBody(in);
        }

        @Override
        public CourseStepBody[] newArray(int size) {
            return new CourseStepBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(contentId);
        dest.writeValue(planId);
        dest.writeValue(productId);
        dest.writeValue(lessonId);
        dest.writeValue(type);
        dest.writeValue(showAppointLessonFloat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getContentId() {
        return contentId;
    }

    public Long getPlanId() {
        return planId;
    }

    public Long getProductId() {
        return productId;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public Integer getType() {
        return type;
    }

    public Boolean getShowAppointLessonFloat() {
        return showAppointLessonFloat;
    }
}
