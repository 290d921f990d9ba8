/*
 * Holds one course card as plain fields that are set and read through accessors. Each leave,
 * change and make-up boolean has two getter/setter pairs that share one field, so either naming
 * reads and writes the same value. Two readers reshape what they return: getCourseState turns a
 * null or empty state into "", and getLesLegalContent joins the stored list into one
 * newline-separated string. toLessonBean copies a subset of the fields into a new LessonBean, so a
 * card can be passed on wherever that type is expected. The class is Serializable, so instances
 * can go through Java serialization.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import android.text.TextUtils;

import com.cyvozo.lib_common.util.ListUtils;

import java.io.Serializable;
import java.util.List;

public class CourseScheduleCardsBean implements Serializable {
    private int courseId;
    private int type;
    private String subjectName;
    private String iconColor;
    private String iconWord;
    private String teacherName;
    private long startTime;
    private long endTime;
    private String knowledgePoint;
    private int courseType;
    private String courseState;
    private String courseStateStr;
    private int level;
    /**
     * Shared by isVacate/setVacate and isIsVacate/setIsVacate, so a write through either pair is
     * seen by both getters.
     */
    private boolean isVacate;
    /**
     * Shared by isCancelVacate/setCancelVacate and isIsCancelVacate/setIsCancelVacate.
     */
    private boolean isCancelVacate;
    /**
     * Shared by isChange/setChange and isIsChange/setIsChange, so neither pair keeps its own copy.
     */
    private boolean isChange;
    /**
     * Shared by isCancelChange/setCancelChange and isIsCancelChange/setIsCancelChange.
     */
    private boolean isCancelChange;
    /**
     * Shared by isMakeUp/setMakeUp and isIsMakeUp/setIsMakeUp.
     */
    private boolean isMakeUp;
    /**
     * Shared by isCancelMakeUp/setCancelMakeUp and isIsCancelMakeUp/setIsCancelMakeUp.
     */
    private boolean isCancelMakeUp;
    /**
     * Shared by isBatchVacate/setBatchVacate and isIsBatchVacate/setIsBatchVacate.
     */
    private boolean isBatchVacate;
    private boolean makeUpCourseFlag;
    /**
     * The getter and setter store and return this reference as it is, so a caller holding the list
     * sees later changes to it and the field stays null until it is set.
     */
    private List<MembersDtoListBean> membersList;

    private int oldCourseId;
    private String oldTeacherName;
    private long oldStartTime;

    private long oldEndTime;

    private String oldCourseState;
    private String sellerName;
    private String courseStateChangeTitle;

    private String courseStateImgUrl;

    private String courseStateText;
    private boolean newChannel;
    private boolean lesLegalSwitch;
    /**
     * Kept as the raw list. getLesLegalContent returns a joined string built from it, while
     * toLessonBean hands over the list reference itself.
     */
    private List<String> lesLegalContent;
    private String lateRemarks;
    private int duration;
    private int countdownSeconds;
    private int countdownDays;
    private String subjectCode;
    private String courseUid;
    private String sellerMobile;
    private int classMode;
    private boolean attendClass;
    private int stuGender;
    private boolean late;


    public int getClassMode() {
        return classMode;
    }

    public void setClassMode(int classMode) {
        this.classMode = classMode;
    }

    public boolean isLate() {
        return late;
    }

    public void setLate(boolean late) {
        this.late = late;
    }

    public int getCountdownDays() {
        return countdownDays;
    }

    public void setCountdownDays(int countdownDays) {
        this.countdownDays = countdownDays;
    }

    public String getSellerMobile() {
        return sellerMobile;
    }

    public void setSellerMobile(String sellerMobile) {
        this.sellerMobile = sellerMobile;
    }

    public String getCourseUid() {
        return courseUid;
    }

    public void setCourseUid(String courseUid) {
        this.courseUid = courseUid;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    public void setCountdownSeconds(int countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
    }

    public String getLateRemarks() {
        return lateRemarks;
    }

    public void setLateRemarks(String lateRemarks) {
        this.lateRemarks = lateRemarks;
    }

    public boolean isNewChannel() {
        return newChannel;
    }

    public void setNewChannel(boolean newChannel) {
        this.newChannel = newChannel;
    }

    public boolean isLesLegalSwitch() {
        return lesLegalSwitch;
    }

    public void setLesLegalSwitch(boolean lesLegalSwitch) {
        this.lesLegalSwitch = lesLegalSwitch;
    }

    /**
     * Builds the text in a StringBuilder with one newline between entries and none after the last.
     * For example, ["a", "b", "c"] gives "a\nb\nc" and a single entry ["a"] gives "a". A null
     * entry is appended as the text null.
     */
    public String getLesLegalContent() {
        // When ListUtils.isEmpty reports the list as empty, the method returns "" before the loop,
        // so callers get text rather than null in that case.
        if (ListUtils.isEmpty(lesLegalContent)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lesLegalContent.size(); i++) {
            sb.append(lesLegalContent.get(i));
            // The newline is added only while another entry follows, which is why the result has
            // no trailing newline.
            if (i < lesLegalContent.size() - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    public void setLesLegalContent(List<String> lesLegalContent) {
        this.lesLegalContent = lesLegalContent;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    /**
     * Reads the same field as isBatchVacate(); the two getters differ only in name.
     */
    public boolean isIsBatchVacate() {
        return isBatchVacate;
    }

    /**
     * Writes the same field as setBatchVacate, so whichever setter runs last sets the value.
     */
    public void setIsBatchVacate(boolean isBatchVacate) {
        this.isBatchVacate = isBatchVacate;
    }

    public boolean isBatchVacate() {
        return isBatchVacate;
    }

    public void setBatchVacate(boolean batchVacate) {
        isBatchVacate = batchVacate;
    }

    public String getCourseStateChangeTitle() {
        return courseStateChangeTitle;
    }

    public void setCourseStateChangeTitle(String courseStateChangeTitle) {
        this.courseStateChangeTitle = courseStateChangeTitle;
    }

    public String getCourseStateImgUrl() {
        return courseStateImgUrl;
    }

    public void setCourseStateImgUrl(String courseStateImgUrl) {
        this.courseStateImgUrl = courseStateImgUrl;
    }

    public String getCourseStateText() {
        return courseStateText;
    }

    public void setCourseStateText(String courseStateText) {
        this.courseStateText = courseStateText;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getOldCourseState() {
        return oldCourseState;
    }

    public void setOldCourseState(String oldCourseState) {
        this.oldCourseState = oldCourseState;
    }

    public boolean isVacate() {
        return isVacate;
    }

    public void setVacate(boolean vacate) {
        isVacate = vacate;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isMakeUp() {
        return isMakeUp;
    }

    public void setMakeUp(boolean makeUp) {
        isMakeUp = makeUp;
    }

    public boolean isCancelMakeUp() {
        return isCancelMakeUp;
    }

    public void setCancelMakeUp(boolean cancelMakeUp) {
        isCancelMakeUp = cancelMakeUp;
    }

    public int getOldCourseId() {
        return oldCourseId;
    }

    public void setOldCourseId(int oldCourseId) {
        this.oldCourseId = oldCourseId;
    }

    /**
     * Reads the same field as isVacate().
     */
    public boolean isIsVacate() {
        return isVacate;
    }

    public void setIsVacate(boolean isVacate) {
        this.isVacate = isVacate;
    }

    public boolean isIsCancelVacate() {
        return isCancelVacate;
    }

    public void setIsCancelVacate(boolean isCancelVacate) {
        this.isCancelVacate = isCancelVacate;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getIconWord() {
        return iconWord;
    }

    public void setIconWord(String iconWord) {
        this.iconWord = iconWord;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getKnowledgePoint() {
        return knowledgePoint;
    }

    public void setKnowledgePoint(String knowledgePoint) {
        this.knowledgePoint = knowledgePoint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    /**
     * Never returns null: a null or empty stored state comes back as "", so callers can compare it
     * or call methods on it without a check. The field itself keeps the raw value, and toString
     * prints that raw value.
     */
    public String getCourseState() {
        return TextUtils.isEmpty(courseState) ? "" : courseState;
    }

    public void setCourseState(String courseState) {
        this.courseState = courseState;
    }

    public String getCourseStateStr() {
        return courseStateStr;
    }

    public void setCourseStateStr(String courseStateStr) {
        this.courseStateStr = courseStateStr;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Reads the same field as isChange().
     */
    public boolean isIsChange() {
        return isChange;
    }

    /**
     * Writes the same field as setChange.
     */
    public void setIsChange(boolean change) {
        isChange = change;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    /**
     * Reads the same field as isCancelChange().
     */
    public boolean isIsCancelChange() {
        return isCancelChange;
    }

    public void setIsCancelChange(boolean isCancelChange) {
        this.isCancelChange = isCancelChange;
    }

    public boolean isCancelChange() {
        return isCancelChange;
    }

    public void setCancelChange(boolean cancelChange) {
        isCancelChange = cancelChange;
    }

    /**
     * Reads the same field as isIsCancelVacate().
     */
    public boolean isCancelVacate() {
        return isCancelVacate;
    }

    public void setCancelVacate(boolean cancelVacate) {
        isCancelVacate = cancelVacate;
    }

    /**
     * Reads the same field as isMakeUp().
     */
    public boolean isIsMakeUp() {
        return isMakeUp;
    }

    public void setIsMakeUp(boolean isMakeUp) {
        this.isMakeUp = isMakeUp;
    }

    /**
     * Reads the same field as isCancelMakeUp().
     */
    public boolean isIsCancelMakeUp() {
        return isCancelMakeUp;
    }

    public void setIsCancelMakeUp(boolean isCancelMakeUp) {
        this.isCancelMakeUp = isCancelMakeUp;
    }

    public boolean isMakeUpCourseFlag() {
        return makeUpCourseFlag;
    }

    public void setMakeUpCourseFlag(boolean makeUpCourseFlag) {
        this.makeUpCourseFlag = makeUpCourseFlag;
    }

    /**
     * Unlike getCourseState, this getter has no empty fallback, so it returns null when the list
     * was never set.
     */
    public List<MembersDtoListBean> getMembersList() {
        return membersList;
    }

    public void setMembersList(List<MembersDtoListBean> membersList) {
        this.membersList = membersList;
    }

    public String getOldTeacherName() {
        return oldTeacherName;
    }

    public void setOldTeacherName(String oldTeacherName) {
        this.oldTeacherName = oldTeacherName;
    }

    public long getOldStartTime() {
        return oldStartTime;
    }

    public void setOldStartTime(long oldStartTime) {
        this.oldStartTime = oldStartTime;
    }

    public long getOldEndTime() {
        return oldEndTime;
    }

    public void setOldEndTime(long oldEndTime) {
        this.oldEndTime = oldEndTime;
    }

    public boolean isAttendClass() {
        return attendClass;
    }

    public void setAttendClass(boolean attendClass) {
        this.attendClass = attendClass;
    }

    public int getStuGender() {
        return stuGender;
    }

    public void setStuGender(int stuGender) {
        this.stuGender = stuGender;
    }

    /**
     * Prints the fields declared up to courseStateText. The fields declared after it, from
     * newChannel through late, do not appear in the output.
     */
    @Override
    public String toString() {
        return "CourseScheduleCardsBean{" +
                "courseId=" + courseId +
                ", type=" + type +
                ", subjectName='" + subjectName + '\'' +
                ", iconColor='" + iconColor + '\'' +
                ", iconWord='" + iconWord + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", knowledgePoint='" + knowledgePoint + '\'' +
                ", courseType=" + courseType +
                ", courseState='" + courseState + '\'' +
                ", courseStateStr='" + courseStateStr + '\'' +
                ", level=" + level +
                ", isVacate=" + isVacate +
                ", isCancelVacate=" + isCancelVacate +
                ", isChange=" + isChange +
                ", isCancelChange=" + isCancelChange +
                ", isMakeUp=" + isMakeUp +
                ", isCancelMakeUp=" + isCancelMakeUp +
                ", isBatchVacate=" + isBatchVacate +
                ", makeUpCourseFlag=" + makeUpCourseFlag +
                ", membersList=" + membersList +
                ", oldCourseId=" + oldCourseId +
                ", oldTeacherName='" + oldTeacherName + '\'' +
                ", oldStartTime=" + oldStartTime +
                ", oldEndTime=" + oldEndTime +
                ", oldCourseState='" + oldCourseState + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", courseStateChangeTitle='" + courseStateChangeTitle + '\'' +
                ", courseStateImgUrl='" + courseStateImgUrl + '\'' +
                ", courseStateText='" + courseStateText + '\'' +
                '}';
    }

    /**
     * Creates a new LessonBean on each call. It maps courseId to lessonId, courseUid to lessonUID,
     * type to classType, classMode to classModeType and courseType to lessonType, and copies the
     * times, names, subject, duration and legal fields. The countdowns, the state flags, the old
     * values and membersList are not carried over.
     */
    public LessonBean toLessonBean() {
        LessonBean lessonBean = new LessonBean();
        lessonBean.setLessonId(courseId);
        lessonBean.setLessonUID(courseUid);
        lessonBean.setClassType(type);
        lessonBean.setClassModeType(classMode);
        lessonBean.setLessonType(courseType);
        lessonBean.setStuGender(stuGender);
        lessonBean.setTeacherName(teacherName);
        lessonBean.setHeadTeacherName(sellerMobile);
        lessonBean.setHeadTeacherName(sellerName);
        lessonBean.setLessonStartTime(startTime);
        lessonBean.setLessonEndTime(endTime);
        lessonBean.setSubjectName(subjectName);
        lessonBean.setSubjectCode(subjectCode);
        lessonBean.setDuration(duration);
        // The device-check value is a fixed constant here and is not taken from any card field.
        lessonBean.setInDeviceCheck(4);
        lessonBean.setNewChannel(newChannel);
        lessonBean.setLesLegalSwitch(lesLegalSwitch);
        // Passes the raw list rather than the joined string that getLesLegalContent would return.
        lessonBean.setLesLegalContent(lesLegalContent);

        return lessonBean;
    }
}
