package com.cyvozo.children.parents.aidl.api.bean;

/** One selectable fruit-exchange limit. */
public class ExchangeLimitValueEntity {
    private int type;
    private String value;
    private String desc;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
