package com.cyvozo.children.parents.aidl.api.bean;

/** The fruit-exchange limit the parent chose (a LimitType value). */
public class ExchangeLimitConfig {
    private int type;

    public ExchangeLimitConfig() {
    }

    public ExchangeLimitConfig(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
