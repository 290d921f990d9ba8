/*
 * A pass-through interceptor. It reads the ApmNetworkEvent that ApmInterceptor may have set as the
 * request tag and sends the request on unchanged.
 */
package com.cyvozo.track.event.apm.network;

import com.cyvozo.track.event.apm.bean.ApmNetworkEvent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApmNetworkInterceptor implements Interceptor {
    /**
     * Returns null when there is no request, no tag, or a tag of another type. intercept discards
     * the value.
     */
    private ApmNetworkEvent getApmNetwork(Request request) {
        if (request == null || request.tag() == null || !(request.tag() instanceof ApmNetworkEvent)) {
            return null;
        }
        return (ApmNetworkEvent) request.tag();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            getApmNetwork(chain.request());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Response response = chain.proceed(chain.request());
        return response;
    }
}
