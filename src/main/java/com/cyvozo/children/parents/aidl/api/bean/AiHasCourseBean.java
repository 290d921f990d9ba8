package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/**
 * AI courses of the user: how many were bought, the bought ones and further ones to choose.
 */
public class AiHasCourseBean {

    private int hasBoughtNum;
    private List<AiCourseItem> hasCourses;
    private List<AiCourseItem> moreCourses;

    public int getHasBoughtNum() {
        return hasBoughtNum;
    }

    public void setHasBoughtNum(int hasBoughtNum) {
        this.hasBoughtNum = hasBoughtNum;
    }

    public List<AiCourseItem> getHasCourses() {
        return hasCourses;
    }

    public void setHasCourses(List<AiCourseItem> hasCourses) {
        this.hasCourses = hasCourses;
    }

    public List<AiCourseItem> getMoreCourses() {
        return moreCourses;
    }

    public void setMoreCourses(List<AiCourseItem> moreCourses) {
        this.moreCourses = moreCourses;
    }

    public static class AiCourseItem {

        private String title;
        private String url;
        private int totalNum;
        private int hasLearnNum;
        private int studyingNum;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getHasLearnNum() {
            return hasLearnNum;
        }

        public void setHasLearnNum(int hasLearnNum) {
            this.hasLearnNum = hasLearnNum;
        }

        public int getStudyingNum() {
            return studyingNum;
        }

        public void setStudyingNum(int studyingNum) {
            this.studyingNum = studyingNum;
        }
    }
}
