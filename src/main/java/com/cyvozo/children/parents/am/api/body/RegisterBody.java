/*
 * Registration request holder for an account, credentials, a password, a channel name, a
 * registration time and an area code. All six are set by one constructor and exposed through plain
 * getters and setters. It has no Gson annotations, so any JSON built from it uses these field
 * names as keys, and the getters pass nulls through.
 */
package com.cyvozo.children.parents.am.api.body;

public class RegisterBody {
    private String account;
    private String credentials;
    private String password; // 密码
    private String channelName; // 渠道名
    private long registerTime; // 注册时间
    private String areaCode; // 地区代码
    /**
     * Five of the six parameters are Strings, so argument order must match exactly; the compiler
     * only checks that registerTime is a long.
     */
    public RegisterBody(String account, String credentials, String password, String channelName, long registerTime, String areaCode) {
        this.account = account;
        this.credentials = credentials;
        this.password = password;
        this.channelName = channelName;
        this.registerTime = registerTime;
        this.areaCode = areaCode;
    }

    public String getAccount() {
        return account;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCredentials() {
        return credentials;
    }

    public String getPassword() {
        return password;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }
}
