package com.cyvozo.children.parents.aidl.api.bean;

public class ExpressDetailExchangeBody {
    private String expNumber;
    private String orderNo;

    public ExpressDetailExchangeBody() {
    }

    public ExpressDetailExchangeBody(String expNumber, String orderNo) {
        this.expNumber = expNumber;
        this.orderNo = orderNo;
    }

    public String getExpNumber() {
        return expNumber;
    }

    public void setExpNumber(String expNumber) {
        this.expNumber = expNumber;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
