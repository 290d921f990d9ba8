package com.cyvozo.inf.logan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Drains the task queue into the log store: writes records to the day's file, and for a send
 * hands a copy (".copy") of the requested day's file to the task's callback. Files older than the
 * maximum age are removed when the store opens; writing stops while the folder is over its size.
 */
class LogWriterThread extends Thread {

    private static final String COPY_SUFFIX = ".copy";
    private final Object lock = new Object();
    private final ConcurrentLinkedQueue<LogTask> queue;
    private final String dirPath;
    private final long maxAge;
    private final long maxDirSize;
    private final LoganProxy store;
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private volatile boolean running = true;

    LogWriterThread(ConcurrentLinkedQueue<LogTask> queue, String namePrefix, String dirPath, long maxAge,
                    long maxFileSize, long maxDirSize, String encryptKey, String encryptIv) {
        this.queue = queue;
        this.dirPath = dirPath;
        this.maxAge = maxAge;
        this.maxDirSize = maxDirSize;
        removeExpired();
        store = LoganProxy.getInstance();
        store.setConfig(new LoganSettings(maxFileSize, maxAge));
        store.open(dirPath, encryptKey, 0, encryptIv, encryptIv);
    }

    void wake() {
        synchronized (lock) {
            lock.notify();
        }
    }

    void quit() {
        running = false;
        wake();
    }

    @Override
    public void run() {
        while (running) {
            LogTask task = queue.poll();
            if (task == null) {
                synchronized (lock) {
                    try {
                        lock.wait(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                continue;
            }
            if (task.isValid()) {
                handle(task);
            }
        }
    }

    private void handle(LogTask task) {
        switch (task.type) {
            case WRITE:
                if (dirSize() < maxDirSize) {
                    LogRecord r = task.logRecord;
                    store.write(String.valueOf(r.threadId), r.isMainThread ? 1 : 0, r.threadName, r.toLine(),
                            queue.size(), r.time, r.tag, null, null);
                }
                break;
            case FLUSH:
                store.flush();
                break;
            case SEND:
                send(task.sendPayload);
                break;
            default:
                break;
        }
    }

    private void send(SendPayload payload) {
        store.flush();
        String name = day.format(new Date(Long.parseLong(payload.timestamp)));
        File src = new File(dirPath, name);
        if (!src.isFile()) {
            return;
        }
        File copy = new File(dirPath, name + COPY_SUFFIX);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            copy.delete();
            return;
        }
        payload.callback.sendLog(copy);
    }

    private long dirSize() {
        long size = 0;
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.length();
            }
        }
        return size;
    }

    private void removeExpired() {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File f : files) {
            try {
                Date d = day.parse(f.getName().replace(COPY_SUFFIX, ""));
                if (d != null && now - d.getTime() > maxAge) {
                    f.delete();
                }
            } catch (java.text.ParseException e) {
                // not a log file
            }
        }
    }
}
