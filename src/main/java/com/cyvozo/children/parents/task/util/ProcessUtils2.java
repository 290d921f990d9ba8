/*
 * Finds the current process name and caches it in a static field. It first matches this process's
 * pid against ActivityManager's list of running processes. If that fails or finds no match, it
 * reads /proc/<pid>/cmdline instead. isMainProcess compares the name with the package name.
 * isNetworkAvailable is a separate check on the active network.
 */
package com.cyvozo.children.parents.task.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ProcessUtils2 {

    private static String cachedProcessName;

    public static String getProcessName(Context context) {
        String processName = cachedProcessName;
        // A null or empty cache misses, so a lookup that returned null is tried again on the next
        // call.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        try {
            int pid = Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            for (RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    cachedProcessName = appProcess.processName;
                    return cachedProcessName;
                }
            }
        } catch (Exception e) {
            // An exception here is only logged, and the /proc fallback below still runs.
            e.printStackTrace();
        }
        cachedProcessName  = readCmdlineProcessName();
        return cachedProcessName;
    }

    private static String readCmdlineProcessName() {
        BufferedReader cmdlineReader = null;
        try {
            // iso-8859-1 maps each byte to exactly one char, so the bytes come through unchanged.
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/"
                    + Process.myPid() + "/cmdline"), "iso-8859-1"));
            StringBuilder processName = new StringBuilder();
            int c;
            // Reading stops at the first NUL byte (0) or at end of file (-1), which keeps only the
            // first cmdline argument, the process name.
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable e) {
            // Any failure, including a missing file, gives null, and that null is what gets
            // cached.
            return null;
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);

        // A name containing ':' marks a secondary process, so "pkg:remote" is rejected even though
        // it starts with the package name.
        if (processName != null && processName.contains(":")) {
            return false;
        } else {
            // A null name, or one that differs from the package name, gives false.
            return processName != null && processName.equals(context.getPackageName());
        }
    }


    public static boolean isNetworkAvailable(Context context) {
        // A null context or no active network yields false; otherwise the result is the active
        // network's availability flag.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable();
            }
        }
        return false;
    }

}
