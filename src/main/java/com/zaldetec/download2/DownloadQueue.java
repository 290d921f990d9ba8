/*
 * Limits how many engines run at once: up to maxSize, 3 by default, sit in runningEngines and are
 * started, and the rest wait in waitingEngines. When a running engine is finished or released, the
 * waiting engine with the smallest startTime is moved to running and started. Subclasses provide
 * the setMaxSize and init hooks.
 */
package com.zaldetec.download2;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.LinkedList;

/**
 *
 * 下载引擎队列
 *
 */
public abstract class DownloadQueue {

    private int maxSize;

    public DownloadQueue() {
        this(3);
    }

    public DownloadQueue(int maxSize) {
        this.maxSize = maxSize;
        // The field is set first, then the subclass hook receives the same value.
        setMaxSize(maxSize);
    }

    protected final LinkedList<DownloadEngine> waitingEngines = new LinkedList<>();
    protected final Deque<DownloadEngine> runningEngines = new ArrayDeque<>();

    public void clear() {
        waitingEngines.clear();
        runningEngines.clear();
    }

    public abstract void setMaxSize(int max);

    public boolean remove(DownloadEngine removeEngine) {
        if (removeEngine == null) return false;

        // Running engines are checked before waiting ones; the result is false when the engine is
        // in neither list.
        if (runningEngines.contains(removeEngine)) {
            return runningEngines.remove(removeEngine);
        }

        if (waitingEngines.contains(removeEngine)) {
            return waitingEngines.remove(removeEngine);
        }
        return false;
    }

    public void refreshRunning(boolean isPause) {
        for (DownloadEngine engine : runningEngines) {
            if (isPause) {
                engine.pause(null);
            } else {
                engine.start();
            }
        }
    }

    /**
     * A running engine gives up its slot to the earliest waiting one; a waiting engine is only
     * dropped. In both cases it is paused afterwards.
     */
    public void finish(DownloadEngine finishEngine) {
        if (runningEngines.contains(finishEngine)) {
            runningEngines.remove(finishEngine);

            if (waitingEngines.size() > 0) {
                sortWaiting();
                DownloadEngine engine = waitingEngines.removeFirst();
                runningEngines.add(engine);
                engine.start();
            }
        } else {
            waitingEngines.remove(finishEngine);
        }

        finishEngine.pause(null);

    }


    public void cancelAll() {
        for (DownloadEngine engine : runningEngines) {
            engine.pause(null);
        }

        for (DownloadEngine engine : waitingEngines) {
            engine.pause(null);
        }

        runningEngines.clear();
        waitingEngines.clear();
    }

    public abstract void init();

    public void sortWaiting() {
        // Ascending startTime: waiting times 300, 100 and 200 put the engine with 100 first.
        Collections.sort(waitingEngines, new Comparator<DownloadEngine>() {
            @Override
            public int compare(DownloadEngine o1, DownloadEngine o2) {
                return Long.compare(o1.startTime, o2.startTime);
            }
        });
    }

    public void enqueue(DownloadEngine engine) {
        // An engine that is already running is started again instead of being added twice.
        if (runningEngines.contains(engine)) {
            engine.start();
            return;
        }

        // Dropped from waiting first, so enqueuing it again never leaves two copies.
        waitingEngines.remove(engine);
        if (runningEngines.size() < maxSize) {
            runningEngines.add(engine);
            engine.start();
        } else {
            waitingEngines.add(engine);
            // The result of isReady is ignored.
            engine.isReady();
        }
    }


    /**
     * A null engine is ignored; otherwise one waiting engine is promoted whenever any are waiting.
     */
    public void release(DownloadEngine removeEngine) {
        if (removeEngine == null) return;
        runningEngines.remove(removeEngine);
        if (waitingEngines.size() > 0) {
            sortWaiting();
            DownloadEngine engine = waitingEngines.removeFirst();
            runningEngines.add(engine);
            engine.start();
        }

    }

}
