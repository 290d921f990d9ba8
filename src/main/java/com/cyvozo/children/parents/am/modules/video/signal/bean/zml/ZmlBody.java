/*
 * A courseware request body holding an ID, a type, a level and a bu string. The constructor copies
 * the ID into historyId as well, and historyId is set only there, so a later setZmlId leaves it
 * unchanged. getBu and getZmlId return an empty string in place of null, but toString prints the
 * raw fields and leaves historyId out.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.zml;

public class ZmlBody {
    private String bu;
    private int coursewareType;
    private String zmlId;
    private String historyId;
    private int coursewareLevel;

    public ZmlBody(String zmlId, int coursewareType, String bu,int coursewareLevel) {
        this.zmlId = zmlId;
        // historyId starts equal to zmlId; nothing below reads it or changes it afterwards.
        this.historyId = zmlId;
        this.coursewareType = coursewareType;
        this.bu = bu;
        this.coursewareLevel = coursewareLevel;
    }

    public String getBu() {
        if (bu == null) {
            return "";//bu 不能为null
        }
        return bu;
    }

    public int getCoursewareLevel() {
        return coursewareLevel;
    }

    public int getCoursewareType() {
        return coursewareType;
    }

    public String getZmlId() {
        if (zmlId == null) {
            return "";//zmlId 不能为null
        }
        return zmlId;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public void setCoursewareLevel(int coursewareLevel) {
        this.coursewareLevel = coursewareLevel;
    }

    public void setCoursewareType(int coursewareType) {
        this.coursewareType = coursewareType;
    }

    public void setZmlId(String zmlId) {
        this.zmlId = zmlId;
    }

    @Override
    public String toString() {
        return "ZmlBody{" +
                "zmlId='" + zmlId + '\'' +
                ", coursewareType=" + coursewareType +
                ", bu='" + bu + '\'' +
                ", coursewareLevel=" + coursewareLevel +
                '}';
    }
}
