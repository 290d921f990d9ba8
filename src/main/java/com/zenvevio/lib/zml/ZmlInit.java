package com.zenvevio.lib.zml;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Starts the X5 web core once and keeps its state: isLoadCoreSuccess() is "INIT_LOAD" when the
 * core is in use, "INIT_LOAD_FAIL" when the system web view is used instead (empty before the
 * answer); getProgress() is "PROGRESS_FINISH" once initialisation has finished.
 */
public final class ZmlInit {

    public static final String INIT_LOAD = "INIT_LOAD";
    public static final String INIT_LOAD_FAIL = "INIT_LOAD_FAIL";
    public static final String PROGRESS_FINISH = "PROGRESS_FINISH";

    private static final ZmlInit INSTANCE = new ZmlInit();
    private volatile String loadCoreSuccess = "";
    private volatile String progress = "";

    private ZmlInit() {
    }

    public static ZmlInit getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.start(context.getApplicationContext());
    }

    private void start(Context context) {
        try {
            QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    progress = PROGRESS_FINISH;
                }

                @Override
                public void onViewInitFinished(boolean x5Core) {
                    loadCoreSuccess = x5Core ? INIT_LOAD : INIT_LOAD_FAIL;
                    progress = PROGRESS_FINISH;
                }
            });
        } catch (Throwable e) {
            loadCoreSuccess = INIT_LOAD_FAIL;
            progress = PROGRESS_FINISH;
        }
    }

    public String isLoadCoreSuccess() {
        return loadCoreSuccess;
    }

    public String getProgress() {
        return progress;
    }
}
