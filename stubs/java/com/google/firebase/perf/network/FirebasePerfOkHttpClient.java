// Stand-in for Firebase Performance's OkHttp instrumentation (com.google.firebase:firebase-perf,
// not served). It runs the call unchanged and counts the calls it was handed; nothing is sent.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static final AtomicInteger calls = new AtomicInteger();

    public static Response execute(Call call) throws IOException {
        calls.incrementAndGet();
        return call.execute();
    }

    public static void enqueue(Call call, Callback callback) {
        calls.incrementAndGet();
        call.enqueue(callback);
    }
}
