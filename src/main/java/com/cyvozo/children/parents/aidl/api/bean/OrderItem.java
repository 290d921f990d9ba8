package com.cyvozo.children.parents.aidl.api.bean;

public class OrderItem {
    private long id;
    private long prizeSkuId;

    public OrderItem() {
    }

    public OrderItem(long id, long prizeSkuId) {
        this.id = id;
        this.prizeSkuId = prizeSkuId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPrizeSkuId() {
        return prizeSkuId;
    }

    public void setPrizeSkuId(long prizeSkuId) {
        this.prizeSkuId = prizeSkuId;
    }
}
