package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;
import java.util.List;

/** Everything the home tab shows: the user's state, banners, recent lessons, AI courses, group-ons, the parents' college
 * and the video square strip. */
public class HomeDetailBean {
    private UserStateInfo userInfo;
    private IndexUrl indexUrl;
    private AppointBannerBean floatBtnBanner;
    private AppointBannerBean appointPopupBanner;
    private MessageCount messageCount;
    private List<LessonBean> recentLessons;
    private List<IndexBannersBean> indexBanners;
    private List<AiLessonProduct> aiLessonProducts;
    private List<HomeGroupOnCenterItem> grouponList;
    private List<AppointBannerBean> newbieBanners;
    private List<HomeParentClassItem> parentsClass;
    private List<AboutBannerBean> aboutBanners;
    private List<ShowVideosBean> showVideos;
    private List<SubjectsBean> subjects;
    private String testReportTips;
    private String videoRemark;
    private int videoTag;
    private List<VideoSquareTopics> videoTopics;
    private boolean showShoot;

    public UserStateInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserStateInfo userInfo) {
        this.userInfo = userInfo;
    }

    public IndexUrl getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(IndexUrl indexUrl) {
        this.indexUrl = indexUrl;
    }

    public AppointBannerBean getFloatBtnBanner() {
        return floatBtnBanner;
    }

    public void setFloatBtnBanner(AppointBannerBean floatBtnBanner) {
        this.floatBtnBanner = floatBtnBanner;
    }

    public AppointBannerBean getAppointPopupBanner() {
        return appointPopupBanner;
    }

    public void setAppointPopupBanner(AppointBannerBean appointPopupBanner) {
        this.appointPopupBanner = appointPopupBanner;
    }

    public MessageCount getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(MessageCount messageCount) {
        this.messageCount = messageCount;
    }

    public List<LessonBean> getRecentLessons() {
        return recentLessons;
    }

    public void setRecentLessons(List<LessonBean> recentLessons) {
        this.recentLessons = recentLessons;
    }

    public List<IndexBannersBean> getIndexBanners() {
        return indexBanners;
    }

    public void setIndexBanners(List<IndexBannersBean> indexBanners) {
        this.indexBanners = indexBanners;
    }

    public List<AiLessonProduct> getAiLessonProducts() {
        return aiLessonProducts;
    }

    public void setAiLessonProducts(List<AiLessonProduct> aiLessonProducts) {
        this.aiLessonProducts = aiLessonProducts;
    }

    public List<HomeGroupOnCenterItem> getGrouponList() {
        return grouponList;
    }

    public void setGrouponList(List<HomeGroupOnCenterItem> grouponList) {
        this.grouponList = grouponList;
    }

    public List<AppointBannerBean> getNewbieBanners() {
        return newbieBanners;
    }

    public void setNewbieBanners(List<AppointBannerBean> newbieBanners) {
        this.newbieBanners = newbieBanners;
    }

    public List<HomeParentClassItem> getParentsClass() {
        return parentsClass;
    }

    public void setParentsClass(List<HomeParentClassItem> parentsClass) {
        this.parentsClass = parentsClass;
    }

    public List<AboutBannerBean> getAboutBanners() {
        return aboutBanners;
    }

    public void setAboutBanners(List<AboutBannerBean> aboutBanners) {
        this.aboutBanners = aboutBanners;
    }

    public List<ShowVideosBean> getShowVideos() {
        return showVideos;
    }

    public void setShowVideos(List<ShowVideosBean> showVideos) {
        this.showVideos = showVideos;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsBean> subjects) {
        this.subjects = subjects;
    }

    public String getTestReportTips() {
        return testReportTips;
    }

    public void setTestReportTips(String testReportTips) {
        this.testReportTips = testReportTips;
    }

    public String getVideoRemark() {
        return videoRemark;
    }

    public void setVideoRemark(String videoRemark) {
        this.videoRemark = videoRemark;
    }

    public int getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(int videoTag) {
        this.videoTag = videoTag;
    }

    public List<VideoSquareTopics> getVideoTopics() {
        return videoTopics;
    }

    public void setVideoTopics(List<VideoSquareTopics> videoTopics) {
        this.videoTopics = videoTopics;
    }

    public boolean getShowShoot() {
        return showShoot;
    }

    public boolean isShowShoot() {
        return showShoot;
    }

    public void setShowShoot(boolean showShoot) {
        this.showShoot = showShoot;
    }

    /** The running video-square activity shown first in the video strip, if any. */
    public ActivityBean videoActivity;

    public static class UserStateInfo {
        private String name;
        private boolean logged;
        private boolean appointed;
        private boolean paid;
        private boolean signedIn;
        private boolean parentCollegeEvaluated;
        private boolean hasLesson;

        public boolean isHasLesson() {
            return hasLesson;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean getLogged() {
            return logged;
        }

        public boolean isLogged() {
            return logged;
        }

        public void setLogged(boolean logged) {
            this.logged = logged;
        }

        public boolean getAppointed() {
            return appointed;
        }

        public boolean isAppointed() {
            return appointed;
        }

        public void setAppointed(boolean appointed) {
            this.appointed = appointed;
        }

        public boolean getPaid() {
            return paid;
        }

        public boolean isPaid() {
            return paid;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }

        public boolean getSignedIn() {
            return signedIn;
        }

        public boolean isSignedIn() {
            return signedIn;
        }

        public void setSignedIn(boolean signedIn) {
            this.signedIn = signedIn;
        }

        public boolean getParentCollegeEvaluated() {
            return parentCollegeEvaluated;
        }

        public boolean isParentCollegeEvaluated() {
            return parentCollegeEvaluated;
        }

        public void setParentCollegeEvaluated(boolean parentCollegeEvaluated) {
            this.parentCollegeEvaluated = parentCollegeEvaluated;
        }
    }

    public static class IndexUrl {
        private String aiLessonUrl;
        private String operationUrl;
        private String taskCenterV2Url;
        private String grouponUrl;
        private String about;
        private String courseSystemUrl;

        public String getAbout() {
            return about;
        }

        public String getCourseSystemUrl() {
            return courseSystemUrl;
        }

        public String getAiLessonUrl() {
            return aiLessonUrl;
        }

        public void setAiLessonUrl(String aiLessonUrl) {
            this.aiLessonUrl = aiLessonUrl;
        }

        public String getOperationUrl() {
            return operationUrl;
        }

        public void setOperationUrl(String operationUrl) {
            this.operationUrl = operationUrl;
        }

        public String getTaskCenterV2Url() {
            return taskCenterV2Url;
        }

        public void setTaskCenterV2Url(String taskCenterV2Url) {
            this.taskCenterV2Url = taskCenterV2Url;
        }

        public String getGrouponUrl() {
            return grouponUrl;
        }

        public void setGrouponUrl(String grouponUrl) {
            this.grouponUrl = grouponUrl;
        }
    }

    public static class MessageCount {
        private int unReadLesCount;
        private int unEvaluateCount;
        private int unReadExchangeCount;

        public int getUnReadLesCount() {
            return unReadLesCount;
        }

        public void setUnReadLesCount(int unReadLesCount) {
            this.unReadLesCount = unReadLesCount;
        }

        public int getUnEvaluateCount() {
            return unEvaluateCount;
        }

        public void setUnEvaluateCount(int unEvaluateCount) {
            this.unEvaluateCount = unEvaluateCount;
        }

        public int getUnReadExchangeCount() {
            return unReadExchangeCount;
        }

        public void setUnReadExchangeCount(int unReadExchangeCount) {
            this.unReadExchangeCount = unReadExchangeCount;
        }
    }

    public static class AppointBannerBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String image;
        private String link;
        private String miniProgramId;
        private String title;
        private String eventId;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getMiniProgramId() {
            return miniProgramId;
        }

        public void setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }
    }

    public static class IndexBannersBean {
        private String image;
        private String link;
        private String title;
        private String eventId;
        private String miniProgramId;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getMiniProgramId() {
            return miniProgramId;
        }

        public void setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
        }
    }

    public static class AiLessonProduct {
        private long productId;
        private long planId;
        private String image;
        private String productName;
        private long studentNum;
        private String link;

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public long getPlanId() {
            return planId;
        }

        public void setPlanId(long planId) {
            this.planId = planId;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public long getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(long studentNum) {
            this.studentNum = studentNum;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    public static class AboutBannerBean {
        private String image;
        private String remarks;
        private String title;
        private String link;
        private String videoUrl;
        private String eventId;
        private String miniProgramId;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getMiniProgramId() {
            return miniProgramId;
        }

        public void setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
        }
    }

    public static class ShowVideosBean {
        private String eventId;
        private String videoUrl;
        private String title;
        private String remarks;
        private String image;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    public static class SubjectsBean {
        private String subjectCode;
        private String subjectName;
        private String image;
        private String link;
        /** How many are studying this subject online now, and the course banner's picture. */
        private int studyOnlineNum;
        private String banner;

        public int getStudyOnlineNum() {
            return studyOnlineNum;
        }

        public String getBanner() {
            return banner;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    public static class VideoSquareTopics implements Serializable {
        private static final long serialVersionUID = 1L;
        private long id;
        private long lessonId;
        private int tag;
        private boolean guideShare;
        private boolean shareable;
        private float width;
        private float height;
        private String coverImg;
        private String title;
        private String name;
        private String gradeLabel;
        private boolean perfect;
        private int rank;
        private int likeCount;
        private boolean friend;
        private boolean classMate;
        private ActivityBean activityBean;
        private String grade;
        private String subject;
        private long bizId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getLessonId() {
            return lessonId;
        }

        public void setLessonId(long lessonId) {
            this.lessonId = lessonId;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public boolean getGuideShare() {
            return guideShare;
        }

        public boolean isGuideShare() {
            return guideShare;
        }

        public void setGuideShare(boolean guideShare) {
            this.guideShare = guideShare;
        }

        public boolean getShareable() {
            return shareable;
        }

        public boolean isShareable() {
            return shareable;
        }

        public void setShareable(boolean shareable) {
            this.shareable = shareable;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGradeLabel() {
            return gradeLabel;
        }

        public void setGradeLabel(String gradeLabel) {
            this.gradeLabel = gradeLabel;
        }

        public boolean getPerfect() {
            return perfect;
        }

        public boolean isPerfect() {
            return perfect;
        }

        public void setPerfect(boolean perfect) {
            this.perfect = perfect;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public boolean getFriend() {
            return friend;
        }

        public boolean isFriend() {
            return friend;
        }

        public void setFriend(boolean friend) {
            this.friend = friend;
        }

        public boolean getClassMate() {
            return classMate;
        }

        public boolean isClassMate() {
            return classMate;
        }

        public void setClassMate(boolean classMate) {
            this.classMate = classMate;
        }

        public ActivityBean getActivityBean() {
            return activityBean;
        }

        public void setActivityBean(ActivityBean activityBean) {
            this.activityBean = activityBean;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public long getBizId() {
            return bizId;
        }

        public void setBizId(long bizId) {
            this.bizId = bizId;
        }
    }
}
