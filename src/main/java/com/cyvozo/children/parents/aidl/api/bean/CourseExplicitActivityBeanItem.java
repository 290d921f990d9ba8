package com.cyvozo.children.parents.aidl.api.bean;

/**
 * One remaining-hours figure of the course-hour page (name and value); iconResId is set by the screen.
 */
public class CourseExplicitActivityBeanItem {

    private String name;
    private float value;
    private int iconResId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
