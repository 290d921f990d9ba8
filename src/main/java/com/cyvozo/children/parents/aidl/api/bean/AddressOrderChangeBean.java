package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/**
 * Result of moving waiting orders to another address: ids of the orders that could not be changed
 * (already handed to the carrier) and the page that explains it.
 */
public class AddressOrderChangeBean {

    private List<String> modifyFailedIds;
    private String expressCheck;

    public List<String> getModifyFailedIds() {
        return modifyFailedIds;
    }

    public void setModifyFailedIds(List<String> modifyFailedIds) {
        this.modifyFailedIds = modifyFailedIds;
    }

    public String getExpressCheck() {
        return expressCheck;
    }

    public void setExpressCheck(String expressCheck) {
        this.expressCheck = expressCheck;
    }
}
