package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Class centre: a header note for the parent, the classes already chosen and a banner per subject
 * still to choose.
 */
public class ClassCenterBean {

    private BannerInfo header;
    private List<ClassBean> selectedClasses;
    private List<UnSelectedBannersBean> unSelectedBanners;

    public BannerInfo getHeader() {
        return header;
    }

    public void setHeader(BannerInfo header) {
        this.header = header;
    }

    public List<ClassBean> getSelectedClasses() {
        return selectedClasses;
    }

    public void setSelectedClasses(List<ClassBean> selectedClasses) {
        this.selectedClasses = selectedClasses;
    }

    public List<UnSelectedBannersBean> getUnSelectedBanners() {
        return unSelectedBanners;
    }

    public void setUnSelectedBanners(List<UnSelectedBannersBean> unSelectedBanners) {
        this.unSelectedBanners = unSelectedBanners;
    }

    /**
     * A subject whose class is still to choose. isFrom tells the class filter where the user came
     * from (0 default, 2 class centre, else as the H5 page says).
     */
    public static class UnSelectedBannersBean implements Serializable {

        private String subjectCode;
        private String title;
        private String iconWord;
        private String iconColor;
        private int isFrom;

        public UnSelectedBannersBean() {
        }

        public UnSelectedBannersBean(String subjectCode, String title, int isFrom) {
            this.subjectCode = subjectCode;
            this.title = title;
            this.isFrom = isFrom;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIconWord() {
            return iconWord;
        }

        public void setIconWord(String iconWord) {
            this.iconWord = iconWord;
        }

        public String getIconColor() {
            return iconColor;
        }

        public void setIconColor(String iconColor) {
            this.iconColor = iconColor;
        }

        public int getIsFrom() {
            return isFrom;
        }

        public void setIsFrom(int isFrom) {
            this.isFrom = isFrom;
        }
    }
}
