package com.cyvozo.lib_common.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds every header held in the HeaderStore (token, device, version ...) to each request.
 */
public class RequestHeaderInterceptor implements Interceptor {

    private final HeaderStore headerStore;

    public RequestHeaderInterceptor(HeaderStore headerStore) {
        this.headerStore = headerStore;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (headerStore != null) {
            for (Map.Entry<String, String> entry : headerStore.getHeaders().entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
