package com.cyvozo.children.parents.aidl.api.bean;

/** Request of the parcel list; a null status lists all. */
public class ExpressDeliveryBody {
    private Integer status;

    public ExpressDeliveryBody() {
    }

    public ExpressDeliveryBody(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
