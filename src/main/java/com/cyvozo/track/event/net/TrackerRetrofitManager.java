/*
 * Holds the Retrofit-built TrackSendApi used to upload tracked events, plus helpers that turn
 * events into JSON request bodies. On first use the singleton builds the API from the tracker
 * config's OkHttpClient and serverUrl; chgServerUrl rebuilds it, so later fetchSendApi calls use
 * the current URL. isErrorCodeToBeRemoved classifies a failed upload response so the caller can
 * drop cached events that would keep failing the same way.
 */
package com.cyvozo.track.event.net;

import android.text.TextUtils;

import com.cyvozo.track.event.db.TrackEventTableModel;

import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.db.TrackEventQuickTableModel;

import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description: Service Management Center
 */
public class TrackerRetrofitManager {

    private static volatile TrackerRetrofitManager instance;
    private TrackSendApi sendApi;
    /**
     * Every body built here is sent as UTF-8 JSON.
     */
    private static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody createReqBody(List<TrackEventTableModel> multiEvents) {
        String eventsJsonStr = "[]";
        // An empty list is sent as "[]" without calling the serializer; multiEvents must not be
        // null.
        if (!multiEvents.isEmpty()) {
            eventsJsonStr = ZMTrack.getInstance().objToString(multiEvents);
        }
        return RequestBody.create(mediaType, eventsJsonStr);
    }

    public static RequestBody createReqBodyFromString(String eventsJsonStr) {
        return RequestBody.create(mediaType, eventsJsonStr);
    }

    public static RequestBody createReqBodyQuick(List<TrackEventQuickTableModel> multiEvents) {
        String eventsJsonStr = ZMTrack.getInstance().objToString(multiEvents);
        return RequestBody.create(mediaType, eventsJsonStr);
    }

    /**
     * Chosen for arguments whose static type is not List<TrackEventTableModel>; the object is
     * serialized as it is, with no empty-list special case.
     */
    public static RequestBody createReqBody(Object multiEvents) {
        String eventsJsonStr = ZMTrack.getInstance().objToString(multiEvents);
        return RequestBody.create(mediaType, eventsJsonStr);
    }

    public static RequestBody createReqBodyQuick(TrackEventQuickTableModel eventQuick) {
        String eventJsonStr = ZMTrack.getInstance().objToString(eventQuick);
        return RequestBody.create(mediaType, eventJsonStr);
    }

    public static TrackerRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (TrackerRetrofitManager.class) {
                if (instance == null) {
                    instance = new TrackerRetrofitManager();
                }
            }
        }
        return instance;
    }

    private TrackerRetrofitManager() {
        initConfig();
    }

    private void initConfig() {

        // Retrofit needs the base URL to end with "/"; the relative paths record and recordBatch
        // are resolved against it.
        sendApi = new Retrofit.Builder()
                .client(ZMTrack.getInstance().getTrackerConfig().getOkHttpClient())
                .baseUrl(ZMTrack.getInstance().getTrackerConfig().serverUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TrackSendApi.class);
    }

    public void chgServerUrl() {
        initConfig();
    }

    public TrackSendApi fetchSendApi() {
        return sendApi;
    }

    // 协议异常返回码
    private static final int HTTP_CODE_417 = 417;
    private static final int HTTP_ERROR_400 = 400;
    // 请求内容异常
    private static final int HTTP_ERROR_413 = 413;

    /**
     * A null response returns true. The error body is read once, for a toast on 400 or 417 when it
     * has text; on a successful response errorBody() is null and the resulting exception is
     * swallowed. Returns true only for 400, 413 and 417, so a 500, for example, returns false.
     */
    public static boolean isErrorCodeToBeRemoved(Response response) {
        if (response == null) {
            return true;
        }
        String errorMsg = null;
        try {
            errorMsg = response.errorBody().string();
        } catch (Exception e) {
        }

        int code = response.code();
        // 在打印异常的情况下，FAT环境给出toast提示，方便发现问题。
        if ((code == HTTP_CODE_417 || code == HTTP_ERROR_400) && !TextUtils.isEmpty(errorMsg)) {
            ZMTrack.getInstance().toastErrorMessageFAT(errorMsg);
        }

        // 回执内容异常，需要删除缓存防止一直出现同样问题
        return code == HTTP_ERROR_400 || code == HTTP_ERROR_413 || code == HTTP_CODE_417;
    }
}
