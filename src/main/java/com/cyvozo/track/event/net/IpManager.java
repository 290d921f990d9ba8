/*
 * Fetches the client's address as seen by the tracker server. Only when the network is connected,
 * it makes a blocking GET to the configured server URL plus "getClientAddress" and returns the
 * trimmed body text; it belongs on a worker thread.
 */
package com.cyvozo.track.event.net;

import androidx.annotation.WorkerThread;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.utils.NetworkHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IpManager {


    @WorkerThread
    public static String getIp() {
        String ipAddress = null;
        try {
            if (NetworkHelper.isNetworkConnected()) {
                String getClientAddressUrl = ZMTrack.getInstance().getTrackerConfig().serverUrl() + "getClientAddress";
                OkHttpClient okHttpClient = ZMTrack.getInstance().getTrackerConfig().getOkHttpClient();

                Response response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(new Request.Builder().url(getClientAddressUrl).build()));

                if (response.isSuccessful() && response.body() != null) {
                    ipAddress = response.body().string().trim();
                }
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when offline, on a non-success code or missing body, or when any exception
        // is caught, so callers must handle null.
        return ipAddress;
    }

}
