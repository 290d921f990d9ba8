package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * One-click carrier login: the tokens the carrier SDK returned.
 */
public class GeetestOneLoginBody implements Serializable {

    private String loginToken;
    private String systemToken;
    private String accessCode;

    public GeetestOneLoginBody(String loginToken, String systemToken, String accessCode) {
        this.loginToken = loginToken;
        this.systemToken = systemToken;
        this.accessCode = accessCode;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getSystemToken() {
        return systemToken;
    }

    public String getAccessCode() {
        return accessCode;
    }
}
