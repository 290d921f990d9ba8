package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** A courseware tool. */
public class ToolsBean {
    private String name;
    private int type;
    /** The tool in use; the tools window lists only the others. */
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
