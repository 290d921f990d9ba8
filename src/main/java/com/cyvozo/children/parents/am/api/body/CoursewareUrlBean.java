package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * Where a scanned courseware link leads, if it may be opened.
 */
public class CoursewareUrlBean implements Serializable {

    private boolean canForward;
    private String forwardUrl;

    public boolean getCanForward() {
        return canForward;
    }

    public void setCanForward(boolean canForward) {
        this.canForward = canForward;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }
}
