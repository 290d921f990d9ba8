/*
 * Gson-mapped holder that pairs a lesson UID, read from the key lessonUid, with its list of
 * csItemList entries. Both getters return the stored values, so either can be null when its key is
 * missing.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonContentBean {

    @SerializedName(value = "csItemList")
    private List<CsItemList> mCsItemList;
    @SerializedName(value = "lessonUid")
    private String mLessonUid;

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
