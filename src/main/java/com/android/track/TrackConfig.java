package com.android.track;

import android.content.Context;

/**
 * The keys one analytics platform is started with.
 */
public class TrackConfig {
    protected Context context;
    protected String appId;
    protected String secretKey;
    protected String deviceID;
    protected boolean debug;

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public boolean getDebug() {
        return debug;
    }
}
