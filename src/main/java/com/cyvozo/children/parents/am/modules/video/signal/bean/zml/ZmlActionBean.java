package com.cyvozo.children.parents.am.modules.video.signal.bean.zml;

/** A courseware (zml) action carried on the whiteboard channel: its name and its data. */
public class ZmlActionBean {
    private String action;
    private Object data;

    public ZmlActionBean() {
    }

    public ZmlActionBean(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ZmlActionBean{action='" + action + "', data=" + data + "}";
    }
}
