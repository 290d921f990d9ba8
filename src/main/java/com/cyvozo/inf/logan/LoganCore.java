/*
 * Turns log, flush and send requests into LogTask objects on a shared ConcurrentLinkedQueue, which
 * a LogWriterThread started in the constructor drains. The writer receives the directory, prefix,
 * limits, key and IV copied from the LoganConfig. Tasks raised on the main thread are first posted
 * to a background HandlerThread and only then enqueued. Every enqueue wakes the writer. Write
 * records are stamped on the caller's thread, and they are dropped once the queue reaches
 * maxCacheCount.
 */
package com.cyvozo.inf.logan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

class LoganCore {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile LoganCore instance;

    private ConcurrentLinkedQueue<LogTask> pendingQueue = new ConcurrentLinkedQueue<>();
    private LogWriterThread writerThread;
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat timeFormat;

    private String dirPath;
    private String namePrefix;
    private long maxAge;
    private long maxDirSize;
    private long maxFileSize;
    private long maxCacheCount;
    private String encryptKey;
    private String encryptIv;

    private Handler workHandler;

    private Date reusableDate;

    private LoganCore(LoganConfig config) {
        dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        reusableDate = new Date();

        // An invalid config throws here, so no instance is stored and the next getInstance call
        // tries again with its own config.
        if (!config.isValid()) {
            throw new NullPointerException("config's param is invalid");
        }

        this.dirPath = config.dirPath;
        this.namePrefix = config.namePrefix;
        this.maxAge = config.maxAge;
        this.maxDirSize = config.maxDirSize;
        this.maxFileSize = config.maxFileSize;
        this.maxCacheCount = config.maxCacheCount;

        // The key and IV bytes are decoded with the platform default charset before they are
        // handed to the writer thread.
        this.encryptKey = new String(config.encryptKey);
        this.encryptIv = new String(config.encryptIv);

        startThreads();
    }

    /**
     * Adding before waking ensures the writer finds the task when it runs.
     */
    private void enqueue(LogTask task) {
        pendingQueue.add(task);
        if (writerThread != null) {
            writerThread.wake();
        }
    }

    /**
     * Synchronized because every caller shares reusableDate and the SimpleDateFormat, and
     * SimpleDateFormat is not thread-safe. If formatting fails, the raw millisecond count is
     * returned as digits.
     */
    private synchronized String formatTime(long time) {

        String timeString = null;

        try {
            reusableDate.setTime(time);
            timeString = timeFormat.format(reusableDate);
        } catch (Exception ex) {
        }

        if (TextUtils.isEmpty(timeString)) {
            timeString = Long.toString(time);
        }

        return timeString;

    }

    /**
     * Parses a yyyy-MM-dd day as local midnight in the default time zone. It returns 0 on failure,
     * and callers reject any result <= 0.
     */
    private synchronized long parseDay(String day) {

        long time = 0;

        try {
            Date date = dayFormat.parse(day);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * The null check makes this idempotent. The HandlerThread looper backs workHandler, which
     * dispatch uses for main-thread calls.
     */
    private void startThreads() {
        if (writerThread == null) {
            writerThread = new LogWriterThread(pendingQueue, namePrefix, dirPath, maxAge,
                maxFileSize, maxDirSize, encryptKey, encryptIv);
            writerThread.setName("logan-thread");
            writerThread.start();

            HandlerThread handlerThread = new HandlerThread("logan-nonmaincache");
            handlerThread.start();
            workHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * The config is used only by the call that creates the instance; later calls return the
     * existing core and ignore their argument.
     */
    static LoganCore getInstance(LoganConfig config) {
        if (instance == null) {
            synchronized (LoganCore.class) {
                if (instance == null) {
                    instance = new LoganCore(config);
                }
            }
        }
        return instance;
    }

    // 主线程上的任务转到后台线程入队
    private void dispatch(final LogTask task) {
        // Main-thread callers are moved onto the background handler; other threads enqueue
        // directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    enqueue(task);
                }
            });
        } else {
            enqueue(task);
        }
    }

    void flush() {
        if (TextUtils.isEmpty(this.dirPath)) {
            return;
        }

        LogTask task = new LogTask();
        task.type = LogTask.TaskType.FLUSH;
        dispatch(task);
    }

    File getDirectory() {
        return new File(dirPath);
    }

    void sendLogByDate(String date, int status, JoinClassInteractor callback) {
        if (TextUtils.isEmpty(this.dirPath) || TextUtils.isEmpty(date)) {
            return;
        }

        long timeVal = parseDay(date);
        if (timeVal <= 0) {
            return;
        }

        LogTask task = new LogTask();
        SendPayload payload = new SendPayload();
        task.type = LogTask.TaskType.SEND;
        // The send target day is passed to the writer as the decimal string of its local-midnight
        // milliseconds.
        payload.timestamp = String.valueOf(timeVal);
        payload.callback = callback;
        payload.mode = status;
        task.sendPayload = payload;
        dispatch(task);
    }

    void sendLogsByDates(String[] dates, JoinClassInteractor callback) {
        if (TextUtils.isEmpty(this.dirPath) || dates == null || dates.length == 0) {
            return;
        }

        // Each parsable day becomes its own SEND task sharing one callback; blank or unparsable
        // days are skipped without failing the rest.
        for (String day : dates) {
            if (TextUtils.isEmpty(day)) {
                continue;
            }

            long dayTime = parseDay(day);
            if (dayTime <= 0) {
                continue;
            }

            LogTask task = new LogTask();
            SendPayload payload = new SendPayload();
            task.type = LogTask.TaskType.SEND;
            payload.timestamp = String.valueOf(dayTime);
            payload.callback = callback;
            task.sendPayload = payload;
            dispatch(task);
        }
    }

    void writeLogRecord(
        int logType, String tag, String content, int priority, int status,
        String ext1, String ext2, String ext3, String ext4) {

        if (TextUtils.isEmpty(content)) {
            return;
        }



        LogTask task = new LogTask();
        task.type = LogTask.TaskType.WRITE;


        LogRecord record = new LogRecord();
        record.logType = logType;
        record.tag = tag;
        record.content = content;
        record.level = priority;
        // The timestamp records when the call was made, not when the writer thread handles it.
        record.time = formatTime(System.currentTimeMillis());
        record.extra = status;
        record.ext1 = ext1;
        record.ext2 = ext2;
        record.ext3 = ext3;
        record.ext4 = ext4;
        task.logRecord = record;

        // When the queue already holds maxCacheCount tasks (500 by default), this record is
        // silently dropped. Flush and send tasks are not capped.
        if (pendingQueue.size() < maxCacheCount) {
            dispatch(task);
        }
    }

    void writeLogWithThreadInfo(String tag, String message, int level) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        LogTask task = new LogTask();
        task.type = LogTask.TaskType.WRITE;

        LogRecord record = new LogRecord();

        String threadName = Thread.currentThread().getName();
        long threadId = Thread.currentThread().getId();
        // The thread details are captured here, before dispatch can hop to the background handler.
        boolean isThreadMain = Looper.getMainLooper() == Looper.myLooper();

        record.tag = tag;
        record.content = message;
        record.priority = level;
        record.isMainThread = isThreadMain;
        record.threadId = threadId;
        record.threadName = threadName;
        task.logRecord = record;

        if (pendingQueue.size() < maxCacheCount) {
            dispatch(task);
        }

    }

    void writeLog(String tag, String content, int priority, int status,
                  String ext1, String ext2, String ext3, String ext4) {
        // -1 marks entries that come without an explicit log type.
        writeLogRecord(-1, tag, content, priority, status, ext1, ext2, ext3, ext4);
    }
}
