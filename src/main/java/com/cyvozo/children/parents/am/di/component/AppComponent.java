package com.cyvozo.children.parents.am.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.net.HeaderStore;

import okhttp3.OkHttpClient;

/**
 * The application-wide component (AppModule + NetworkModule); feature components depend on it.
 * Built once by ZmChildParentsApplication. The default methods are the other names callers use
 * for the same bindings.
 */
public interface AppComponent {

    KidsApiService getServiceProvider();

    /** The request headers (access token, version, device) sent with every gateway call. */
    HeaderStore getHeaderStore();

    Gson getGson();

    OkHttpClient getOkHttpClient();

    Application getContext();

    default KidsApiService getApiService() {
        return getServiceProvider();
    }

    default KidsApiService apiService() {
        return getServiceProvider();
    }

    default KidsApiService getKidsApiService() {
        return getServiceProvider();
    }
}
