package com.cyvozo.children.parents.aidl.api.bean;

/** How the child did in class on one behaviour of a topic. */
public class TopicBehavior {
    private int type;
    private Boolean showStatus;
    private String image;
    private String actionName;
    private int times;
    private int rank;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Boolean getShowStatus() {
        return showStatus;
    }

    public Boolean isShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Boolean showStatus) {
        this.showStatus = showStatus;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /** The behaviour's name as the achievement lines show it. */
    public String type() {
        return actionName;
    }

    /** The behaviour's picture; without one the line shows no icon. */
    public String imge() {
        return image != null ? image : "";
    }
}
