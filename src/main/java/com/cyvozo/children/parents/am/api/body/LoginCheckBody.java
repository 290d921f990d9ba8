package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * Checks that the login is still valid on this device.
 */
public class LoginCheckBody implements Serializable {

    private String brand;
    private String deviceId;
    private String model;

    public LoginCheckBody(String brand, String deviceId, String model) {
        this.brand = brand;
        this.deviceId = deviceId;
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModel() {
        return model;
    }
}
