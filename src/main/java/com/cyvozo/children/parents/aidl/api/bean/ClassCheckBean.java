package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/**
 * Class-centre state of one subject: chosen classes, whether a class is chosen and the placement test taken, and the test page.
 */
public class ClassCheckBean {

    private BannerInfo header;
    private List<ClassBean> list;
    private String subjectCode;
    private boolean selected;
    private boolean tested;
    private String preTestUrl;

    public BannerInfo getHeader() {
        return header;
    }

    public void setHeader(BannerInfo header) {
        this.header = header;
    }

    public List<ClassBean> getList() {
        return list;
    }

    public void setList(List<ClassBean> list) {
        this.list = list;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isTested() {
        return tested;
    }

    public void setTested(boolean tested) {
        this.tested = tested;
    }

    public String getPreTestUrl() {
        return preTestUrl;
    }

    public void setPreTestUrl(String preTestUrl) {
        this.preTestUrl = preTestUrl;
    }
}
