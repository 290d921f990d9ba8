package com.cyvozo.children.parents.aidl.api.bean;

import b.h.g.z.c_2;

import java.util.List;

public class LessonContentBean {

    @c_2(value = "csItemList")
    private List<CsItemList> mCsItemList;
    @c_2(value = "lessonUid")
    private String mLessonUid;

    /**
     * Returns the stored list as is. It is null when never set, so check before iterating.
     */
    public List<CsItemList> getCsItemList() {
        return mCsItemList;
    }

    public void setCsItemList(List<CsItemList> csItemList) {
        mCsItemList = csItemList;
    }

    public String getLessonUid() {
        return mLessonUid;
    }

    public void setLessonUid(String lessonUid) {
        mLessonUid = lessonUid;
    }

}
