/*
 * Base for the app-supplied configuration. Subclasses provide the user id, token, I/O executor,
 * HTTP client, and the ZML, local and download sub-configs. Construction stores the context,
 * initialises ZML through initZmlUtils, and then hands the context and the optional activity to
 * localConfig().
 */
package com.zenvevio.lib_helper;

import android.app.Activity;
import android.content.Context;

import com.zaldetec.download.DownLoadConfig;
import com.zenvevio.lib.zml.ZmlInit;
import com.zenvevio.lib_local.LocalZmlConfig;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

public abstract class ZMApiConfig {
    Context context;

    public ZMApiConfig(Context context) {
        this(context, null);
    }

    public ZMApiConfig(Context context, Activity activity) {
        this.context = context;
        initZmlUtils(context);
        // This runs inside the superclass constructor, so localConfig() must not rely on subclass
        // fields, which are not yet initialised.
        localConfig().applicationContext(context).activity(activity);
    }

    public Context getContext() {
        return context;
    }

    protected abstract ZmlConfig zmlConfig();

    protected abstract LocalZmlConfig localConfig();

    protected abstract DownLoadConfig downLoadConfig();

    public abstract String userId();

    public abstract String token();

    public abstract Executor getIOExecutor();

    public abstract OkHttpClient getOkHttpClient();

    public void initZmlUtils(Context context) {
        ZmlInit.init(context);
    }
}
