package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard;

/**
 * One whiteboard action as the signal carries it: [x, y, actionId, actionName, options, isEnd, text].
 */
public class WhiteBoardEventBean<T> {
    private double x;
    private double y;
    private double actionId;
    private String actionName;
    private T actionOptions;
    private boolean isEnd;
    private String text;

    public WhiteBoardEventBean() {
    }

    public WhiteBoardEventBean(double x, double y, double actionId, String actionName, T actionOptions, boolean isEnd, String text) {
        this.x = x;
        this.y = y;
        this.actionId = actionId;
        this.actionName = actionName;
        this.actionOptions = actionOptions;
        this.isEnd = isEnd;
        this.text = text;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getActionId() {
        return actionId;
    }

    public void setActionId(double actionId) {
        this.actionId = actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public T getActionOptions() {
        return actionOptions;
    }

    public void setActionOptions(T actionOptions) {
        this.actionOptions = actionOptions;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "[" + x + "," + y + "," + actionId + "," + actionName + "," + actionOptions + "," + isEnd + "," + text + "]";
    }
}
