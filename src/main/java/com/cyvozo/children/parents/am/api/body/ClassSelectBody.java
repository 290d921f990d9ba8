package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * Chooses a class for a subject.
 */
public class ClassSelectBody implements Serializable {

    private int classId;
    private int pkgType;
    private String subjectCode;
    private int type;

    public ClassSelectBody(int classId, int pkgType, String subjectCode, int type) {
        this.classId = classId;
        this.pkgType = pkgType;
        this.subjectCode = subjectCode;
        this.type = type;
    }

    public int getClassId() {
        return classId;
    }

    public int getPkgType() {
        return pkgType;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public int getType() {
        return type;
    }
}
