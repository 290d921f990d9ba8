/*
 * Static helpers for list and null checks, delayed main-thread work, detaching a view from its
 * parent, and throttling of taps and network requests. The two throttles keep their last call
 * times in static fields that every caller in the process shares, so taps on one screen count
 * against checks on another.
 */
package com.cyvozo.children.parents.am.modules.video.course.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

public class CommonUtil {


    public static int MIN_CLICK_DELAY_TIME = 1000; //按钮防快速点击不能短于1S

    public static int MIN_NET_DELAY_TIME = 3000; //请求防快速点击不能短于3S

    private static long lastClickTime;

    private static long lastNetTime;

    public static  <T extends List> boolean checkListNotNull(@Nullable T t) {
        return t != null && !t.isEmpty();
    }

    public static <T> T checkNotNull(@Nullable final T reference,String message) {
        return Objects.requireNonNull(reference,message);
    }

    /**
     * 延迟执行runnable
     * @param runnable
     */
    public static void delayInvok(Runnable runnable) {
        Handler handler=new Handler(Looper.getMainLooper());
        // Runs the task on the main thread after a fixed 1000 ms, whichever thread calls this.
        handler.postDelayed(runnable,1000);
    }

    /**
     * 防止短时间内点击时间过短
     * @return true -不是快速点击
     */
    public static boolean isFastClick() {
        return isFastClick(MIN_CLICK_DELAY_TIME);
    }

    /**
     * 防止网络请求时间过短
     * @return
     */
    public static boolean isFastNet() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastNetTime >= MIN_NET_DELAY_TIME) {
            flag = true;
        }
        // Updated even when the call is refused, so each attempt within 3000 ms of the previous
        // one restarts the wait.
        lastNetTime = currentTime;
        return flag;
    }

    public static boolean stripView(View v) {
        if (v == null || v.getParent() == null) {
            return false;
        }
        ((ViewGroup)v.getParent()).removeView(v);
        return true;
    }

    /**
     * Returns true when at least minDelayTime ms have passed since the previous call. With the
     * 1000 ms default, calls at t, t+500 and t+1200 give true, false, false. The t+500 call moved
     * lastClickTime, leaving only 700 ms before the third call.
     */
    public static boolean isFastClick(int minDelayTime) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= minDelayTime) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
