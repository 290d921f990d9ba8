package com.cyvozo.lib_common.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points every host of the app's HTTP client (gateway, tracker, config and DNS services) at one
 * server on this machine when the setting {@link #SETTING} is given at start, e.g.
 * {@code -Dkids.server.url=http://127.0.0.1:8080}: the scheme, host and port are replaced, path and
 * query stay, and the original host goes along in the header "X-Original-Host". Without the setting
 * requests go out unchanged.
 */
public class LocalServerInterceptor implements Interceptor {
    public static final String SETTING = "kids.server.url";

    private static volatile HttpUrl target;

    /** Reads the setting (a system property); called once at application start. */
    public static void readSetting() {
        String url = System.getProperty(SETTING);
        target = url == null || url.isEmpty() ? null : HttpUrl.parse(url);
    }

    /** The local server's base URL, or null when requests go to the hosts the code names. */
    public static String getTarget() {
        HttpUrl t = target;
        return t == null ? null : t.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl t = target;
        Request request = chain.request();
        if (t == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url();
        HttpUrl local = url.newBuilder().scheme(t.scheme()).host(t.host()).port(t.port()).build();
        return chain.proceed(request.newBuilder().url(local).header("X-Original-Host", url.host()).build());
    }
}
