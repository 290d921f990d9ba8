/*
 * Holds one page state as plain fields: an image string, three flags, grade strings, a name, and a
 * nested object with share text, an image and a link. Every accessor only reads or stores a field,
 * with no defaults, checks or conversions. Unset strings and the nested object therefore stay
 * null, and unset flags stay false.
 */
package com.cyvozo.children.parents.aidl.api.bean;

public class ReserveCoursePage {
    private String appointImg;
    private boolean appointRecord;
    /**
     * Stays null until setAppointShare is called, so callers must check it before reading its
     * fields.
     */
    private AppointShareBean appointShare;
    private boolean canModifyGrade;
    private String gradeCode;
    private boolean logined;
    private String name;
    private String stuGrade;

    public String getAppointImg() {
        return appointImg;
    }

    public AppointShareBean getAppointShare() {
        return appointShare;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getName() {
        return name;
    }

    public String getStuGrade() {
        return stuGrade;
    }

    /**
     * Unset boolean fields default to false, so a missing value reads the same as an explicit
     * false.
     */
    public boolean isAppointRecord() {
        return appointRecord;
    }

    public boolean isCanModifyGrade() {
        return canModifyGrade;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setAppointImg(String appointImg) {
        this.appointImg = appointImg;
    }

    public void setAppointRecord(boolean appointRecord) {
        this.appointRecord = appointRecord;
    }

    public void setAppointShare(AppointShareBean appointShare) {
        this.appointShare = appointShare;
    }

    public void setCanModifyGrade(boolean canModifyGrade) {
        this.canModifyGrade = canModifyGrade;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStuGrade(String stuGrade) {
        this.stuGrade = stuGrade;
    }

    /**
     * Static, so it can be created and filled on its own without an enclosing ReserveCoursePage
     * instance.
     */
    public static class AppointShareBean {
        private String description;
        private String litimg;
        private String title;
        private String url;

        public String getDescription() {
            return description;
        }

        public String getLitimg() {
            return litimg;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setLitimg(String litimg) {
            this.litimg = litimg;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public void setUrl(String url) {
            this.url = url;
        }
    }
}
