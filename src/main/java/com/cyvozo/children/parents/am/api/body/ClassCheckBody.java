package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * Asks about the class choice of one subject.
 */
public class ClassCheckBody implements Serializable {

    private String subjectCode;

    public ClassCheckBody(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectCode() {
        return subjectCode;
    }
}
