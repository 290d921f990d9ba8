package com.cyvozo.children.parents.aidl.api.bean;

/**
 * Opens a self-test (device check) lesson; source tells where it was started (1 home, 2 lesson list).
 */
public class CreateLessonAdBody {

    private int source;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
