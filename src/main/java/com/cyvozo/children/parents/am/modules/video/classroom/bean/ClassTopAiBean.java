package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** The top bar of the AI classroom: the subject. */
public class ClassTopAiBean implements java.io.Serializable {
    private String subject;

    public ClassTopAiBean(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
