package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * The signed-in parent's phone number (the account), the device model and the app's distribution
 * channel (manifest meta-data CHANNEL_KEY, DEFAULT_CHANNEL when absent).
 */
public final class PhoneNumberHelper {

    public static final String CHANNEL_KEY = "UMENG_CHANNEL";
    public static final String DEFAULT_CHANNEL = "official";

    private PhoneNumberHelper() {
    }

    public static String getPhoneNumber(Context context) {
        String account = UserInfoHelper.getAccount();
        return account == null ? "" : account;
    }

    public static String getMobile(Context context) {
        return getPhoneNumber(context);
    }

    public static String getPhoneModel(Context context) {
        return Build.MODEL;
    }

    public static String getChannel(Context context) {
        if (context == null) {
            return DEFAULT_CHANNEL;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(CHANNEL_KEY);
            return value == null || value.toString().isEmpty() ? DEFAULT_CHANNEL : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    public static String getChannelId(Context context) {
        return getChannel(context);
    }

    public static String getChannelType(Context context) {
        return getChannel(context);
    }
}
