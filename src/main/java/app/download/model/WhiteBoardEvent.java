/*
 * Holds one parsed whiteboard entry: position, action id and name, typed action options, an end
 * flag and optional text. WhiteboardLoader.parseWhiteboard fills these from the fixed slots of
 * each entry's data array. The type parameter is the options class. The parser sets it to
 * SlideSetInfo or SwitchSlideInfo only when it recognizes the action name; otherwise the options
 * stay null.
 */
package app.download.model;

public class WhiteBoardEvent<T> {

    float x;
    float y;
    double actionId; // whiteboard事件id
    String actionName;
    T actionOptions;
    boolean end;
    private String text;

    public double getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public T getActionOptions() {
        return actionOptions;
    }

    public String getText() {
        return text;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isEnd() {
        return end;
    }

    public void setActionId(double actionId) {
        this.actionId = actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionOptions(T actionOptions) {
        this.actionOptions = actionOptions;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Accepts a double because the JSON reader yields doubles, then narrows it to float, so any
     * precision beyond float is lost; setY does the same.
     */
    public void setX(double x) {
        this.x = (float) x;
    }

    public void setY(double y) {
        this.y = (float) y;
    }

    @Override
    public String toString() {
        return "WhiteBoardEventBean x=" + x +
                ", y=" + y +
                ", actionId=" + actionId +
                ", actionName=" + actionName +
                ", actionOptions=" + (actionOptions == null ? actionOptions : actionOptions.toString()) +
                ", isEnd=" + end +
                ", text=" + text;
    }
}
