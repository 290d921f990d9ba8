package com.cyvozo.children.parents.aidl.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the playback screen is opened with: the playback data and the lesson's start time, subject and
 * teacher for its title bar. Parcelable: ReviewLessonActivity reads it with getParcelableExtra.
 */
public class CourseBackInfo implements Parcelable {

    private CourseBackPlayBean courseBackPlayBean;
    private String startTime;
    private String subject;
    private String teacherName;

    public CourseBackInfo() {
    }

    protected CourseBackInfo(Parcel in) {
        courseBackPlayBean = (CourseBackPlayBean) in.readSerializable();
        startTime = in.readString();
        subject = in.readString();
        teacherName = in.readString();
    }

    public static final Creator<CourseBackInfo> CREATOR = new Creator<CourseBackInfo>() {
        @Override
        public CourseBackInfo createFromParcel(Parcel in) {
            return new CourseBackInfo(in);
        }

        @Override
        public CourseBackInfo[] newArray(int size) {
            return new CourseBackInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(courseBackPlayBean);
        dest.writeString(startTime);
        dest.writeString(subject);
        dest.writeString(teacherName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CourseBackPlayBean getCourseBackPlayBean() {
        return courseBackPlayBean;
    }

    public void setCourseBackPlayBean(CourseBackPlayBean courseBackPlayBean) {
        this.courseBackPlayBean = courseBackPlayBean;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
