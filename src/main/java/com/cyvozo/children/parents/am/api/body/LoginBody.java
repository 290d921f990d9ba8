/*
 * Login request holder with an account, credentials, a login time, a verify type and an area code,
 * all set by the constructor, plus three further strings that only setters fill. It has no Gson
 * annotations, so the field names are the JSON keys. The getters return values unchanged, null
 * included.
 */
package com.cyvozo.children.parents.am.api.body;

public class LoginBody {
    private String account;
    private String credentials;
    private long loginTime; // 登录时间
    private int verifyType;
    private String areaCode;
    /**
     * wechatCode, openid and unionid stay null unless their setters are called after construction,
     * because no constructor takes them.
     */
    private String wechatCode;
    private String openid;
    private String unionid;

    /**
     * Four of the five parameters are filled positionally around the long loginTime and the int
     * verifyType, so the two String pairs on either side must not be swapped.
     */
    public LoginBody(String account, String credentials, long loginTime, int verifyType, String areaCode) {
        this.account = account;
        this.credentials = credentials;
        this.loginTime = loginTime;
        this.verifyType = verifyType;
        this.areaCode = areaCode;
    }

    public String getAccount() {
        return account;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCredentials() {
        return credentials;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public String getWechatCode() {
        return wechatCode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setWechatCode(String wechatCode) {
        this.wechatCode = wechatCode;
    }
}
