package com.cyvozo.children.parents.aidl.api.bean;

/**
 * Answer to a verification-code request made after the captcha: status 1 means the phone already
 * has an account.
 */
public class BehaviorValidateSuccessInfo {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
