package com.cyvozo.children.parents.aidl.api.bean;

/**
 * Captcha registration values (Geetest "api1"): gt id, challenge and success flag (1 = online mode).
 */
public class BehaviorValidateInfo {

    private int success;
    private String challenge;
    private String gt;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getGt() {
        return gt;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }
}
