package com.cyvozo.track.event;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;

/**
 * Runs the tracker's background work (database, upload, file size) on the executor or RxJava
 * scheduler given at init, or on one thread of its own when none was given.
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();

    private volatile Executor executor;
    private volatile Scheduler scheduler;

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void initThread(Executor executor) {
        this.executor = executor;
    }

    public void initThread(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void execute(Runnable command) {
        if (command == null) {
            return;
        }
        if (executor != null) {
            executor.execute(command);
        } else if (scheduler != null) {
            scheduler.scheduleDirect(command);
        } else {
            defaultExecutor().execute(command);
        }
    }

    private synchronized Executor defaultExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
