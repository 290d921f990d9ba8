package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class FinishCourseIdBean {
    private List<FinishedCourseCardVOsBean> finishedCourseCardVOs;

    public List<FinishedCourseCardVOsBean> getFinishedCourseCardVOs() {
        return finishedCourseCardVOs;
    }

    public void setFinishedCourseCardVOs(List<FinishedCourseCardVOsBean> finishedCourseCardVOs) {
        this.finishedCourseCardVOs = finishedCourseCardVOs;
    }

    public static class FinishedCourseCardVOsBean {
        private int courseId;
        private int lessonId;
        private String lessonUid;
        private long lessonStartTime;
        private long lessonEndTime;
        private String courseIcon;
        private String courseName;
        private boolean testCourse;
        private String coursePointsStr;
        private String courseTeacher;
        private int lessonState;
        private boolean hasHomework;
        private boolean finishedHomework;
        private String homeWorkFinishRatio;
        private int courseType;
        private String regularReport;
        private boolean parentEvaluated;
        private String homeworkTitle;
        private boolean hasHomeworkRedPoint;
        private boolean hasReplay;
        private int type;
        private int parentEvaluatePoints;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public String getLessonUid() {
            return lessonUid;
        }

        public void setLessonUid(String lessonUid) {
            this.lessonUid = lessonUid;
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

        public String getCourseIcon() {
            return courseIcon;
        }

        public void setCourseIcon(String courseIcon) {
            this.courseIcon = courseIcon;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public boolean getTestCourse() {
            return testCourse;
        }

        public boolean isTestCourse() {
            return testCourse;
        }

        public void setTestCourse(boolean testCourse) {
            this.testCourse = testCourse;
        }

        public String getCoursePointsStr() {
            return coursePointsStr;
        }

        public void setCoursePointsStr(String coursePointsStr) {
            this.coursePointsStr = coursePointsStr;
        }

        public String getCourseTeacher() {
            return courseTeacher;
        }

        public void setCourseTeacher(String courseTeacher) {
            this.courseTeacher = courseTeacher;
        }

        public int getLessonState() {
            return lessonState;
        }

        public void setLessonState(int lessonState) {
            this.lessonState = lessonState;
        }

        public boolean getHasHomework() {
            return hasHomework;
        }

        public boolean isHasHomework() {
            return hasHomework;
        }

        public void setHasHomework(boolean hasHomework) {
            this.hasHomework = hasHomework;
        }

        public boolean getFinishedHomework() {
            return finishedHomework;
        }

        public boolean isFinishedHomework() {
            return finishedHomework;
        }

        public void setFinishedHomework(boolean finishedHomework) {
            this.finishedHomework = finishedHomework;
        }

        public String getHomeWorkFinishRatio() {
            return homeWorkFinishRatio;
        }

        public void setHomeWorkFinishRatio(String homeWorkFinishRatio) {
            this.homeWorkFinishRatio = homeWorkFinishRatio;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public String getRegularReport() {
            return regularReport;
        }

        public void setRegularReport(String regularReport) {
            this.regularReport = regularReport;
        }

        public boolean getParentEvaluated() {
            return parentEvaluated;
        }

        public boolean isParentEvaluated() {
            return parentEvaluated;
        }

        public void setParentEvaluated(boolean parentEvaluated) {
            this.parentEvaluated = parentEvaluated;
        }

        public String getHomeworkTitle() {
            return homeworkTitle;
        }

        public void setHomeworkTitle(String homeworkTitle) {
            this.homeworkTitle = homeworkTitle;
        }

        public boolean getHasHomeworkRedPoint() {
            return hasHomeworkRedPoint;
        }

        public boolean isHasHomeworkRedPoint() {
            return hasHomeworkRedPoint;
        }

        public void setHasHomeworkRedPoint(boolean hasHomeworkRedPoint) {
            this.hasHomeworkRedPoint = hasHomeworkRedPoint;
        }

        public boolean getHasReplay() {
            return hasReplay;
        }

        public boolean isHasReplay() {
            return hasReplay;
        }

        public void setHasReplay(boolean hasReplay) {
            this.hasReplay = hasReplay;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getParentEvaluatePoints() {
            return parentEvaluatePoints;
        }

        public void setParentEvaluatePoints(int parentEvaluatePoints) {
            this.parentEvaluatePoints = parentEvaluatePoints;
        }
    }
}
