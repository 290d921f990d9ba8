package com.cyvozo.children.parents.aidl.api.bean;

/**
 * App settings from the server (kept by AppConfigStore): entrance switches, supervision switch, debug-lesson length.
 */
public class AppConfigBean {

    private boolean homeLogined;
    private boolean homeLessonEntranceHidden;
    private boolean scheduleLessonsEntranceHidden;
    private boolean stagedEvaluationHidden;
    private boolean supervise;
    private long selfDebugLessonDuration;

    public boolean isHomeLogined() {
        return homeLogined;
    }

    public void setHomeLogined(boolean homeLogined) {
        this.homeLogined = homeLogined;
    }

    public boolean isHomeLessonEntranceHidden() {
        return homeLessonEntranceHidden;
    }

    public void setHomeLessonEntranceHidden(boolean homeLessonEntranceHidden) {
        this.homeLessonEntranceHidden = homeLessonEntranceHidden;
    }

    public boolean isScheduleLessonsEntranceHidden() {
        return scheduleLessonsEntranceHidden;
    }

    public void setScheduleLessonsEntranceHidden(boolean scheduleLessonsEntranceHidden) {
        this.scheduleLessonsEntranceHidden = scheduleLessonsEntranceHidden;
    }

    public boolean isStagedEvaluationHidden() {
        return stagedEvaluationHidden;
    }

    public void setStagedEvaluationHidden(boolean stagedEvaluationHidden) {
        this.stagedEvaluationHidden = stagedEvaluationHidden;
    }

    public boolean getSupervise() {
        return supervise;
    }

    public void setSupervise(boolean supervise) {
        this.supervise = supervise;
    }

    public long getSelfDebugLessonDuration() {
        return selfDebugLessonDuration;
    }

    public void setSelfDebugLessonDuration(long selfDebugLessonDuration) {
        this.selfDebugLessonDuration = selfDebugLessonDuration;
    }
}
