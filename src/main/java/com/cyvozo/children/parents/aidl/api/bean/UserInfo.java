/*
 * Holds account, token, grade, parent and push-tag values for one user, and is Serializable with a
 * fixed version id. getGradeCode, getName, getParentMobile, getPushTagsVersion, getStuGrade and
 * getPushTags replace null with an empty value, so callers of those getters need no null checks.
 * The other string getters return the raw field. isNewUser depends only on mobileStatus, and
 * toString shows only name and userId.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户信息
 */
public class UserInfo implements Serializable {


    /**
     * Fixes the serialized class version, so data written by Java serialization still reads back
     * after compatible field changes. Changing this number makes older serialized data fail to
     * load with InvalidClassException.
     */
    private static final long serialVersionUID = -7793157666798848089L;

    private String accessToken;
    private String account;
    private boolean appointed;
    private String areaCode;
    private String avatar;
    private String gradeCode;
    private boolean infoComplete;
    private int mobileStatus;
    private String name;
    private boolean paid;
    private String parentMobile;
    private long parentUserId;
    private List<String> pushTags;// 	推送标签
    private String pushTagsVersion;// 	推送标签结构版本号
    private String stuGrade;
    private long userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccount() {
        return account;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGradeCode() {
        return gradeCode == null ? "" : gradeCode;
    }

    public int getMobileStatus() {
        return mobileStatus;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getParentMobile() {
        return parentMobile == null ? "" : parentMobile;
    }

    public long getParentUserId() {
        return parentUserId;
    }

    /**
     * When no list is stored, each call returns a fresh empty ArrayList that is not kept, so
     * adding to it leaves this object unchanged. When a list is stored, that same list is
     * returned, and changes made to it show up here.
     */
    public List<String> getPushTags() {
        return pushTags == null ? new ArrayList<String>() : pushTags;
    }

    public String getPushTagsVersion() {
        return pushTagsVersion == null ? "" : pushTagsVersion;
    }

    public String getStuGrade() {
        return stuGrade == null ? "" : stuGrade;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isAppointed() {
        return appointed;
    }

    public boolean isInfoComplete() {
        return infoComplete;
    }

    /**
     * Returns true only when mobileStatus is 0, which is also its default, so an instance whose
     * status was never set counts as new. Any other value, including a negative one, gives false,
     * and the boxed result is never null.
     */
    public Boolean isNewUser() {
        if (mobileStatus == 0) return true;
        return false;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppointed(boolean appointed) {
        this.appointed = appointed;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setInfoComplete(boolean infoComplete) {
        this.infoComplete = infoComplete;
    }

    public void setMobileStatus(int mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setParentMobile(String parentMobile) {
        this.parentMobile = parentMobile;
    }

    public void setParentUserId(long parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setPushTags(List<String> pushTags) {
        this.pushTags = pushTags;
    }

    public void setPushTagsVersion(String pushTagsVersion) {
        this.pushTagsVersion = pushTagsVersion;
    }

    public void setStuGrade(String stuGrade) {
        this.stuGrade = stuGrade;
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Prints only name and userId. name is printed raw, so it shows null rather than the empty
     * string that getName returns.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "name='" + name + '\'' +
                ", userId=" + userId +
                '}';
    }

}
