package com.cyvozo.lib_common.http;

import com.cyvozo.lib_common.net.HeaderStore;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers of the HeaderStore (access token, versions, device) to every request. The store
 * is read per request, so a header put after login goes with the next call.
 */
public class RequestHeaderInterceptor implements Interceptor {
    private final HeaderStore headerStore;

    public RequestHeaderInterceptor(HeaderStore headerStore) {
        this.headerStore = headerStore;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headerStore.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
