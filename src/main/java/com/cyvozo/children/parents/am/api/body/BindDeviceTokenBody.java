/*
 * Request body pairing a device token with a client source string, sent under the key "from", plus
 * an optional access token. The two-argument constructor leaves accessToken null. The getters
 * return "" for any null field.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindDeviceTokenBody implements Serializable {
    /**
     * The Java name fromClient maps to the JSON key "from", so renaming the field alone leaves the
     * payload unchanged.
     */
    @SerializedName(value = "from")
    private String fromClient;
    @SerializedName(value = "deviceToken")
    private String deviceToken;
    @SerializedName(value = "accessToken")
    private String accessToken;

    public BindDeviceTokenBody(String fromClient, String deviceToken) {
        this.fromClient = fromClient;
        this.deviceToken = deviceToken;
    }

    /**
     * Same as the two-argument form but also sets the access token.
     */
    public BindDeviceTokenBody(String fromClient, String deviceToken, String accessToken) {
        this.fromClient = fromClient;
        this.deviceToken = deviceToken;
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken == null ? "" : accessToken;
    }

    public String getDeviceToken() {
        return deviceToken == null ? "" : deviceToken;
    }

    public String getFromClient() {
        return fromClient == null ? "" : fromClient;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setFromClient(String fromClient) {
        this.fromClient = fromClient;
    }

    @Override
    public String toString() {
        return "BindDeviceTokenBody{" +
                "fromClient='" + fromClient + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
