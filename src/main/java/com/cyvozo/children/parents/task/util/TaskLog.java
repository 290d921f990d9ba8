package com.cyvozo.children.parents.task.util;

import com.cyvozo.children.parents.am.util.LogUtils;

/**
 * Writes task-launch log lines under a fixed tag through LogUtils.logE, guarded by a static switch
 * that starts out enabled.
 */
public class TaskLog {
    private  static boolean debug = true;
    public static void log(String msg){
        if (!debug)return;
        LogUtils.logE("launchtask", msg);

    }
    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        TaskLog.debug = debug;
    }
}
