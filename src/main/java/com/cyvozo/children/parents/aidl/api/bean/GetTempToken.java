package com.cyvozo.children.parents.aidl.api.bean;

public class GetTempToken {
    private TencentTempToken tencentTempToken;
    private String partnerId;

    public TencentTempToken getTencentTempToken() {
        return tencentTempToken;
    }

    public void setTencentTempToken(TencentTempToken tencentTempToken) {
        this.tencentTempToken = tencentTempToken;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }
}
