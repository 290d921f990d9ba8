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
 * Measures the round trip to a host, the figure the device check's tiers read (the smaller the
 * better): on a worker thread asks for the host's page ASKS times over one kept connection and
 * reports the average time in ms from a request to its answer (the first ask, which opens the
 * connection, not counted) on the main thread, or onError when the host did not answer. stop()
 * cancels a test in progress without a callback.
 */
public class NetworkSpeedTester {

    public interface SpeedCallback {
        /** @param millis the average round trip in ms, at least 1 */
        void onSuccess(long millis);

        void onError();
    }

    static final int MAX_MILLIS = 3000;
    static final int ASKS = 4;

    private final String host;
    private final SpeedCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    private volatile Thread worker;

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
        long total = 0;
        int timed = 0;
        final Thread self = Thread.currentThread();
        try {
            String url = host.startsWith("http") ? host : "https://" + host;
            // the app's other hosts go to the local server when one is set (LocalServerInterceptor)
            HttpUrl local = LocalServerInterceptor.getTarget() == null ? null : HttpUrl.parse(LocalServerInterceptor.getTarget());
            if (local != null) {
                url = HttpUrl.parse(url).newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build().toString();
            }
            for (int i = 0; i < ASKS && !stopped && worker == self; i++) {
                long begin = System.nanoTime();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(MAX_MILLIS);
                connection.setReadTimeout(MAX_MILLIS);
                connection.setUseCaches(false);
                try (InputStream in = connection.getInputStream()) {
                    long roundTrip = System.nanoTime() - begin; // the answer's status line is in
                    byte[] buffer = new byte[8192];
                    while (in.read(buffer) != -1) {
                        // read to its end, so that the next ask goes over the same connection
                    }
                    if (i > 0) {
                        total += roundTrip;
                        timed++;
                    }
                }
            }
        } catch (Exception e) {
            timed = 0;
        }
        final long result = timed > 0 ? Math.max(1, total / timed / 1_000_000) : 0;
        mainHandler.post(() -> {
            if (stopped || worker != self || callback == null) {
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
