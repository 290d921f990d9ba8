package com.cyvozo.children.parents.aidl.api.bean;

/** The fruit limit of one exchange range (a LimitType value). */
public class ExchangeLimitValueEntity {
    private int type;
    private int limitValue;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(int limitValue) {
        this.limitValue = limitValue;
    }
}
