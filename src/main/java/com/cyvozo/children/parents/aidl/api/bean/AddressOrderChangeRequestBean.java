package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/**
 * Request to send the listed prize orders to another address.
 */
public class AddressOrderChangeRequestBean {

    private Long addressId;
    private String receiverName;
    private String receiverMobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private Boolean isDefault;
    private List<OrderItem> prizeList;

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setPrizeList(List<OrderItem> prizeList) {
        this.prizeList = prizeList;
    }
}
