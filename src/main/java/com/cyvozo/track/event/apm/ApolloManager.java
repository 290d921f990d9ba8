/*
 * Fetches a configuration object from a remote config service and maps its JSON body onto a class
 * chosen by the caller. requestApolloConfig picks a base URL by environment code and appends the
 * path, version and device id. It runs the request synchronously on the caller's OkHttp client
 * through Firebase Performance's wrapper and hands a 200 body to convertJsonToBean, which uses a
 * shared Gson instance. Failures are caught and come back as a null result rather than an
 * exception.
 */
package com.cyvozo.track.event.apm;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.utils.NetworkHelper;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApolloManager {

    private static final String TAG = "ApolloManager";

    /**Apollo 请求地址*/
    public static final int APOLLO_ENV_FAT = 0;
    public static final int APOLLO_ENV_UAT = 1;
    public static final int APOLLO_ENV_PRO = 2;
    private static final String APOLLO_URL_FAT = "https://fat.config-service.example/setting/sdk/config";
    private static final String APOLLO_URL_UAT = "https://uat.config-service.example/setting/sdk/config";
    private static final String APOLLO_URL_PRO = "https://pro.config-service.example/setting/sdk/config";

    private static final String QUERY_PARA_VERSION = "version";
    private static final String QUERY_PARA_DEVICE_ID = "deviceId";

    /**
     * 同步请求并获得Apollo配置
     */
    public static <T> T requestApolloConfig(Class<T> klass, OkHttpClient client,
                                               int apolloEnv, String apolloPath, String version, String deviceId) {
        // Stays null on every failure path, so callers must treat null as meaning no configuration
        // was received.
        T resT = null;
        try {
            ZLog.d(TAG, "requestApolloConfig: ");
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "requestApolloConfig: internet is disable.");
                return null;
            }

            if (client == null) {
                ZLog.d(TAG, "requestApolloConfig: okHttp client is null.");
                return null;
            }
            Response execute;
            try {
                HttpUrl urlHttp = HttpUrl.parse(getApolloUrl(apolloEnv));
                if (urlHttp == null) {
                    ZLog.d(TAG, "requestApolloConfig: http url is null.");
                    return null;
                }
                // apolloPath is added as one path segment, and version and deviceId as query
                // parameters, with HttpUrl doing the encoding.
                HttpUrl query = urlHttp.newBuilder()
                        .addPathSegment(apolloPath)
                        .addQueryParameter(QUERY_PARA_VERSION, version)
                        .addQueryParameter(QUERY_PARA_DEVICE_ID, deviceId).build();
                // noCache makes OkHttp refuse an unvalidated cached response, so each call reaches
                // the server.
                CacheControl cacheControl = new CacheControl.Builder().noCache().build();
                Request request = new Request.Builder().url(query).cacheControl(cacheControl).build();
                ZLog.d(TAG, "requestApolloConfig: request = " + request.url());
                // Blocks the calling thread until the response arrives. An IOException here
                // returns null.
                execute = FirebasePerfOkHttpClient.execute(client.newCall(request));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            String resultJson = null;
            try {
                // Only a 200 response with a body is read. Any other code leaves resultJson null,
                // which ends in a null result.
                if (execute.code() == HttpURLConnection.HTTP_OK) {
                    if (execute.body() != null) {
                        resultJson = execute.body().string();
                    }
                }
            } catch (Exception ignored) {
                // A read error closes the response and returns null.
                try {
                    execute.close();
                } catch (Exception closeError) {}
                return null;
            } catch (Throwable throwable) {
                // Non-Exception throwables are rethrown after closing, and the outer catch then
                // turns them into a null result.
                try {
                    execute.close();
                } catch (Exception ignored) {}
                throw throwable;
            }
            try {
                // Closing releases the connection; the body text is already held in resultJson.
                execute.close();
            } catch (Exception ignored) {}
            ZLog.d(TAG, "requestApolloConfig: resultJson = " + resultJson);
            // json转换为实体类
            if (!TextUtils.isEmpty(resultJson)) {
                resT = convertJsonToBean(resultJson, klass);
                ZLog.d(TAG, "requestApolloConfig: configBean = " + resT);
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return resT;
    }

    private static Gson sGson;

    /**
     * json 转换为实体类
     */
    private static <T> T convertJsonToBean(String json, Class<T> klass) {
        // Created lazily on first use and reused for later conversions.
        if (sGson == null) {
            sGson = new Gson();
        }

        T res = null;
        try {
            // Malformed JSON or a type mismatch is caught here and yields null.
            res = sGson.fromJson(json, klass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    private static String getApolloUrl(int apolloEnv) {
        // Unknown environment codes fall through to the default case and keep the FAT address.
        String url = APOLLO_URL_FAT;
        switch (apolloEnv) {
            case APOLLO_ENV_FAT:
                url = APOLLO_URL_FAT;
                break;
            case APOLLO_ENV_UAT:
                url = APOLLO_URL_UAT;
                break;
            case APOLLO_ENV_PRO:
                url = APOLLO_URL_PRO;
                break;
            default:
                break;
        }
        return url;
    }
}
