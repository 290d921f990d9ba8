package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/** The AI-course home: the child, its companion, the game tabs, its courses and recommended ones. */
public class InterestingAi {
    private String stuName;
    private Boolean paid;
    private Boolean appointed;
    private String appointCode;
    private PartnerVOPartnerVO partner;
    private List<InterestingAiTab> kings;
    private MyLessonModule myLessonModule;
    private RecommendLessonModule recommendLessonModule;

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public Boolean getPaid() {
        return paid;
    }

    public Boolean isPaid() {
        return paid;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public Boolean getAppointed() {
        return appointed;
    }

    public Boolean isAppointed() {
        return appointed;
    }

    public void setAppointed(Boolean appointed) {
        this.appointed = appointed;
    }

    public String getAppointCode() {
        return appointCode;
    }

    public void setAppointCode(String appointCode) {
        this.appointCode = appointCode;
    }

    public PartnerVOPartnerVO getPartner() {
        return partner;
    }

    public void setPartner(PartnerVOPartnerVO partner) {
        this.partner = partner;
    }

    public List<InterestingAiTab> getKings() {
        return kings;
    }

    public void setKings(List<InterestingAiTab> kings) {
        this.kings = kings;
    }

    public MyLessonModule getMyLessonModule() {
        return myLessonModule;
    }

    public void setMyLessonModule(MyLessonModule myLessonModule) {
        this.myLessonModule = myLessonModule;
    }

    public RecommendLessonModule getRecommendLessonModule() {
        return recommendLessonModule;
    }

    public void setRecommendLessonModule(RecommendLessonModule recommendLessonModule) {
        this.recommendLessonModule = recommendLessonModule;
    }

    public static class MyLessonModule {
        private Boolean more;
        private List<AiMyCourseItem> myLessons;

        public Boolean getMore() {
            return more;
        }

        public Boolean isMore() {
            return more;
        }

        public void setMore(Boolean more) {
            this.more = more;
        }

        public List<AiMyCourseItem> getMyLessons() {
            return myLessons;
        }

        public void setMyLessons(List<AiMyCourseItem> myLessons) {
            this.myLessons = myLessons;
        }
    }

    public static class RecommendLessonModule {
        private Boolean more;
        private List<AiRecommendItem> recommendLessons;

        public Boolean getMore() {
            return more;
        }

        public Boolean isMore() {
            return more;
        }

        public void setMore(Boolean more) {
            this.more = more;
        }

        public List<AiRecommendItem> getRecommendLessons() {
            return recommendLessons;
        }

        public void setRecommendLessons(List<AiRecommendItem> recommendLessons) {
            this.recommendLessons = recommendLessons;
        }
    }
}
