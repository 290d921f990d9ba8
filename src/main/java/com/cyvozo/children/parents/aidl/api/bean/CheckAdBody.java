package com.cyvozo.children.parents.aidl.api.bean;

/**
 * Asks whether this device is on the self-test blacklist.
 */
public class CheckAdBody {

    private String brand;
    private String model;
    private String osVersion;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
