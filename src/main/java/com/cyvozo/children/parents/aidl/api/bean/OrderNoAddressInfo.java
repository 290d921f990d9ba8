package com.cyvozo.children.parents.aidl.api.bean;

/** A mall order to confirm and the address to send it to. */
public class OrderNoAddressInfo {
    private String orderNo;
    private AddressInfo addressInfo;

    public OrderNoAddressInfo() {
    }

    public OrderNoAddressInfo(String orderNo, AddressInfo addressInfo) {
        this.orderNo = orderNo;
        this.addressInfo = addressInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
