package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * Device figures from which the server picks the courseware quality level.
 */
public class CoursewareLevelBody implements Serializable {

    private String brand;
    private String model;
    private long ram;
    private int screenHeight;
    private int screenWidth;
    private String networkType;

    public CoursewareLevelBody(String brand, String model, long ram, int screenHeight, int screenWidth, int networkType) {
        this.brand = brand;
        this.model = model;
        this.ram = ram;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.networkType = String.valueOf(networkType);
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public long getRam() {
        return ram;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getNetworkType() {
        return networkType;
    }
}
