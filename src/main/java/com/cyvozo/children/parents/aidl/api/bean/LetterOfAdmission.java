package com.cyvozo.children.parents.aidl.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** The admission letter of the class chosen; AdmissionFragment reads it back from its arguments as a Parcelable. */
public class LetterOfAdmission implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    private long id;
    private String title;
    private String teacherName;
    private String teacherAvatar;
    private String studentName;

    public LetterOfAdmission() {
    }

    protected LetterOfAdmission(Parcel in) {
        id = in.readLong();
        title = in.readString();
        teacherName = in.readString();
        teacherAvatar = in.readString();
        studentName = in.readString();
    }

    public static final Creator<LetterOfAdmission> CREATOR = new Creator<LetterOfAdmission>() {
        @Override
        public LetterOfAdmission createFromParcel(Parcel in) {
            return new LetterOfAdmission(in);
        }

        @Override
        public LetterOfAdmission[] newArray(int size) {
            return new LetterOfAdmission[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(teacherName);
        dest.writeString(teacherAvatar);
        dest.writeString(studentName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
