// Stand-in for the start-up hook of the app's fork of JiaoZiVideoPlayer (not served): keeps the application context
// for the player classes.
package cn.jzvd;

import android.content.Context;

public final class JZAppContext {

    private static Context appContext;

    private JZAppContext() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context get() {
        return appContext;
    }
}
