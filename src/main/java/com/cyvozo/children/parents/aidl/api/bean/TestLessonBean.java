package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;
import java.util.List;

/** The trial lesson of the child and its five steps (preview, class, practice, video, review).
 * recordState: 0 no booking, 1 booked and waiting for a lesson, 2 a lesson is set. */
public class TestLessonBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean login;
    private int recordState;
    private Long lessonId;
    private String lessonUid;
    private int lessonType;
    private int lessonMode;
    private String name;
    private String subject;
    private String subjectCode;
    private String subjectWord;
    private String subjectColor;
    private long startTime;
    private long endTime;
    private String image;
    private String lessonIntroImage;
    private String guideDownloadImage;
    private String courseSystemUrl;
    private boolean finishAll;
    private boolean absent;
    private Boolean hasMore;
    private boolean parentEvaluated;
    private String parentEvaluateUrl;
    private Seller seller;
    private Preview preview;
    private AttendClass attendClass;
    private Homework homework;
    private Video video;
    private Review review;

    public boolean getLogin() {
        return login;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public int getRecordState() {
        return recordState;
    }

    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public int getLessonMode() {
        return lessonMode;
    }

    public void setLessonMode(int lessonMode) {
        this.lessonMode = lessonMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectWord() {
        return subjectWord;
    }

    public void setSubjectWord(String subjectWord) {
        this.subjectWord = subjectWord;
    }

    public String getSubjectColor() {
        return subjectColor;
    }

    public void setSubjectColor(String subjectColor) {
        this.subjectColor = subjectColor;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLessonIntroImage() {
        return lessonIntroImage;
    }

    public void setLessonIntroImage(String lessonIntroImage) {
        this.lessonIntroImage = lessonIntroImage;
    }

    public String getGuideDownloadImage() {
        return guideDownloadImage;
    }

    public void setGuideDownloadImage(String guideDownloadImage) {
        this.guideDownloadImage = guideDownloadImage;
    }

    public String getCourseSystemUrl() {
        return courseSystemUrl;
    }

    public void setCourseSystemUrl(String courseSystemUrl) {
        this.courseSystemUrl = courseSystemUrl;
    }

    public boolean getFinishAll() {
        return finishAll;
    }

    public boolean isFinishAll() {
        return finishAll;
    }

    public void setFinishAll(boolean finishAll) {
        this.finishAll = finishAll;
    }

    public boolean getAbsent() {
        return absent;
    }

    public boolean isAbsent() {
        return absent;
    }

    public void setAbsent(boolean absent) {
        this.absent = absent;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public Boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean getParentEvaluated() {
        return parentEvaluated;
    }

    public boolean isParentEvaluated() {
        return parentEvaluated;
    }

    public void setParentEvaluated(boolean parentEvaluated) {
        this.parentEvaluated = parentEvaluated;
    }

    public String getParentEvaluateUrl() {
        return parentEvaluateUrl;
    }

    public void setParentEvaluateUrl(String parentEvaluateUrl) {
        this.parentEvaluateUrl = parentEvaluateUrl;
    }

    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

    public Preview getPreview() {
        return preview;
    }

    public void setPreview(Preview preview) {
        this.preview = preview;
    }

    public AttendClass getAttendClass() {
        return attendClass;
    }

    public void setAttendClass(AttendClass attendClass) {
        this.attendClass = attendClass;
    }

    public Homework getHomework() {
        return homework;
    }

    public void setHomework(Homework homework) {
        this.homework = homework;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public Review getReview() {
        return review;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public boolean hasNotRecord() {
        return recordState == 0;
    }

    public boolean orderSuccess() {
        return recordState == 1;
    }

    public boolean hasRecord() {
        return recordState == 2;
    }

    public static class Seller implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private String mobile;
        private String freeMobile;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getFreeMobile() {
            return freeMobile;
        }

        public void setFreeMobile(String freeMobile) {
            this.freeMobile = freeMobile;
        }
    }

    public static class Preview implements Serializable {
        private static final long serialVersionUID = 1L;
        private boolean extended;
        private Integer state;
        private String percentage;
        private String teachGoal;
        private String courseKeyPoint;
        private String courseHardPoint;
        private String subTitle;
        private String introduction;

        public boolean getExtended() {
            return extended;
        }

        public boolean isExtended() {
            return extended;
        }

        public void setExtended(boolean extended) {
            this.extended = extended;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getTeachGoal() {
            return teachGoal;
        }

        public void setTeachGoal(String teachGoal) {
            this.teachGoal = teachGoal;
        }

        public String getCourseKeyPoint() {
            return courseKeyPoint;
        }

        public void setCourseKeyPoint(String courseKeyPoint) {
            this.courseKeyPoint = courseKeyPoint;
        }

        public String getCourseHardPoint() {
            return courseHardPoint;
        }

        public void setCourseHardPoint(String courseHardPoint) {
            this.courseHardPoint = courseHardPoint;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }

    /** The class step; state follows LessonStatus codes (0 waiting, 1 waiting for the teacher, 2 in lesson, 3 ended). */
    public static class AttendClass implements Serializable {
        private static final long serialVersionUID = 1L;
        private boolean extended;
        private int state;
        private boolean late;
        private boolean absent;
        private boolean newChannel;
        private int countdownDays;
        private long countdownSeconds;
        private boolean reportGenerated;
        private boolean reportViewed;
        private String reportUrl;
        private List<Ability> abilities;
        private int abilityTotal;
        private String abilityLabel;
        private String subTitle;
        private String introduction;

        public boolean getExtended() {
            return extended;
        }

        public boolean isExtended() {
            return extended;
        }

        public void setExtended(boolean extended) {
            this.extended = extended;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean getLate() {
            return late;
        }

        public boolean isLate() {
            return late;
        }

        public void setLate(boolean late) {
            this.late = late;
        }

        public boolean getAbsent() {
            return absent;
        }

        public boolean isAbsent() {
            return absent;
        }

        public void setAbsent(boolean absent) {
            this.absent = absent;
        }

        public boolean getNewChannel() {
            return newChannel;
        }

        public boolean isNewChannel() {
            return newChannel;
        }

        public void setNewChannel(boolean newChannel) {
            this.newChannel = newChannel;
        }

        public int getCountdownDays() {
            return countdownDays;
        }

        public void setCountdownDays(int countdownDays) {
            this.countdownDays = countdownDays;
        }

        public long getCountdownSeconds() {
            return countdownSeconds;
        }

        public void setCountdownSeconds(long countdownSeconds) {
            this.countdownSeconds = countdownSeconds;
        }

        public boolean getReportGenerated() {
            return reportGenerated;
        }

        public boolean isReportGenerated() {
            return reportGenerated;
        }

        public void setReportGenerated(boolean reportGenerated) {
            this.reportGenerated = reportGenerated;
        }

        public boolean getReportViewed() {
            return reportViewed;
        }

        public boolean isReportViewed() {
            return reportViewed;
        }

        public void setReportViewed(boolean reportViewed) {
            this.reportViewed = reportViewed;
        }

        public String getReportUrl() {
            return reportUrl;
        }

        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
        }

        public List<Ability> getAbilities() {
            return abilities;
        }

        public void setAbilities(List<Ability> abilities) {
            this.abilities = abilities;
        }

        public int getAbilityTotal() {
            return abilityTotal;
        }

        public void setAbilityTotal(int abilityTotal) {
            this.abilityTotal = abilityTotal;
        }

        public String getAbilityLabel() {
            return abilityLabel;
        }

        public void setAbilityLabel(String abilityLabel) {
            this.abilityLabel = abilityLabel;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public boolean waitingClass() {
            return state == 0 || state == 1;
        }

        public boolean classing() {
            return state == 2;
        }

        public boolean classEnd() {
            return state == 3;
        }

        public static class Ability implements Serializable {
            private static final long serialVersionUID = 1L;
            private String name;
            private int score;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }

    public static class Homework implements Serializable {
        private static final long serialVersionUID = 1L;
        private boolean extended;
        private boolean hasHomework;
        private Integer state;
        private boolean reportViewed;
        private boolean completed;
        private List<String> images;
        private String url;
        private String subTitle;
        private String introduction;

        public boolean getExtended() {
            return extended;
        }

        public boolean isExtended() {
            return extended;
        }

        public void setExtended(boolean extended) {
            this.extended = extended;
        }

        public boolean getHasHomework() {
            return hasHomework;
        }

        public boolean isHasHomework() {
            return hasHomework;
        }

        public void setHasHomework(boolean hasHomework) {
            this.hasHomework = hasHomework;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public boolean getReportViewed() {
            return reportViewed;
        }

        public boolean isReportViewed() {
            return reportViewed;
        }

        public void setReportViewed(boolean reportViewed) {
            this.reportViewed = reportViewed;
        }

        public boolean getCompleted() {
            return completed;
        }

        public boolean isCompleted() {
            return completed;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }

    public static class Video implements Serializable {
        private static final long serialVersionUID = 1L;
        private boolean extended;
        private boolean completed;
        private Integer state;
        private long bizId;
        private long topicId;
        private String subTitle;

        public boolean getExtended() {
            return extended;
        }

        public boolean isExtended() {
            return extended;
        }

        public void setExtended(boolean extended) {
            this.extended = extended;
        }

        public boolean getCompleted() {
            return completed;
        }

        public boolean isCompleted() {
            return completed;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public long getBizId() {
            return bizId;
        }

        public void setBizId(long bizId) {
            this.bizId = bizId;
        }

        public long getTopicId() {
            return topicId;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }

    public static class Review implements Serializable {
        private static final long serialVersionUID = 1L;
        private boolean extended;
        private List<InteractionDataDTO> interactionDatas;
        private String subTitle;
        private String introduction;
        /** The lesson whose playback the review opens. */
        private Long lessonId;
        private int lessonMode;
        private int lessonType;
        private String lessonUid;

        public Long getLessonId() {
            return lessonId;
        }

        public int getLessonMode() {
            return lessonMode;
        }

        public int getLessonType() {
            return lessonType;
        }

        public String getLessonUid() {
            return lessonUid;
        }

        public boolean getExtended() {
            return extended;
        }

        public boolean isExtended() {
            return extended;
        }

        public void setExtended(boolean extended) {
            this.extended = extended;
        }

        public List<InteractionDataDTO> getInteractionDatas() {
            return interactionDatas;
        }

        public void setInteractionDatas(List<InteractionDataDTO> interactionDatas) {
            this.interactionDatas = interactionDatas;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }
}
