package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** A courseware tool. */
public class ToolsBean {
    private String name;
    private int type;

    public ToolsBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
