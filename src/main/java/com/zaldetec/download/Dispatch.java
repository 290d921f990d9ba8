/*
 * Schedules DownLoadEngine instances under a concurrency limit, keeping admitted engines in
 * runningEngines and waiting ones in readyEngines. start admits an engine while fewer than
 * maxDownLoadSize are running and queues it otherwise. pause and startNext free a running slot and
 * promote the queued engine with the smallest startLoadTime. Subclasses supply cancelAll and
 * setMaxDownLoadSize and share both collections as protected state.
 */
package com.zaldetec.download;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.LinkedList;

public abstract class Dispatch {
    protected final LinkedList<DownLoadEngine> readyEngines = new LinkedList<>();
    protected final Deque<DownLoadEngine> runningEngines = new ArrayDeque<>();
    private int maxDownLoadSize;

    public Dispatch() {
        this(3);
    }

    /**
     * The field is assigned before the abstract setter runs, so the override already sees the
     * limit. Because it is called from this constructor, the override runs before the subclass's
     * own field initializers.
     */
    public Dispatch(int maxDownLoadSize) {
        this.maxDownLoadSize = maxDownLoadSize;
        setMaxDownLoadSize(maxDownLoadSize);
    }

    public abstract void cancelAll();

    public void clear() {
        readyEngines.clear();
        runningEngines.clear();
    }

    /**
     * Removes the engine from whichever collection holds it, checking the running one first, and
     * returns whether it was found. The engine itself is neither paused nor cancelled.
     */
    public boolean delete(DownLoadEngine task) {
        if (task == null) return false;
        if (runningEngines.contains(task)) {
            return runningEngines.remove(task);
        } else if (readyEngines.contains(task)) {
            return readyEngines.remove(task);
        }
        return false;
    }

    /**
     * Only running engines are paused or restarted; queued engines keep their state.
     */
    public void editOrLoading(boolean isPause) {
        for (DownLoadEngine task : runningEngines) {
            if (isPause) {
                task.pause(null);
            } else {
                task.start();
            }
        }
    }

    /**
     * A paused running engine hands its slot to the earliest queued engine, and the engine is
     * paused in both branches. With limit 3, three running and two queued, pausing one leaves
     * three running and one queued.
     */
    public void pause(DownLoadEngine task) {
        Log.e("Dispatch-start", "暂停-------" + runningEngines.size() + "  " + readyEngines.size());
        if (runningEngines.contains(task)) {
            runningEngines.remove(task);
            if (readyEngines.size() > 0) {
                sort();
                DownLoadEngine t = readyEngines.removeFirst();
                runningEngines.add(t);
                t.start();
            }
        } else {
            readyEngines.remove(task);
        }
        task.pause(null);
        Log.e("Dispatch-start", "暂停结束-------" + runningEngines.size() + "  " + readyEngines.size());
    }

    /**
     * Both collections are emptied after pausing, so a later start admits each engine from
     * scratch.
     */
    public void pauseAll() {
        for (DownLoadEngine task : runningEngines) {
            task.pause(null);
        }
        for (DownLoadEngine task : readyEngines) {
            task.pause(null);
        }
        runningEngines.clear();
        readyEngines.clear();
    }

    public abstract void setMaxDownLoadSize(int maxDownLoadSize);

    public void sort() {
        Collections.sort(readyEngines, new Comparator<DownLoadEngine>() {
            @Override
            public int compare(DownLoadEngine o1, DownLoadEngine o2) {
                // Sorts by ascending startLoadTime, so the earliest one is taken first. For
                // example, 5000 vs 2000 gives 1, so the 2000 engine sorts ahead.
                return o1.startLoadTime < o2.startLoadTime ? -1
                        : (o1.startLoadTime == o2.startLoadTime ? 0 : 1);
            }
        });
    }

    public void start(DownLoadEngine task) {
        Log.e("Dispatch-start", "开始-------------------" + runningEngines.size() + "  " + readyEngines.size());
        if (runningEngines.contains(task)) {
            task.start();
        } else {
            // Removing first keeps an engine that is waiting from being queued twice.
            readyEngines.remove(task);
            // With the default limit of 3 and three engines running, a fourth is queued and marked
            // ready instead of started.
            if (runningEngines.size() < maxDownLoadSize) {
                runningEngines.add(task);
                task.start();
            } else {
                readyEngines.add(task);
                task.ready();
            }
        }
        Log.e("Dispatch-start", "开始结束-------------------" + runningEngines.size() + "  " + readyEngines.size());
    }

    public void startNext(DownLoadEngine task) {
        if (task == null) return;
        // The queued engine is promoted whether or not the finished engine was found in
        // runningEngines.
        Log.e("Dispatch-start", "自动移除----" + runningEngines.remove(task));
        if (readyEngines.size() > 0) {
            sort();
            DownLoadEngine t = readyEngines.removeFirst();
            runningEngines.add(t);
            t.start();
        }
    }
}
