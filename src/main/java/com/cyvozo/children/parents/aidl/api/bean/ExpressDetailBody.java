package com.cyvozo.children.parents.aidl.api.bean;

public class ExpressDetailBody {
    private String expNumber;

    public ExpressDetailBody() {
    }

    public ExpressDetailBody(String expNumber) {
        this.expNumber = expNumber;
    }

    public String getExpNumber() {
        return expNumber;
    }

    public void setExpNumber(String expNumber) {
        this.expNumber = expNumber;
    }
}
