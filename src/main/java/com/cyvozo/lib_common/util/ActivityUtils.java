/*
 * Finds live activities by reading the process's ActivityThread through reflection, and checks
 * whether a class is the top activity of the most recent task.
 */
package com.cyvozo.lib_common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityUtils {
    public static Activity findActivityByName(String name) {
        List<Activity> activities = getActivities();
        if (activities.isEmpty()) {
            return null;
        }
        for (Activity activity : activities) {
            // Matches by substring of the ComponentName string, so the first activity whose name
            // contains name wins; map order decides between several matches.
            if (activity.getComponentName().toString().contains(name)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 获取已存在的Activity。
     * 暂不过滤非Foreground
     */
    public static List<Activity> getActivities() {
        List<Activity> list = new ArrayList<>();
        try {
            // Gets the current ActivityThread from its static currentActivityThread method, then
            // reads its mActivities map, whose values are records holding an activity field.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object activityThread = method.invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            Map activities = (Map) activitiesField.get(activityThread);

            for (Object entry : activities.entrySet()) {
                Object activityRecord = ((Map.Entry) entry).getValue();
                Class activityRecordClass = activityRecord.getClass();
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                list.add(activity);
            }
        } catch (Exception e) {
            // Any reflection failure is printed and whatever was collected so far is returned,
            // which may be an empty list.
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 监测当前Activity是否处于前台
     */
    public static boolean isTopActivity(Class cls, Context context) {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return isTop;
        }
        // Asks only for the single most recent task and compares its top activity's class name
        // with cls by exact name.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (runningTasks == null || runningTasks.isEmpty()) {
            return isTop;
        }
        ComponentName cn = runningTasks.get(0).topActivity;
        isTop = cn.getClassName().equals(cls.getName()) ? true : false;
        return isTop;
    }

}
