package com.cyvozo.children.parents.aidl.api.bean;

/** One task of the achievement tasks: a lesson content or a unit test (type 4). */
public class FractionTaskItemCurrent {
    private int type;
    private Long lessonId;
    private String contentName;
    private String contentImage;
    private int energyNum;
    private String todoUrl;
    private UnitTestTask unitTestTask;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public int getEnergyNum() {
        return energyNum;
    }

    public void setEnergyNum(int energyNum) {
        this.energyNum = energyNum;
    }

    public String getTodoUrl() {
        return todoUrl;
    }

    public void setTodoUrl(String todoUrl) {
        this.todoUrl = todoUrl;
    }

    public UnitTestTask getUnitTestTask() {
        return unitTestTask;
    }

    public void setUnitTestTask(UnitTestTask unitTestTask) {
        this.unitTestTask = unitTestTask;
    }

    public static class UnitTestTask {
        private int status;
        private int totalQuestions;
        private String classTime;
        private int unitRightRate;
        private String reportLink;
        private String reLink;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTotalQuestions() {
            return totalQuestions;
        }

        public void setTotalQuestions(int totalQuestions) {
            this.totalQuestions = totalQuestions;
        }

        public String getClassTime() {
            return classTime;
        }

        public void setClassTime(String classTime) {
            this.classTime = classTime;
        }

        public int getUnitRightRate() {
            return unitRightRate;
        }

        public void setUnitRightRate(int unitRightRate) {
            this.unitRightRate = unitRightRate;
        }

        public String getReportLink() {
            return reportLink;
        }

        public void setReportLink(String reportLink) {
            this.reportLink = reportLink;
        }

        public String getReLink() {
            return reLink;
        }

        public void setReLink(String reLink) {
            this.reLink = reLink;
        }
    }
}
