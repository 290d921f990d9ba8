package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;
import java.util.List;

/** A grade and the subjects taught in it. */
public class GradeSubjectDict implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String label;
    private List<SubjectsBean> subjects;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsBean> subjects) {
        this.subjects = subjects;
    }

    public static class SubjectsBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String code;
        private String label;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
