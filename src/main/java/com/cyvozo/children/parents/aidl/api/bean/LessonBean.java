/*
 * Holds one lesson as parsed by Gson, and can also be passed on through Java serialization. Many
 * fields are filled from JSON keys that differ from the field names. For example, courseId fills
 * lessonId and sellerName fills headTeacherName. Most String getters, and the students getter,
 * return an empty value instead of null, so callers can use them without null checks. Two
 * accessors compute their result rather than returning a field: getLesLegalContent joins a list of
 * lines into one string, and isAiLesson tests the class type code.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import com.google.gson.annotations.SerializedName;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.lib_common.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance works only if every non-null field
 * value can be serialized too, including each ClassStudent in students.
 */
public class LessonBean implements Serializable
{

    /**
     * The JSON key courseId fills lessonId. The field can be renamed freely, but the annotation
     * value has to keep matching the key the server sends.
     */
    @SerializedName("courseId")
    private long lessonId;
    /**
     * Filled from the JSON key courseUid. getLessonUID turns a missing value into "".
     */
    @SerializedName(value = "courseUid")
    private String lessonUID;
    //    默认值是0
    @SerializedName(value = "type")
    private int classType;
    //    默认值是0
    @SerializedName(value = "classMode")
    private int classModeType;
    //    默认值是0
    @SerializedName(value = "courseType")
    private int lessonType;
    //    默认值是0
    @SerializedName(value = "stuGender")
    private int stuGender;
    @SerializedName(value = "teacherName")
    private String teacherName;
    /**
     * The seller keys fill the head-teacher fields: sellerName goes to headTeacherName and
     * sellerMobile goes to headTeacherPhone.
     */
    @SerializedName(value = "sellerName")
    private String headTeacherName;
    @SerializedName(value = "sellerMobile")
    private String headTeacherPhone;
    @SerializedName(value = "iconWord")
    private String iconWord;
    @SerializedName(value = "iconColor")
    private String iconColor;
    @SerializedName(value = "startTime")
    private long lessonStartTime;
    @SerializedName(value = "endTime")
    private long lessonEndTime;
    @SerializedName(value = "subjectName")
    private String subjectName;
    //    默认值是0
    @SerializedName(value = "duration")
    private int duration;
    //    默认值是0
    @SerializedName(value = "countdownDays")
    private int countdownDays;
    //    默认值是0
    @SerializedName(value = "countdownSeconds")
    private int countdownSeconds;
    private String recordId;
    //    默认值是0
    private int inDeviceCheck;
    /**
     * This annotation applies to lateRemarks, even though a comment sits between them.
     */
    @SerializedName(value = "lateRemarks")
    //迟到提示
    private String lateRemarks;
    //弹窗上面的话
    private String lateToastMsg;
    //true 提前进校  false 不可以
    @SerializedName(value = "late")
    private boolean isLate;

    /**
     * 是否提前进校  true 可以  false不可以
     */
    public boolean isLate() {
        // Returns the same field as getLate, so both accessors always agree.
        return isLate;
    }

    public boolean getLate() {
        return isLate;
    }

    public void setLate(boolean late) {
        isLate = late;
    }

    /**
     * Fields declared from here without an annotation, such as contentId, paid and courseName, are
     * read from JSON keys equal to their own names.
     */
    private long contentId;
    private boolean paid;
    private String contentName;
    private String contentImage;
    @SerializedName("productId")
    private long productId;
    @SerializedName("planId")
    private long planId;
    /**
     * Can stay null after parsing when the JSON has no students key. getStudents hides that case.
     */
    private List<ClassStudent> students;

    private String courseName;
    private boolean lesLegalSwitch;
    /**
     * Holds separate text lines, which getLesLegalContent joins into one string.
     */
    private List<String> lesLegalContent;
    @SerializedName(value = "subjectCode")
    private String subjectCode;
    @SerializedName(value = "aiLessonType")
    private int aiLessonType;
    private boolean newChannel;

    public int getAiLessonType() {
        return aiLessonType;
    }

