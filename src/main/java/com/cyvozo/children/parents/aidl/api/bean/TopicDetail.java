package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;
import java.util.List;

public class TopicDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<String> answerList;
    private String analysis;
    private String image;
    private String title;

    public List<String> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
