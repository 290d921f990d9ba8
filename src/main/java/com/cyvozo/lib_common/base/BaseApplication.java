/*
 * Holds the running Application and its context in static fields that onCreate sets, so
 * getInstance and getAppContext return null before then. It keeps a public list of activities that
 * exitApp finishes before killing the app's own process.
 */
package com.cyvozo.lib_common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.cyvozo.lib_common.util.AdaptUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    private static BaseApplication instance;

    /** The running application; null before onCreate. */
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 所有开启的Activity对象，是退出app的主要手段.
     */
    public List<Activity> activities;

    /**
     * 退出App.
     */
    public void exitApp() {

        // activities is null until onCreate runs; in that case the loop is skipped but the process
        // is still killed.
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();//结束
                }
            }
            activities.clear();
        }
        // Kills the process by its own pid, so any code after exitApp returns is not expected to
        // run.
        Process.killProcess(Process.myPid());//结束进程
    }

    public float getAdaptScale() {
        return AdaptUtils.getAdaptScale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // A new empty list on every onCreate; entries are added by code outside this class.
        activities = new ArrayList<>();
    }
}
