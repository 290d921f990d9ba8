package com.cyvozo.children.parents.am.db.entity;

import com.cyvozo.children.parents.aidl.api.bean.CourseDocBean;
import com.cyvozo.children.parents.am.j.CourseDocListConverter;
import com.cyvozo.children.parents.am.j.StringListConverter;
import com.cyvozo.children.parents.am.j.TeacherConverter;

import java.util.ArrayList;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * A downloaded lesson (courseware, audio and its state) as LessonInfoBeanDao stores it; fileUrl,
 * teacher and courseDoc are stored as text through their converters.
 */
@Entity(indexes = {@Index(value = "uid, userId", unique = true)})
public class LessonInfoBean {

    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private float progress;
    private int state;
    private int jsonPicState;
    private String url;
    private String jsonUrl;
    private int index;
    private String totalSize;
    private String userId;
    private boolean notNeedMp3;
    private boolean notNeedJson;
    private String subject;
    private String type;
    private String lessonId;
    private String lessonType;
    private String courseId;
    private String courseName;
    private String clientState;
    private String slideHash;
    private String keyPoint;
    private String subjectText;
    private String subjectColor;
    private int classType;
    private int duration;
    private int fileType;
    private String year;
    private String month;
    private long endTime;
    private long startTime;
    private long startLoadTime;
    private boolean isRegularLesson;
    private String knowledgeName;
    @Convert(converter = StringListConverter.class, columnType = String.class)
    private ArrayList<String> fileUrl;
    @Convert(converter = TeacherConverter.class, columnType = String.class)
    private TeacherBean teacher;
    @Convert(converter = CourseDocListConverter.class, columnType = String.class)
    private ArrayList<CourseDocBean> courseDoc;
    private String trueId;

    @Generated
    public LessonInfoBean(Long id, String uid, float progress, int state, int jsonPicState, String url, String jsonUrl, int index, String totalSize, String userId, boolean notNeedMp3, boolean notNeedJson, String subject, String type, String lessonId, String lessonType, String courseId, String courseName, String clientState, String slideHash, String keyPoint, String subjectText, String subjectColor, int classType, int duration, int fileType, String year, String month, long endTime, long startTime, long startLoadTime, boolean isRegularLesson, String knowledgeName, ArrayList<String> fileUrl, TeacherBean teacher, ArrayList<CourseDocBean> courseDoc, String trueId) {
        this.id = id;
        this.uid = uid;
        this.progress = progress;
        this.state = state;
        this.jsonPicState = jsonPicState;
        this.url = url;
        this.jsonUrl = jsonUrl;
        this.index = index;
        this.totalSize = totalSize;
        this.userId = userId;
        this.notNeedMp3 = notNeedMp3;
        this.notNeedJson = notNeedJson;
        this.subject = subject;
        this.type = type;
        this.lessonId = lessonId;
        this.lessonType = lessonType;
        this.courseId = courseId;
        this.courseName = courseName;
        this.clientState = clientState;
        this.slideHash = slideHash;
        this.keyPoint = keyPoint;
        this.subjectText = subjectText;
        this.subjectColor = subjectColor;
        this.classType = classType;
        this.duration = duration;
        this.fileType = fileType;
        this.year = year;
        this.month = month;
        this.endTime = endTime;
        this.startTime = startTime;
        this.startLoadTime = startLoadTime;
        this.isRegularLesson = isRegularLesson;
        this.knowledgeName = knowledgeName;
        this.fileUrl = fileUrl;
        this.teacher = teacher;
        this.courseDoc = courseDoc;
        this.trueId = trueId;
    }

    @Generated
    public LessonInfoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public float getProgress() {
        return this.progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getJsonPicState() {
        return this.jsonPicState;
    }

    public void setJsonPicState(int jsonPicState) {
        this.jsonPicState = jsonPicState;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJsonUrl() {
        return this.jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getNotNeedMp3() {
        return this.notNeedMp3;
    }

    public void setNotNeedMp3(boolean notNeedMp3) {
        this.notNeedMp3 = notNeedMp3;
    }

    public boolean getNotNeedJson() {
        return this.notNeedJson;
    }

    public void setNotNeedJson(boolean notNeedJson) {
        this.notNeedJson = notNeedJson;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLessonId() {
        return this.lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonType() {
        return this.lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getClientState() {
        return this.clientState;
    }

    public void setClientState(String clientState) {
        this.clientState = clientState;
    }

    public String getSlideHash() {
        return this.slideHash;
    }

    public void setSlideHash(String slideHash) {
        this.slideHash = slideHash;
    }

    public String getKeyPoint() {
        return this.keyPoint;
    }

    public void setKeyPoint(String keyPoint) {
        this.keyPoint = keyPoint;
    }

    public String getSubjectText() {
        return this.subjectText;
    }

    public void setSubjectText(String subjectText) {
        this.subjectText = subjectText;
    }

    public String getSubjectColor() {
        return this.subjectColor;
    }

    public void setSubjectColor(String subjectColor) {
        this.subjectColor = subjectColor;
    }

    public int getClassType() {
        return this.classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFileType() {
        return this.fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return this.month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartLoadTime() {
        return this.startLoadTime;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    public boolean getIsRegularLesson() {
        return this.isRegularLesson;
    }

    public void setIsRegularLesson(boolean isRegularLesson) {
        this.isRegularLesson = isRegularLesson;
    }

    public String getKnowledgeName() {
        return this.knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public ArrayList<String> getFileUrl() {
        return this.fileUrl;
    }

    public void setFileUrl(ArrayList<String> fileUrl) {
        this.fileUrl = fileUrl;
    }

    public TeacherBean getTeacher() {
        return this.teacher;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    public ArrayList<CourseDocBean> getCourseDoc() {
        return this.courseDoc;
    }

    public void setCourseDoc(ArrayList<CourseDocBean> courseDoc) {
        this.courseDoc = courseDoc;
    }

    public String getTrueId() {
        return this.trueId;
    }

    public void setTrueId(String trueId) {
        this.trueId = trueId;
    }
}
