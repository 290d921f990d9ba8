package com.cyvozo.children.parents.aidl.api.bean;

public class PreviewProgressBean {
    private Integer obtainValue;
    private int totalReward;

    public Integer getObtainValue() {
        return obtainValue;
    }

    public void setObtainValue(Integer obtainValue) {
        this.obtainValue = obtainValue;
    }

    public int getTotalReward() {
        return totalReward;
    }

    public void setTotalReward(int totalReward) {
        this.totalReward = totalReward;
    }
}
