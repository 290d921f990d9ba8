package com.cyvozo.children.parents.aidl.api.bean;

/**
 * A prize order waiting for delivery, with the address it will be sent to.
 */
public class AddressOrderItemBean {

    private Long id;
    private Long prizeSkuId;
    private String prizeName;
    private String prizeImage;
    private String receiverName;
    private String receiverMobile;
    private String address;
    /** Ticked on the change-address screen; not sent. */
    private transient boolean isSelect;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPrizeSkuId() {
        return prizeSkuId;
    }

    public void setPrizeSkuId(Long prizeSkuId) {
        this.prizeSkuId = prizeSkuId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeImage() {
        return prizeImage;
    }

    public void setPrizeImage(String prizeImage) {
        this.prizeImage = prizeImage;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