    public void setAiLessonType(int aiLessonType) {
        this.aiLessonType = aiLessonType;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getInDeviceCheck() {
        return inDeviceCheck;
    }

    public void setInDeviceCheck(int inDeviceCheck) {
        this.inDeviceCheck = inDeviceCheck;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getTeacherName() {
        // Replaces null with "" so callers can display or compare the name without a null check.
        // getHeadTeacherName, getHeadTeacherPhone, getIconWord and similar getters below follow
        // the same rule.
        return teacherName == null ? "" : teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public boolean isNewChannel() {
        return newChannel;
    }

    public void setNewChannel(boolean newChannel) {
        this.newChannel = newChannel;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getHeadTeacherName() {
        return headTeacherName == null ? "" : headTeacherName;
    }

    public void setHeadTeacherName(String headTeacherName) {
        this.headTeacherName = headTeacherName;
    }

    public String getHeadTeacherPhone() {
        return headTeacherPhone == null ? "" : headTeacherPhone;
    }

    public void setHeadTeacherPhone(String headTeacherPhone) {
        this.headTeacherPhone = headTeacherPhone;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonUID() {
        return lessonUID == null ? "" : lessonUID;
    }

    public void setLessonUID(String lessonUID) {
        this.lessonUID = lessonUID;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getClassModeType() {
        return classModeType;
    }

    public void setClassModeType(int classModeType) {
        this.classModeType = classModeType;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public int getStuGender() {
        return stuGender;
    }

    public void setStuGender(int stuGender) {
        this.stuGender = stuGender;
    }

    public String getIconWord() {
        return iconWord == null ? "" : iconWord;
    }

    public void setIconWord(String iconWord) {
        this.iconWord = iconWord;
    }

    public String getIconColor() {
        return iconColor == null ? "" : iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public long getLessonStartTime() {
        return lessonStartTime;
    }

    public void setLessonStartTime(long lessonStartTime) {
        this.lessonStartTime = lessonStartTime;
    }

    public long getLessonEndTime() {
        return lessonEndTime;
    }

    public void setLessonEndTime(long lessonEndTime) {
        this.lessonEndTime = lessonEndTime;
    }

    public String getSubjectName() {
        return subjectName == null ? "" : subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCountdownDays() {
        return countdownDays;
    }

    public void setCountdownDays(int countdownDays) {
        this.countdownDays = countdownDays;
    }

    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    public void setCountdownSeconds(int countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
    }

    public List<ClassStudent> getStudents() {
        // When the field is null, a new empty ArrayList is returned each time and is not stored
        // back into the field. Items added to that list are lost, so callers must use setStudents
        // to attach a list.
        return students == null ? new ArrayList<ClassStudent>() : students;
    }

    public void setStudents(List<ClassStudent> students) {
        this.students = students;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getCourseName() {
        // Unlike most String getters here, this returns null as stored when courseName was not
        // set.
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public boolean isLesLegalSwitch() {
        return lesLegalSwitch;
    }

    public void setLesLegalSwitch(boolean lesLegalSwitch) {
        this.lesLegalSwitch = lesLegalSwitch;
    }

    public String getLesLegalContent() {
        // Whenever ListUtils.isEmpty reports the list as empty, the result is "" and the loop is
        // skipped.
        if (ListUtils.isEmpty(lesLegalContent)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Places a newline only between items, never after the last one. For example, ["a", "b",
        // "c"] gives "a\nb\nc", and a single item ["a"] gives "a". A null element is appended as
        // the text "null" by StringBuilder.
        for (int i = 0; i < lesLegalContent.size(); i++) {
            sb.append(lesLegalContent.get(i));
            if (i < lesLegalContent.size() - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    public void setLesLegalContent(List<String> lesLegalContent) {
        this.lesLegalContent = lesLegalContent;
    }

    //返回true 艾教
    public boolean isAiLesson() {
        // True only when classType is exactly 3. classType comes from the JSON key type, so a
        // missing key leaves it at 0 and the result is false.
        return classType == 3;
    }

    /**
     * 科目编码
     */
    public String getSubjectCode() {
        return subjectCode == null ? "" : subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    /**
     * 迟到提示
     */
    public String getLateRemarks() {
        return lateRemarks == null ? "" : lateRemarks;
    }

    public void setLateRemarks(String lateRemarks) {
        this.lateRemarks = lateRemarks;
    }

    /**
     * 迟到弹窗提示信息
     */
    public String getLateToastMsg() {
        return lateToastMsg == null ? "" : lateToastMsg;
    }

    public void setLateToastMsg(String lateToastMsg) {
        this.lateToastMsg = lateToastMsg;
    }

    @Override
    public String toString() {
        // Prints only some of the fields. The content, product, plan, record id, legal text,
        // subject code, AI lesson type, toast message and channel fields are left out. String
        // fields are printed raw, so unset values appear as null rather than as the "" their
        // getters return.
        return "LessonBean{" +
                "lessonId=" + lessonId +
                ", lessonUID='" + lessonUID + '\'' +
                ", classType=" + classType +
                ", classModeType=" + classModeType +
                ", lessonType=" + lessonType +
                ", stuGender=" + stuGender +
                ", teacherName='" + teacherName + '\'' +
                ", headTeacherName='" + headTeacherName + '\'' +
                ", headTeacherPhone='" + headTeacherPhone + '\'' +
                ", iconWord='" + iconWord + '\'' +
                ", iconColor='" + iconColor + '\'' +
                ", lessonStartTime=" + lessonStartTime +
                ", lessonEndTime=" + lessonEndTime +
                ", subjectName='" + subjectName + '\'' +
                ", duration=" + duration +
                ", countdownDays=" + countdownDays +
                ", countdownSeconds=" + countdownSeconds +
                ", inDeviceCheck=" + inDeviceCheck +
                ", lateRemarks='" + lateRemarks + '\'' +
                ", isLate=" + isLate +
                ", students=" + students +
                '}';
    }
}
