/*
 * Plain holder for one room participant: identity, contact, role, ids and an integer state, with
 * role and mobile checks and with identity defined by uid alone.
 */
package com.cyvozo.media.base;

import android.text.TextUtils;

import com.cyvozo.media.base.utils.StringUtils;

/**
 * 参与rtc的用户
 */
public class ZMMediaUser {

    private String name;
    private String mobile;
    private String role;
    private String uid;
    private String peerId;
    private String socketId;
    private int state;


    /**
     * Role checks compare against the exact strings watcher, seller and teacher, and return false
     * for a null role.
     */
    public boolean isITSupport() {
        if (getRole() == null) {
            return false;
        }
        return StringUtils.equals("watcher", getRole());
    }

    /**
     * A mobile containing -p marks a parent, the same marker for which getUidByPhoneNumberStr
     * returns no numeric uid.
     */
    public boolean isParent() {
        if (getMobile() == null) {
            return false;
        }
        return getMobile().contains("-p");
    }

    public boolean isSeller() {
        if (getRole() == null) {
            return false;
        }
        return StringUtils.equals("seller", getRole());
    }

    public boolean isTeacher() {
        if (getRole() == null) {
            return false;
        }
        return StringUtils.equals("teacher", getRole());
    }

    /**
     * 用于判断两个user是否相同
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ZMMediaUser)) {
            return false;
        }
        // Only uid decides equality, so users with the same uid match even if their names or roles
        // differ, and TextUtils.equals also matches two null uids; ZMMediaUserStore relies on this
        // for duplicate checks and removal.
        if (!TextUtils.equals(((ZMMediaUser) o).uid, this.uid)) {
            return false;
        }
        return true;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getRole() {
        return role;
    }

    public String getSocketId() {
        return socketId;
    }

    public int getState() {
        return state;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        // Hashes uid to stay consistent with equals.
        return uid.hashCode();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Short keys keep log lines compact while still including every field.
        return "User pId=" + peerId + ", r=" + role + ", u=" + uid + ", sta=" + state
                + ", na=" + name + ", mb=" + mobile + ", skt=" + socketId;
    }
}
