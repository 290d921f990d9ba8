package com.cyvozo.media.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadManager {
    private static final ExecutorService SUB = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "zm-media-sub");
        t.setDaemon(true);
        return t;
    });

    private ThreadManager() {
    }

    public static void runOnSubThread(Runnable runnable) {
        SUB.execute(runnable);
    }
}
