package com.cyvozo.children.parents.aidl.api.bean;

public class OrderNo {
    private String orderNo;

    public OrderNo() {
    }

    public OrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
