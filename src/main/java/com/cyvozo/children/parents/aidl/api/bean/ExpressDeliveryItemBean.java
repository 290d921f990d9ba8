package com.cyvozo.children.parents.aidl.api.bean;

/** One step of a parcel's route. */
public class ExpressDeliveryItemBean {
    private String status;
    private long timestamp;

    public ExpressDeliveryItemBean() {
    }

    public ExpressDeliveryItemBean(String status, long timestamp) {
        this.status = status;
        this.timestamp = timestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
