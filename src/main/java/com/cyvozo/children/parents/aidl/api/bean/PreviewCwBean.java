package com.cyvozo.children.parents.aidl.api.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmgDetail;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;

/** A courseware to preview and where the child is in it; state 2 means the preview is finished, -1 that no
 * preview was given. from is "ai" for AI lessons. */
public class PreviewCwBean implements Parcelable {
    private int activePage;
    private String coursewareId;
    private String coursewareName;
    private int coursewareType;
    private boolean modified;
    private int maxPage;
    private int totalPage;
    private int state;
    private ZmgDetail zmgDetail;
    private String coursewareUrl;
    private int coursewareLevel;
    private Long lessonId;
    private int lessonType;
    private int courseType;
    private String lessonUid;
    private boolean voicePreview;
    private Long contentId;
    private Long planId;
    private Long productId;
    private String from;

    public PreviewCwBean() {
    }

    public PreviewCwBean(int activePage, String coursewareId, String coursewareName, int coursewareType, boolean modified, int maxPage, int totalPage, int state, ZmgDetail zmgDetail, String coursewareUrl, int coursewareLevel, Long lessonId, int lessonType, int courseType, String lessonUid, boolean voicePreview) {
        this.activePage = activePage;
        this.coursewareId = coursewareId;
        this.coursewareName = coursewareName;
        this.coursewareType = coursewareType;
        this.modified = modified;
        this.maxPage = maxPage;
        this.totalPage = totalPage;
        this.state = state;
        this.zmgDetail = zmgDetail;
        this.coursewareUrl = coursewareUrl;
        this.coursewareLevel = coursewareLevel;
        this.lessonId = lessonId;
        this.lessonType = lessonType;
        this.courseType = courseType;
        this.lessonUid = lessonUid;
        this.voicePreview = voicePreview;
    }

    public int getActivePage() {
        return activePage;
    }

    public void setActivePage(int activePage) {
        this.activePage = activePage;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public int getCoursewareType() {
        return coursewareType;
    }

    public void setCoursewareType(int coursewareType) {
        this.coursewareType = coursewareType;
    }

    public boolean getModified() {
        return modified;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ZmgDetail getZmgDetail() {
        return zmgDetail;
    }

    public void setZmgDetail(ZmgDetail zmgDetail) {
        this.zmgDetail = zmgDetail;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    public int getCoursewareLevel() {
        return coursewareLevel;
    }

    public void setCoursewareLevel(int coursewareLevel) {
        this.coursewareLevel = coursewareLevel;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public boolean getVoicePreview() {
        return voicePreview;
    }

    public boolean isVoicePreview() {
        return voicePreview;
    }

    public void setVoicePreview(boolean voicePreview) {
        this.voicePreview = voicePreview;
    }

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    protected PreviewCwBean(Parcel in) {
        activePage = in.readInt();
        coursewareId = in.readString();
        coursewareName = in.readString();
        coursewareType = in.readInt();
        modified = in.readByte() != 0;
        maxPage = in.readInt();
        totalPage = in.readInt();
        state = in.readInt();
        zmgDetail = (ZmgDetail) in.readSerializable();
        coursewareUrl = in.readString();
        coursewareLevel = in.readInt();
        lessonId = (Long) in.readValue(Long.class.getClassLoader());
        lessonType = in.readInt();
        courseType = in.readInt();
        lessonUid = in.readString();
        voicePreview = in.readByte() != 0;
        contentId = (Long) in.readValue(Long.class.getClassLoader());
        planId = (Long) in.readValue(Long.class.getClassLoader());
        productId = (Long) in.readValue(Long.class.getClassLoader());
        from = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activePage);
        dest.writeString(coursewareId);
        dest.writeString(coursewareName);
        dest.writeInt(coursewareType);
        dest.writeByte((byte) (modified ? 1 : 0));
        dest.writeInt(maxPage);
        dest.writeInt(totalPage);
        dest.writeInt(state);
        dest.writeSerializable(zmgDetail);
        dest.writeString(coursewareUrl);
        dest.writeInt(coursewareLevel);
        dest.writeValue(lessonId);
        dest.writeInt(lessonType);
        dest.writeInt(courseType);
        dest.writeString(lessonUid);
        dest.writeByte((byte) (voicePreview ? 1 : 0));
        dest.writeValue(contentId);
        dest.writeValue(planId);
        dest.writeValue(productId);
        dest.writeString(from);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreviewCwBean> CREATOR = new Creator<PreviewCwBean>() {
        @Override
        public PreviewCwBean createFromParcel(Parcel in) {
            return new PreviewCwBean(in);
        }

        @Override
        public PreviewCwBean[] newArray(int size) {
            return new PreviewCwBean[size];
        }
    };

    /**
     * The courseware as the player loads it, or null when this bean names no courseware.
     */
    public ZmlBean tryGetZmlBean() {
        if (TextUtils.isEmpty(coursewareId)) {
            return null;
        }
        ZmlBean zmlBean = new ZmlBean();
        zmlBean.setCoursewareId(coursewareId);
        zmlBean.setName(coursewareName);
        zmlBean.setZmgDetail(zmgDetail);
        return zmlBean;
    }
}
