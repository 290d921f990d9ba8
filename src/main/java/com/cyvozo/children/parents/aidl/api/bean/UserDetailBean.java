/*
 * Stores profile fields for one user as a Java Serializable object, with a getter and a setter for
 * each field that read and write without checks. No field is derived from another. Only sex starts
 * with a value other than the type default, and setStuArea is the only setter whose parameter name
 * does not match its field.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;

public class UserDetailBean implements Serializable {

    private String avatar;
    private long createdAt;
    private int id;
    private String name;
    private String stuCity;
    private String stuGrade;
    private int userId;
    private String stuGradeCode;
    private String stuProv;

    private String stuArea;
    private String stuSchool;

    /**
     * Starts at -1 instead of the int default 0, so an instance that never received a value can be
     * told apart from one set to 0.
     */
    private int sex = -1;
    private boolean canModifyGrade;



    public boolean isCanModifyGrade() {
        return canModifyGrade;
    }

    public void setCanModifyGrade(boolean canModifyGrade) {
        this.canModifyGrade = canModifyGrade;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStuArea() {
        return stuArea;
    }

    /**
     * The parameter is named stuCity but is written to stuArea; stuCity itself changes only
     * through setStuCity.
     */
    public void setStuArea(String stuCity) {
        this.stuArea = stuCity;
    }

    public String getStuCity() {
        return stuCity;
    }

    public void setStuCity(String stuCity) {
        this.stuCity = stuCity;
    }

    public String getStuGrade() {
        return stuGrade;
    }

    public void setStuGrade(String stuGrade) {
        this.stuGrade = stuGrade;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getStuGradeCode() {
        return stuGradeCode;
    }

    public void setStuGradeCode(String stuGradeCode) {
        this.stuGradeCode = stuGradeCode;
    }

    public String getStuProv() {
        return stuProv;
    }

    public void setStuProv(String stuProv) {
        this.stuProv = stuProv;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getStuSchool() {
        return stuSchool;
    }

    public void setStuSchool(String stuSchool) {
        this.stuSchool = stuSchool;
    }
}
