package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class FractionTaskItem {
    private List<FractionTaskItemCurrent> currentTask;
    private List<FractionTaskItemCurrent> recommendTask;

    public List<FractionTaskItemCurrent> getCurrentTask() {
        return currentTask;
    }

    public void setCurrentTask(List<FractionTaskItemCurrent> currentTask) {
        this.currentTask = currentTask;
    }

    public List<FractionTaskItemCurrent> getRecommendTask() {
        return recommendTask;
    }

    public void setRecommendTask(List<FractionTaskItemCurrent> recommendTask) {
        this.recommendTask = recommendTask;
    }
}
