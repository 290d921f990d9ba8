package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * Asks where a scanned courseware link leads.
 */
public class CoursewareUrlBody implements Serializable {

    private String url;

    public CoursewareUrlBody(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
