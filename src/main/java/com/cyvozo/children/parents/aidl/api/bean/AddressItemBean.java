package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;

/**
 * One delivery address of the user (address book, exchange orders, H5 address picker).
 */
public class AddressItemBean implements Serializable {

    private Long id;
    private String addressee;
    /** Phone number as shown (may be masked). */
    private String mobile;
    /** Phone number in full, for editing. */
    private String realMobile;
    private String province;
    private String city;
    private String district;
    /** Street and house number. */
    private String address;
    /** Region text: province, city and district. */
    private String addressTxt;
    private boolean isDefaulted;
    private boolean hasWaitDeliveryOrders;
    private String appVersion;
    /** Local marker for "no address chosen"; not sent. */
    private transient boolean isNull;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealMobile() {
        return realMobile;
    }

    public void setRealMobile(String realMobile) {
        this.realMobile = realMobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressTxt() {
        return addressTxt;
    }

    public void setAddressTxt(String addressTxt) {
        this.addressTxt = addressTxt;
    }

    public boolean isDefaulted() {
        return isDefaulted;
    }

    public void setDefaulted(boolean defaulted) {
        isDefaulted = defaulted;
    }

    public boolean isHasWaitDeliveryOrders() {
        return hasWaitDeliveryOrders;
    }

    public void setHasWaitDeliveryOrders(boolean hasWaitDeliveryOrders) {
        this.hasWaitDeliveryOrders = hasWaitDeliveryOrders;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean aNull) {
        isNull = aNull;
    }
}
