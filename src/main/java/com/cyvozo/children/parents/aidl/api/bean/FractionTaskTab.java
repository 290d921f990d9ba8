package com.cyvozo.children.parents.aidl.api.bean;

/** One tab of the achievement tasks; status marks the tab that has tasks to do. */
public class FractionTaskTab {
    private int type;
    private String taskName;
    private boolean status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public boolean getStatus() {
        return status;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
