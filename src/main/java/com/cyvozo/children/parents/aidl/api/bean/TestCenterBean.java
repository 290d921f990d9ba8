package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class TestCenterBean {
    private Header header;
    private List<TestCenterBannersBean> banners;
    private boolean gradeConfirmed;
    private String preTestUrl;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public List<TestCenterBannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<TestCenterBannersBean> banners) {
        this.banners = banners;
    }

    public boolean getGradeConfirmed() {
        return gradeConfirmed;
    }

    public boolean isGradeConfirmed() {
        return gradeConfirmed;
    }

    public void setGradeConfirmed(boolean gradeConfirmed) {
        this.gradeConfirmed = gradeConfirmed;
    }

    public String getPreTestUrl() {
        return preTestUrl;
    }

    public void setPreTestUrl(String preTestUrl) {
        this.preTestUrl = preTestUrl;
    }

    public static class Header {
        private String title;
        private String remarks;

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
    }
}
