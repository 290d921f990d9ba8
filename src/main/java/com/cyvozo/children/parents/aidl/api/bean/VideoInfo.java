package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;
import java.util.List;

/** A short video of the video square and how the player shows it. */
public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private long lessonId;
    private long contentId;
    private String videoContent;
    private String coverImg;
    private String playUrl;
    private String name;
    private String gradeLabel;
    private int likeCount;
    private int shareCount;
    private boolean liked;
    private boolean mine;
    private boolean self;
    private int rank;
    private int top;
    private int type;
    private String title;
    private String comment;
    private String activityTitle;
    private int joinDays;
    private int topicCount;
    private int videoCount;
    private String shareUrl;
    private boolean guideShare;
    private String guideShareText;
    private boolean showMoreBtn;
    private boolean showCamera;
    private boolean showGreatVideo;
    private boolean danmakuGrayOn;
    private boolean danmakuOn;
    private boolean showFavorAnim;
    /** Bullet comments already loaded for this video, kept while the list player shows it. */
    private List<DanmakuBean> danmakus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public boolean getLiked() {
        return liked;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean getMine() {
        return mine;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public boolean getSelf() {
        return self;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public int getJoinDays() {
        return joinDays;
    }

    public void setJoinDays(int joinDays) {
        this.joinDays = joinDays;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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

    public String getGuideShareText() {
        return guideShareText;
    }

    public void setGuideShareText(String guideShareText) {
        this.guideShareText = guideShareText;
    }

    public boolean getShowMoreBtn() {
        return showMoreBtn;
    }

    public boolean isShowMoreBtn() {
        return showMoreBtn;
    }

    public void setShowMoreBtn(boolean showMoreBtn) {
        this.showMoreBtn = showMoreBtn;
    }

    public boolean getShowCamera() {
        return showCamera;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean getShowGreatVideo() {
        return showGreatVideo;
    }

    public boolean isShowGreatVideo() {
        return showGreatVideo;
    }

    public void setShowGreatVideo(boolean showGreatVideo) {
        this.showGreatVideo = showGreatVideo;
    }

    public boolean getDanmakuGrayOn() {
        return danmakuGrayOn;
    }

    public boolean isDanmakuGrayOn() {
        return danmakuGrayOn;
    }

    public void setDanmakuGrayOn(boolean danmakuGrayOn) {
        this.danmakuGrayOn = danmakuGrayOn;
    }

    public boolean getDanmakuOn() {
        return danmakuOn;
    }

    public boolean isDanmakuOn() {
        return danmakuOn;
    }

    public void setDanmakuOn(boolean danmakuOn) {
        this.danmakuOn = danmakuOn;
    }

    public boolean getShowFavorAnim() {
        return showFavorAnim;
    }

    public boolean isShowFavorAnim() {
        return showFavorAnim;
    }

    public void setShowFavorAnim(boolean showFavorAnim) {
        this.showFavorAnim = showFavorAnim;
    }

    public List<DanmakuBean> getDanmakus() {
        return danmakus;
    }

    public void setDanmakus(List<DanmakuBean> danmakus) {
        this.danmakus = danmakus;
    }
}
