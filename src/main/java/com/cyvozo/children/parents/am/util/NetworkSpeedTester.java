package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvozo.lib_common.net.LocalServerInterceptor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.HttpUrl;

/**
 * Measures the download speed from a host: fetches its page on a worker thread (for at most
 * MAX_MILLIS or MAX_BYTES) and reports the speed in KB/s on the main thread, or onError when
 * nothing could be read. stop() cancels a test in progress without a callback.
 */
public class NetworkSpeedTester {

    public interface SpeedCallback {
        void onSuccess(long speedKbps);

        void onError();
    }

    static final int MAX_MILLIS = 3000;
    static final int MAX_BYTES = 1024 * 1024;

    private final String host;
    private final SpeedCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    private Thread worker;

    public NetworkSpeedTester(Context context, String host, SpeedCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    public void start() {
        stop();
        stopped = false;
        worker = new Thread(this::measure, "network-speed-test");
        worker.start();
    }

    public void stop() {
        stopped = true;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    private void measure() {
        long bytes = 0;
        long begin = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            String url = host.startsWith("http") ? host : "https://" + host;
            // the app's other hosts go to the local server when one is set (LocalServerInterceptor)
            HttpUrl local = LocalServerInterceptor.getTarget() == null ? null : HttpUrl.parse(LocalServerInterceptor.getTarget());
            if (local != null) {
                url = HttpUrl.parse(url).newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build().toString();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(MAX_MILLIS);
            connection.setReadTimeout(MAX_MILLIS);
            connection.setUseCaches(false);
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while (!stopped && (n = in.read(buffer)) != -1) {
                    bytes += n;
                    if (bytes >= MAX_BYTES || System.currentTimeMillis() - begin >= MAX_MILLIS) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            bytes = 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        long elapsed = Math.max(1, System.currentTimeMillis() - begin);
        long speed = bytes * 1000 / 1024 / elapsed;
        final long result = bytes > 0 ? Math.max(1, speed) : 0;
        mainHandler.post(() -> {
            if (stopped || callback == null) {
                return;
            }
            if (result > 0) {
                callback.onSuccess(result);
            } else {
                callback.onError();
            }
        });
    }
}
