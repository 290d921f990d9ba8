package com.cyvozo.children.parents.aidl.api.bean;

/**
 * One courseware item of a lesson's content list.
 */
public class CsItemList {

    private String csName;
    private String csUrl;

    public String getCsName() {
        return csName;
    }

    public void setCsName(String csName) {
        this.csName = csName;
    }

    public String getCsUrl() {
        return csUrl;
    }

    public void setCsUrl(String csUrl) {
        this.csUrl = csUrl;
    }
}
