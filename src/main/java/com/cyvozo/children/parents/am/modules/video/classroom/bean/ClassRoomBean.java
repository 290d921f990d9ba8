package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.util.List;

/** The lesson a classroom opens: times, subject, class, teachers and students. */
public class ClassRoomBean implements java.io.Serializable {
    private String lessonUId;
    private String recordId;
    private String lessonId;
    private long startTime;
    private long endTime;
    private int duration;
    private String subjectName;
    private String subjectCode;
    private boolean aiLesson;
    private int classType;
    private int classModeType;
    private int lessonType;
    private String stuGender;
    private String teacherName;
    private String teacherMobile;
    private String headTeacherPhone;
    private String headTeacherName;
    private Boolean firstEnterRoom;
    private boolean openCamera;
    private List<ClassStudent> students;
    private String lateToastMsg;
    private Boolean newChannel;
    private long contentId;
    private long planId;
    private long productId;
    private int aiLessonType;
    private String roomSessionId;
    private String homeworkUrl;

    public ClassRoomBean(String lessonUId, String recordId) {
        this.lessonUId = lessonUId;
        this.recordId = recordId;
    }

    public ClassRoomBean(String lessonId, String lessonUId, long startTime, long endTime, int duration, String subjectName, String subjectCode, boolean aiLesson, int classType, int classModeType, int lessonType, String stuGender, String teacherName, String teacherMobile, String headTeacherPhone, String headTeacherName, Boolean firstEnterRoom, boolean openCamera, List<ClassStudent> students, String lateToastMsg, Boolean newChannel, String recordId, long contentId, long planId, long productId) {
        this.lessonId = lessonId;
        this.lessonUId = lessonUId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.subjectName = subjectName;
        this.subjectCode = subjectCode;
        this.aiLesson = aiLesson;
        this.classType = classType;
        this.classModeType = classModeType;
        this.lessonType = lessonType;
        this.stuGender = stuGender;
        this.teacherName = teacherName;
        this.teacherMobile = teacherMobile;
        this.headTeacherPhone = headTeacherPhone;
        this.headTeacherName = headTeacherName;
        this.firstEnterRoom = firstEnterRoom;
        this.openCamera = openCamera;
        this.students = students;
        this.lateToastMsg = lateToastMsg;
        this.newChannel = newChannel;
        this.recordId = recordId;
        this.contentId = contentId;
        this.planId = planId;
        this.productId = productId;
    }

    public String getLessonUId() {
        return lessonUId;
    }

    public void setLessonUId(String lessonUId) {
        this.lessonUId = lessonUId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public boolean isAiLesson() {
        return aiLesson;
    }

    public void setAiLesson(boolean aiLesson) {
        this.aiLesson = aiLesson;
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

    public String getStuGender() {
        return stuGender;
    }

    public void setStuGender(String stuGender) {
        this.stuGender = stuGender;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherMobile() {
        return teacherMobile;
    }

    public void setTeacherMobile(String teacherMobile) {
        this.teacherMobile = teacherMobile;
    }

    public String getHeadTeacherPhone() {
        return headTeacherPhone;
    }

    public void setHeadTeacherPhone(String headTeacherPhone) {
        this.headTeacherPhone = headTeacherPhone;
    }

    public String getHeadTeacherName() {
        return headTeacherName;
    }

    public void setHeadTeacherName(String headTeacherName) {
        this.headTeacherName = headTeacherName;
    }

    public Boolean getFirstEnterRoom() {
        return firstEnterRoom;
    }

    public void setFirstEnterRoom(Boolean firstEnterRoom) {
        this.firstEnterRoom = firstEnterRoom;
    }

    public boolean isOpenCamera() {
        return openCamera;
    }

    public void setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
    }

    public List<ClassStudent> getStudents() {
        return students;
    }

    public void setStudents(List<ClassStudent> students) {
        this.students = students;
    }

    public String getLateToastMsg() {
        return lateToastMsg;
    }

    public void setLateToastMsg(String lateToastMsg) {
        this.lateToastMsg = lateToastMsg;
    }

    public Boolean getNewChannel() {
        return newChannel;
    }

    public void setNewChannel(Boolean newChannel) {
        this.newChannel = newChannel;
    }

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getAiLessonType() {
        return aiLessonType;
    }

    public void setAiLessonType(int aiLessonType) {
        this.aiLessonType = aiLessonType;
    }

    public String getRoomSessionId() {
        return roomSessionId;
    }

    public void setRoomSessionId(String roomSessionId) {
        this.roomSessionId = roomSessionId;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }
}
