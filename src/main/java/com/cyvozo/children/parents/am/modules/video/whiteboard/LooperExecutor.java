package com.cyvozo.children.parents.am.modules.video.whiteboard;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** One worker thread with a looper; runs the tasks given it in order. Tasks given before the start wait. */
public class LooperExecutor implements Executor {

    private HandlerThread thread;
    private Handler handler;
    private final List<Runnable> pending = new ArrayList<>();

    public synchronized void requestStart() {
        if (thread != null) return;
        thread = new HandlerThread("LooperExecutor");
        thread.start();
        handler = new Handler(thread.getLooper());
        for (Runnable r : pending) handler.post(r);
        pending.clear();
    }

    @Override
    public synchronized void execute(Runnable command) {
        if (handler == null) {
            pending.add(command);
        } else {
            handler.post(command);
        }
    }

    public synchronized void requestStop() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }
}
