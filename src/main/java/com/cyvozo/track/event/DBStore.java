/*
 * Buffers tracking events in two parallel pipelines, normal and quick, each with an in-memory
 * queue, a database table, a cached row count and a set of ids whose delete failed. Events enter a
 * queue or a table, are later fetched in batches, posted synchronously through Retrofit, and
 * deleted by id when the server answers 200, 400, 413 or 417. After init, a main-looper handler
 * ticks each second and starts flush and drain jobs according to the configured intervals.
 * Blocking work goes through asyncExecute, and volatile flags skip a second job of the same kind
 * while one is marked running.
 */
package com.cyvozo.track.event;

import android.database.CursorWindow;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvozo.track.event.db.TrackDatabase;
import com.cyvozo.track.event.db.TrackEventQuickTableModel;
import com.cyvozo.track.event.db.TrackEventTableModel;
import com.cyvozo.track.event.net.TrackerRetrofitManager;
import com.cyvozo.track.event.utils.NetworkHelper;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;


/**
 * 数据存储操作
 */
public class DBStore {

    private final static String TAG = "DBStore";

    // 正在上传标志
    private volatile boolean uploading = false;
    /**
     * Set by setUploading and setUploadingQuick around uploadEvents and uploadEventsQuick. While a
     * flag is true, insert and insertQuick put new events into the matching memory queue instead
     * of the table, and that queue is moved into the table when the flag is cleared.
     */
    private volatile boolean uploadingQuick = false;

    // db中埋点数量
    private AtomicInteger mEventCountInDB = new AtomicInteger();
    /**
     * Estimated row counts of the normal and quick tables, raised after inserts and lowered after
     * deletes with a floor of zero. syncNormalEventCount and syncQuickEventCount overwrite them
     * from the table whenever the matching synced flag is false. They drive both the upload
     * trigger (mUploadBuffSize) and the table wipe (mClearDbTableErrorCount).
     */
    private AtomicInteger mQuickEventCountInDB = new AtomicInteger();

    // db中埋点数量 是否已经从db中同步
    private AtomicBoolean mIsEventCountSynced = new AtomicBoolean(false);
    /**
     * Start false so that the first sync reads the real row count. The force-sync jobs and the
     * empty-fetch branch of the drain jobs set them back to false. A sync sets them true only
     * after a read that returned a count of zero or more.
     */
    private AtomicBoolean mIsQuickEventCountSynced = new AtomicBoolean(false);

    /**
     * Event count that triggers a store or an upload, kept within 1..20 by setUploadBuffSize. It
     * is compared with >= in countReadyUpload and cacheNormalEvents, but with > in
     * countNormalEvents and countQuickEvents.
     */
    private volatile int mUploadBuffSize = DEFAULT_BUFFER_SIZE;

    /**
     * Upload intervals counted in timer ticks of MIN_TIME_DIFF ms, so the default 5 fires on every
     * fifth tick, about every 5 seconds; the setters keep both within 5..20.
     */
    private volatile int mUploadNormalTimeInterval = DEFAULT_NORMAL_BUFFER_TIME;
    private volatile int mUploadQuickTimeInterval = DEFAULT_QUICK_BUFFER_TIME;

    /**
     * Rows fetched per database read and events sent per request, kept within 100..500.
     */
    private volatile int mUploadBatchSize = BATCH_DEFAULT_SIZE;

    /**
     * Row count at which a table is wiped instead of uploaded, kept within 1000..200000. It is
     * checked when a count is synced from the table and when countNormalEvents or countQuickEvents
     * adds rows.
     */
    private volatile int mClearDbTableErrorCount = DB_ERROR_DEFAULT_COUNT;

    // sqlite 单次操作大小，单位 KB
    private volatile int mCursorWindowSize = CURSOR_WINDOW_DEFAULT_SIZE;

    /**
     * Size of the normal memory queue up to which cacheNormalEvents still queues events, kept
     * within 50..8000; beyond it, events go straight to the table.
     */
    private volatile int mCacheQueueSize = CACHE_QUEUE_DEFAULT_SIZE;

    /**
     * Byte limit on the database file, checked by belowMemThreshold before each store. The default
     * is 32 MB, and setDbFileSize keeps it within 5 MB..50 MB.
     */
    private volatile int mDbFileSize = DB_FILE_DEFAULT_SIZE;

    /**
     * Delay in milliseconds between the first event queued by cacheQuickEvents and the
     * MSG_FLUSH_QUICK_CACHE_QUEUE message that sends the queue, kept within 0..2000.
     */
    private volatile int mQuickCacheUploadTime = QUICK_CACHE_DEFAULT_TIME;

    /**
     * Capacity of the quick memory queue, kept within 0..1000. With the default 0, the test size()
     * < 0 in cacheQuickEvents fails, so every quick event is sent directly.
     */
    private volatile int mQuickCacheQueueSize = QUICK_CACHE_DEFAULT_SIZE;

    // 从db删除失败的事件id
    private Set<Long> mDeleteErrorEventIds= Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
    /**
     * Ids of rows that were uploaded but whose delete removed no rows or threw. They are retried
     * before later fetches and batches. While a set holds more than one id, fetched rows with
     * those ids are left out of request bodies.
     */
    private Set<Long> mDeleteErrorQuickEventIds= Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());

    private LinkedBlockingQueue<TrackEventTableModel> mNormalEventsCache = new LinkedBlockingQueue<>();
    /**
     * Unbounded memory queues for events waiting to reach the table. They are filled while an
     * upload runs, when an insert fails, and by the cache methods. They are emptied with drainTo
     * by the flush jobs, the clear-cache-list jobs and uploadQuickEventsCacheJob.
     */
    private LinkedBlockingQueue<TrackEventQuickTableModel> mQuickEventsCache = new LinkedBlockingQueue<>();

    private volatile boolean mIsClearingNormalEventsCache = false;
    /**
     * Set on the caller's thread just before a flush job is submitted and cleared in the job's
     * finally block, so a flush requested while one is queued or running returns early. The quick
     * flag is shared by flushQuickEventsCacheJob and uploadQuickEventsCacheJob.
     */
    private volatile boolean mIsClearingQuickEventsCache = false;

    private volatile boolean mIsClearingNormalEventsDb = false;
    /**
     * Same set-before-submit and clear-in-finally pattern, for the jobs that drain each table to
     * the server.
     */
    private volatile boolean mIsClearingQuickEventsDb = false;

    /**
     * Created on the main looper; drives the periodic poll and the delayed quick-queue flush.
     */
    private final TimerHandler mMainHandler = new TimerHandler();

    private static final int EVENT_KAFKA_MAX_SIZE = 1024000;

    private static final int EVENT_NGINX_MAX_SIZE = 15 * 1024 * 1024;

    // max size of db file : 50M
    private static final int DB_FILE_MAX_SIZE = 50 * 1024 * 1024;

    // min size of db file : 5M
    private static final int DB_FILE_MIN_SIZE = 5 * 1024 * 1024;

    // default size of db file : 32M
    private static final int DB_FILE_DEFAULT_SIZE = 32 * 1024 * 1024;

    /**
     * Poll period in milliseconds; the interval fields count ticks of this length.
     */
    private static final int MIN_TIME_DIFF = 1000;
    /**
     * Cursor window bounds in KB. setCursorWindowSize caps at the default of 2048 KB, so 512..2048
     * is the usable range.
     */
    private static final int CURSOR_WINDOW_MIN_SIZE = 512;
    private static final int CURSOR_WINDOW_DEFAULT_SIZE = 2048;

    /**
     * Bounds for mCacheQueueSize; the default sits between them.
     */
    private static final int CACHE_QUEUE_MIN_SIZE = 50;
    private static final int CACHE_QUEUE_MAX_SIZE = 8000;
    private static final int CACHE_QUEUE_DEFAULT_SIZE = 1000;

    /**
     * Bounds for the upload trigger and the tick intervals; the interval defaults double as their
     * lower bounds in the setters.
     */
    private static final int MIN_BUFFER_SIZE = 1;
    private static final int MAX_BUFFER_SIZE = 20;
    private static final int DEFAULT_BUFFER_SIZE = 8;
    private static final int MAX_BUFFER_TIME = 20;
    private static final int DEFAULT_NORMAL_BUFFER_TIME = 5;
    private static final int DEFAULT_QUICK_BUFFER_TIME = 5;


    /**
     * Batch bounds; the default also serves as the lower bound in setUploadBatchSize.
     */
    private static final int BATCH_MAX_SIZE = 500;
    private static final int BATCH_DEFAULT_SIZE = 100;

    private static final int DB_ERROR_MIN_COUNT = 1000;
    private static final int DB_ERROR_MAX_COUNT = 200000;
    private static final int DB_ERROR_DEFAULT_COUNT = 100000;

    /**
     * Bounds for the quick queue capacity and delay; zero is allowed for both.
     */
    private static final int QUICK_CACHE_MIN_SIZE = 0;
    private static final int QUICK_CACHE_DEFAULT_SIZE = 0;
    private static final int QUICK_CACHE_MAX_SIZE = 1000;

    private static final int QUICK_CACHE_MIN_TIME = 0;
    private static final int QUICK_CACHE_DEFAULT_TIME = 200;
    private static final int QUICK_CACHE_MAX_TIME = 2000;


    /**
     * Handler message codes; they only need to differ from each other for hasMessages and the
     * switch in TimerHandler.
     */
    private static final int MSG_POLL_TIMER = 10001;
    private static final int MSG_FLUSH_QUICK_CACHE_QUEUE = 10002;

    private Disposable disposable;


    private void timeReadyUpload() {
        try {
            uploadEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void timeReadyUploadQuick() {
        try {
            uploadEventsQuick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called right after an insert raised a cached count. Once the count reaches mUploadBuffSize,
     * it uploads synchronously on the current thread: with a limit of 8, the insert that takes the
     * count from 7 to 8 starts uploadEvents. Exceptions are printed and dropped, so the insert job
     * still finishes.
     */
    private void countReadyUpload(boolean isQuickEvent) {
        try {
            if (isQuickEvent) {
                if (mQuickEventCountInDB.get() >= mUploadBuffSize) {
                    ZLog.d(TAG, "countReadyUpload: quick event.");
                    uploadEventsQuick();
                }
            } else {
                if (mEventCountInDB.get() >= mUploadBuffSize) {
                    ZLog.d(TAG, "countReadyUpload: normal event.");
                    uploadEvents();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers callbacks with TrackDatabase, keyed by each model's simple class name. The
     * callbacks only schedule a count resync; they start no upload themselves.
     */
    private void counterObserver() {

        TrackDatabase.getInstance().addObserver(TrackEventTableModel.class.getSimpleName(), new Runnable() {
            @Override
            public void run() {
                // This runs when the table of normal events (TrackEventTableModel)
                // changes. A recount is queued only while the cached count is below 1, so rows
                // written outside this class are found and uploaded by the timer.
                if (mEventCountInDB.get() < 1) {
                    forceSyncDbNormalCountJob();
                }
            }
        });

        TrackDatabase.getInstance().addObserver(TrackEventQuickTableModel.class.getSimpleName(), new Runnable() {
            @Override
            public void run() {
                // Mirror of the normal-table rule for the quick table.
                if (mQuickEventCountInDB.get() < 1) {
                    forceSyncDbQuickCountJob();
                }
            }
        });
    }

    /**
     * Applies a row delta to the normal count. A negative delta only clamps the count at zero. A
     * positive one first checks the wipe limit, which needs the count strictly above
     * mClearDbTableErrorCount. Otherwise it starts a drain job once the count passes
     * mUploadBuffSize: with a limit of 8, going from 8 to 9 starts clearNormalEventsFromDbJob,
     * while reaching 8 does not.
     */
    private void countNormalEvents(int count) {
        mEventCountInDB.addAndGet(count);
        if (count < 0) {
            if (mEventCountInDB.get() < 0) {
                mEventCountInDB.set(0);
            }
        }
        if (count > 0) {
            if (mEventCountInDB.get() > mClearDbTableErrorCount) {
                if (clearNormalEventsTableInDB()) {
                    // clearNormalEventsTableInDB already zeroes the count when rows were removed.
                    // If the wipe removed nothing, the count stays above the limit and the next
                    // positive delta tries again.
                    mEventCountInDB.set(0);
                }
            } else if (mEventCountInDB.get() > mUploadBuffSize) {
                clearNormalEventsFromDbJob();
            }
        }
    }


    /**
     * Same as countNormalEvents, but for the quick count, and the wipe starts as soon as the count
     * reaches mClearDbTableErrorCount (>= instead of >).
     */
    private void countQuickEvents(int count) {
        mQuickEventCountInDB.addAndGet(count);
        if (count < 0) {
            if (mQuickEventCountInDB.get() < 0) {
                mQuickEventCountInDB.set(0);
            }
        }
        if (count > 0) {
            if (mQuickEventCountInDB.get() >= mClearDbTableErrorCount) {
                if (clearQuickEventsTableInDB()) {
                    mQuickEventCountInDB.set(0);
                }
            } else if (mQuickEventCountInDB.get() > mUploadBuffSize) {
                clearQuickEventsFromDbJob();
            }
        }
    }

    /**
     * When the database file is over mDbFileSize, both tables are wiped, the quick one also when
     * the normal one was already empty, and the store goes ahead. A wipe of an empty table removes
     * no rows, and the file need not shrink at once, so the event is kept all the same.
     */
    private boolean checkMemThreshold() {
        // Each clear catches its own failures and resets its counter only when it removed rows, so
        // a failed wipe leaves the cached count as it was.
        if (!belowMemThreshold()) {
            clearNormalEventsTableInDB();
            clearQuickEventsTableInDB();
        }
        return true;
    }


    /**
     * 是否低于内存阈值
     *
     * @return true-小于, false-大于
     */
    boolean belowMemThreshold() {
        long dbFileLength = TrackDatabase.getInstance().getDbFileLength();
        // A length of zero or less counts as below the limit. With the default limit of 33,554,432
        // bytes, a 40 MB file returns false.
        return dbFileLength <= 0 || dbFileLength <= mDbFileSize;
    }

    /**
     * 重置变量到默认值
     */
    void restoreDefaultValue() {
        // Resets the upload, batch, wipe, queue and cursor window settings, then reapplies the
        // window size. mDbFileSize and the two quick-queue settings keep their current values.
        mUploadBuffSize = DEFAULT_BUFFER_SIZE;
        mUploadNormalTimeInterval = DEFAULT_NORMAL_BUFFER_TIME;
        mUploadQuickTimeInterval = DEFAULT_QUICK_BUFFER_TIME;
        mUploadBatchSize = BATCH_DEFAULT_SIZE;
        mClearDbTableErrorCount = DB_ERROR_DEFAULT_COUNT;
        mCacheQueueSize = CACHE_QUEUE_DEFAULT_SIZE;
        mCursorWindowSize = CURSOR_WINDOW_DEFAULT_SIZE;
        changeCursorWindowSize();
    }

    /**
     * The jobs here make blocking database or network calls, so they are handed to ThreadManager
     * instead of running on the caller. For the timer, the caller is the main thread.
     */
    private void asyncExecute(Runnable task) {
        ThreadManager.getInstance().execute(task);
    }


    /**
     * Each synced flag must be cleared first, because a sync returns at once while its flag is
     * true. The normal count is reread before the quick one, on the same worker.
     */
    void forceSyncDbCountJob() {
        ZLog.d(TAG, "forceSyncDbCountJob: ");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                mIsEventCountSynced.set(false);
                syncNormalEventCount();

                mIsQuickEventCountSynced.set(false);
                syncQuickEventCount();
            }
        });
    }

    /**
     * Writes CursorWindow's private static sCursorWindowSize through reflection, converting KB to
     * bytes, so 2048 becomes 2,097,152. Any failure, such as the field being absent or access
     * being refused on a given Android version, is printed and ignored, and the previous value
     * stays.
     */
    private void changeCursorWindowSize() {
        ZLog.d(TAG, "changeCursorWindowSize, mCursorWindowSize = " + mCursorWindowSize);
        try {
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            field.set(null, mCursorWindowSize * 1024);
            ZLog.d(TAG, "changeCursorWindowSize, ok! ");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Expected to run once: it queues a count resync, posts the first poll tick one second out,
     * and registers the table observers. A second call would post a second MSG_POLL_TIMER, and
     * because each handled tick posts the next, both chains would keep running.
     */
    void init() {
        try {
            forceSyncDbCountJob();
            mMainHandler.sendEmptyMessageDelayed(MSG_POLL_TIMER, MIN_TIME_DIFF);
            counterObserver();
        } catch (Throwable e) {
            ZLog.d(TAG, "timer:  " + e.getLocalizedMessage());
        }
    }

    //---- normal 数据处理流程

    private void clearCacheList() {
        // Runs after an upload ends (from setUploading(false)) and moves events queued during the
        // upload into the table with one insert. On success it raises the count by the number of
        // returned ids and may start the next upload; on failure the events go back into the
        // queue.
        ZLog.d(TAG, "clearCacheList");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mNormalEventsCache.size() > 0) {
                        ZLog.d(TAG, "clearCacheList: mEventsWhenUploading.size = " + mNormalEventsCache.size());
                        // Resync before the insert: a recount taken after it would already include
                        // the new rows, and the add below would then count them twice.
                        syncNormalEventCount();
                        ArrayList<TrackEventTableModel> trackEvents = new ArrayList<>();
                        // drainTo empties the queue into a local list; events added afterwards
                        // stay queued for a later pass.
                        mNormalEventsCache.drainTo(trackEvents);
                        long[] resultIds = null;
                        try {
                            resultIds = TrackDatabase.getInstance().getTrackEventDao().insertMultiEvents(trackEvents);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        StringBuilder sb = null;
                        if (ZLog.isDebug()) {
                            sb = new StringBuilder();
                            for (TrackEventTableModel model : trackEvents) {
                                sb.append(model.mark());
                                sb.append('|');
                            }
                        }
                        if (resultIds != null && resultIds.length > 0) {
                            ZLog.d(TAG, "clearCacheList: insert cache events to db, success. count = " + resultIds.length + ", " + (sb != null ? sb.toString() : ""));
                            mEventCountInDB.addAndGet(resultIds.length);
                            countReadyUpload(false);
                        } else {
                            ZLog.d(TAG, "clearCacheList: insert cache events to db, failed." + (sb != null ? sb.toString() : ""));
                            // The whole batch is requeued, so a failing insert keeps the events in
                            // memory for the next flush.
                            mNormalEventsCache.addAll(trackEvents);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts both flush jobs and both drain jobs at once. Each flush job ends by requesting a
     * drain itself. If the drain started here is still marked running then, that request returns
     * early, and the rows stored by the flush wait for the next timer tick or threshold.
     */
    void uploadAllEventsAfterToBackground() {
        flushNormalEventsCacheJob();
        flushQuickEventsCacheJob();
        clearNormalEventsFromDbJob();
        clearQuickEventsFromDbJob();
    }

    /**
     * Single-table form of forceSyncDbCountJob, used by the normal table's observer.
     */
    private void forceSyncDbNormalCountJob() {
        ZLog.d(TAG, "forceSyncDbNormalCountJob: ");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                mIsEventCountSynced.set(false);
                syncNormalEventCount();
            }
        });
    }

    /**
     * 调用数据库中的表，查看是否有记录
     * 若有，则全部取出上传，并删除DB中的数据（若上传成功）
     * if 成功 then 清除DB
     */
    private void clearNormalEventsFromDbJob() {
        // Only the process whose config reports isMainProcess drains the table; other processes
        // leave the rows for it.
        if (!ZMTrack.getInstance().getTrackerConfig().isMainProcess()) {
            return;
        }

        if (mIsClearingNormalEventsDb) {
            ZLog.d(TAG, "clearNormalEventsFromDbJob, clearing.");
            return;
        }
        ZLog.d(TAG, "clearNormalEventsFromDbJob: ");
        // The flag is set before submitting, not inside the job, so a second call arriving before
        // the job starts also returns early. The finally block below clears it on every exit,
        // including the offline return.
        mIsClearingNormalEventsDb = true;
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "clearNormalEventsFromDbJob, net error.");
                        return;
                    }

                    // The count is resynced and earlier failed deletes are retried first, so the
                    // pass count below is based on the rows actually left.
                    syncNormalEventCount();
                    clearDeleteErrorNormalEventsIds();

                    int count = mEventCountInDB.get();
                    if (count > 0) {
                        int oneMax = mUploadBatchSize;
                        // One pass more than the number of full batches. For example, 250 rows
                        // with a batch of 100 give 3 passes of up to 100 each, and 200 rows also
                        // give 3 passes, the last one reading whatever remains.
                        int loop = count / oneMax + 1;
                        ZLog.d(TAG, "clearNormalEventsFromDbJob, start, count = " + count + ", loop = " + loop);
                        for (int i = 0; i < loop; i++) {
                            List<TrackEventTableModel> eventsFromDB = TrackDatabase.getInstance().getTrackEventDao().fetchEventsFromDB(oneMax);
                            if (null != eventsFromDB && eventsFromDB.size() >= 1) {
                                ZLog.d(TAG, "clearNormalEventsFromDbJob: upload start, i = " + i);
                                int size = eventsFromDB.size();
                                // uploadNormalEvents fills this with the id of each fetched row,
                                // in list order; entries for rows with a null id stay null.
                                Long[] uploadIds = new Long[size];

                                boolean uploaded = uploadNormalEvents(eventsFromDB, uploadIds);
                                if (uploaded && size > 0) {
                                    // If failed ids are pending, this batch's ids join them and
                                    // the whole set is deleted in one call; otherwise only this
                                    // batch is deleted. Either way, a failed delete puts the ids
                                    // back into mDeleteErrorEventIds.
                                    if (mDeleteErrorEventIds.size() > 0) {
                                        Collections.addAll(mDeleteErrorEventIds, uploadIds);
                                        clearDeleteErrorNormalEventsIds();
                                    } else {
                                        removeNormalEventsFromDB(uploadIds);
                                    }
                                }
                                ZLog.d(TAG, "clearNormalEventsFromDbJob: upload end, i = " + i);
                            } else {
                                ZLog.d(TAG, "clearNormalEventsFromDbJob, eventSize == 0");
                                // An empty first read while the cached count was positive means
                                // the count was ahead of the table, so the flag is cleared to
                                // force a recount from the table.
                                if (i == 0) {
                                    mIsEventCountSynced.set(false);
                                    syncNormalEventCount();
                                }
                            }
                        }
                        ZLog.d(TAG, "clearNormalEventsFromDbJob, end...");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    mIsClearingNormalEventsDb = false;
                }
            }
        });
    }

    /**
     * 删除数据和id
     */
    private void removeNormalEventsFromDB(Long[] idArray) {
        // Deletes uploaded rows by id. When rows are removed, the count is lowered through
        // countNormalEvents, which clamps at zero. When the delete removes nothing or throws,
        // every id goes into mDeleteErrorEventIds for a later retry. With 100 ids and 100 rows
        // removed, the count drops by 100.
        ZLog.d(TAG, "removeNormalEventsFromDB.");
        if (null == idArray || idArray.length < 1) {
            ZLog.d(TAG, "removeNormalEventsFromDB, ids are null.");
            return;
        }

        int resultCount = 0;
        try {
            resultCount = TrackDatabase.getInstance().getTrackEventDao().deleteTrackEventsByIds(idArray);
        } catch (Exception e) {
            ZLog.e(TAG, "removeNormalEventsFromDB onError " + e.getLocalizedMessage());
        }

        if (ZLog.isDebug()) {
            String tips;
            if (resultCount > 0) {
                tips = "success.";
            } else {
                tips = "failed.";
            }
            ZLog.d(TAG, "removeNormalEventsFromDB, delete db, " + tips + " idArray = " + Arrays.toString(idArray));
        }

        if (resultCount > 0) {
            countNormalEvents(-resultCount);
        } else {
            Collections.addAll(mDeleteErrorEventIds, idArray);
        }
    }

    /**
     * Collection form, used with the pending-failure set and with id lists from uploadEvents. It
     * resyncs first and lowers the count directly with the same zero floor, without the wipe and
     * drain checks of countNormalEvents.
     */
    private void removeNormalEventsFromDB(Collection<Long> ids) {
        ZLog.d(TAG, "removeNormalEventsFromDB.");
        if (null == ids || ids.size() < 1) {
            ZLog.d(TAG, "removeNormalEventsFromDB, ids are null.");
            return;
        }

        syncNormalEventCount();
        Long[] idArray = new Long[ids.size()];
        ids.toArray(idArray);
        // The source is emptied before the delete. When the source is mDeleteErrorEventIds itself,
        // a failure re-adds exactly these ids below.
        ids.clear();

        int resultCount = 0;
        try {
            resultCount = TrackDatabase.getInstance().getTrackEventDao().deleteTrackEventsByIds(idArray);
        } catch (Exception e) {
            ZLog.e(TAG, "removeNormalEventsFromDB onError " + e.getLocalizedMessage());
        }

        if (resultCount > 0) {
            ZLog.d(TAG, "removeNormalEventsFromDB, delete db, success, rows = " + resultCount + ",idArray = " + Arrays.toString(idArray));
            mEventCountInDB.addAndGet(-resultCount);
            if (mEventCountInDB.get() < 0) {
                mEventCountInDB.set(0);
            }
        } else {
            ZLog.d(TAG, "removeNormalEventsFromDB, delete db, failed.,idArray = " + Arrays.toString(idArray));
            Collections.addAll(mDeleteErrorEventIds, idArray);
        }
    }

    /**
     * 删除报错的一些id号
     */
    private void clearDeleteErrorNormalEventsIds() {
        // Copies the pending ids and empties the set before deleting, so the array overload can
        // re-add the same ids if the delete fails again.
        if (mDeleteErrorEventIds.size() > 0) {
            ZLog.d(TAG, "clearDeleteErrorNormalEventsIds: ");
            Long[] errorIdArray = new Long[mDeleteErrorEventIds.size()];
            mDeleteErrorEventIds.toArray(errorIdArray);
            mDeleteErrorEventIds.clear();
            removeNormalEventsFromDB(errorIdArray);
        }
    }

    /**
     * 清空本地的事件表
     */
    private boolean clearNormalEventsTableInDB() {
        // Deletes every row. deleteAll's return is taken as the number of removed rows, so an
        // empty table or a thrown error gives false and leaves the cached count alone.
        ZLog.d(TAG, "clearNormalEventsTableInDB: ");
        int count = 0;
        try {
            count = TrackDatabase.getInstance().getTrackEventDao().deleteAll();
            ZLog.d(TAG, "clearNormalEventsTableInDB: count = " + count);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        boolean isOK =  count > 0;
        if (isOK) {
            mEventCountInDB.set(0);
        }
        return isOK;
    }

    /**
     * 把事件发送到服务器
     * if 成功  then true else false
     */
    private boolean uploadNormalEvents(List<TrackEventTableModel> trackEvents, Long[] uploadIds) {
        // Sends one batch and reports success. A 200 counts as success, and so does any code
        // accepted by isErrorCodeToBeRemoved, so the caller then deletes those rows. It fills
        // uploadIds and removes skipped events from the passed list, which changes the caller's
        // list.
        ZLog.d(TAG, "uploadNormalEvents");
        if (null == trackEvents || trackEvents.size() < 1) {
            ZLog.d(TAG, "uploadNormalEvents, list is null.");
            return false;
        }

        try {
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "uploadNormalEvents, net error.");
                return false;
            }

            boolean result = true;

            int count = trackEvents.size();

            Map<String, Integer> trackTypeCountMap = new HashMap<>();
            List<TrackEventTableModel> skippedEvents = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                boolean isToBeAdd = true;
                TrackEventTableModel model = trackEvents.get(i);
                if (uploadIds != null) {
                    if (model.getId() != null) {
                        // Ids are copied before the skip test, so a skipped row's id is still
                        // returned and will be deleted along with the batch.
                        uploadIds[i] = model.getId();
                    }
                }
                if (isToBeAdd) {
                    // A row is left out only when the failed-delete set holds more than one id and
                    // contains this row's id; with a single pending id, nothing is skipped.
                    if (null != model.getId() && mDeleteErrorEventIds.size() > 1 && mDeleteErrorEventIds.contains(model.getId())) {
                        skippedEvents.add(model);
                        isToBeAdd = false;
                    } else {
                        isToBeAdd = true;
                    }
                }
                if (isToBeAdd) {
                    // Counts events per trackType; for example, types 1, 1 and 3 give a map of 1→2
                    // and 3→1. This map is sent alongside the body.
                    String trackTypeKey = String.valueOf(model.getTrackType());
                    int typeCount = 1;
                    if (trackTypeCountMap.containsKey(trackTypeKey)) {
                        Integer integer = trackTypeCountMap.get(trackTypeKey);
                        if (null != integer) {
                            typeCount = integer + 1;
                        }
                    }
                    trackTypeCountMap.put(trackTypeKey, typeCount);
                }
            }

            // Skipped events are removed only after the loop, so that index i still matches
            // uploadIds during it.
            trackEvents.removeAll(skippedEvents);
            String trackTypeCountMapStr = null;
            try {
                // If serialising the map throws or returns an empty string, the second request
                // argument falls back to the plain event count, for example "98".
                trackTypeCountMapStr = ZMTrack.getInstance().objToString(trackTypeCountMap);
            } catch (Exception e) {

            }
            if (TextUtils.isEmpty(trackTypeCountMapStr)) {
                trackTypeCountMapStr = String.valueOf(trackEvents.size());
            }
            ZLog.i(TAG, "uploadNormalEvents: " + count);
            RequestBody reqBody = TrackerRetrofitManager.createReqBody(trackEvents);
            final Call<ResponseBody> responseBodyCall = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(reqBody, trackTypeCountMapStr);
            Response<ResponseBody> response = null;
            try {
                // execute blocks this worker thread; any thrown error leaves response null, which
                // reports failure.
                response = responseBodyCall.execute();
            } catch (Exception e) {
                ZLog.e(TAG, "uploadNormalEvents onError: " + e.toString());
            }

            result = null != response && (response.code() == HttpURLConnection.HTTP_OK || isErrorCodeToBeRemoved(response));

            ZLog.d(TAG, "uploadNormalEvents, result = " + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置正在上传的标志
     */
    private void setUploading(boolean isUploading) {
        // When an upload ends, clearCacheList is queued first and the flag cleared after. Events
        // added during the upload are then moved to the table, and new inserts go straight there
        // again.
        if (!isUploading) {
            clearCacheList();
        }
        this.uploading = isUploading;
    }

    /**
     * 把事件上传到服务器
     * if 成功 then 清除DB
     */
    private void uploadEvents() {
        // Synchronous upload of one batch of normal rows on the calling thread, normally an insert
        // worker via countReadyUpload. It returns early when offline or already uploading.
        // Otherwise it retries pending failed deletes, fetches up to mUploadBatchSize rows, sends
        // them, deletes them on success and then clears the uploading flag.
        try {
            if (!NetworkHelper.isNetworkConnected()) {
                return;
            }

            if (uploading) {
                ZLog.d(TAG, "uploadEvents, uploading...");
                return;
            }

            // Rows listed here were already accepted by the server, so removing them before the
            // fetch keeps them out of the new batch.
            if (mDeleteErrorEventIds.size() > 0) {
                removeNormalEventsFromDB(mDeleteErrorEventIds);
            }

            List<TrackEventTableModel> trackEvents = TrackDatabase.getInstance().getTrackEventDao().fetchEventsFromDB(mUploadBatchSize);
            final int count = trackEvents.size();

            if (count < 1) {
                return;
            } else if (count > DB_ERROR_MAX_COUNT) {
                ZLog.d(TAG, "uploadEvents, ERROR_MAX_COUNT, clear");
                TrackDatabase.getInstance().getTrackEventDao().deleteAll();
                mEventCountInDB.set(0);
                return;
            }

            // The flag is set only once there are rows to send; every later exit, normal or
            // exceptional, calls setUploading(false).
            setUploading(true);

            ArrayList<Long> trackEventIds = new ArrayList<>(count);
            Map<String, Integer> trackTypeCountMap = new HashMap<>();

            List<TrackEventTableModel> skippedEvents = new ArrayList<>();
            for (TrackEventTableModel model : trackEvents) {
                boolean isToBeAdd = true;
                // Every fetched id goes into the delete list, skipped ones included; a null id is
                // added as null.
                trackEventIds.add(model.getId());
                if (model.getId() != null) {
                    if (mDeleteErrorEventIds.size() > 1 && mDeleteErrorEventIds.contains(model.getId())) {
                        skippedEvents.add(model);
                        isToBeAdd = false;
                    } else {
                        isToBeAdd = true;
                    }
                }

                if (isToBeAdd) {
                    String trackTypeKey = String.valueOf(model.getTrackType());
                    int typeCount = 1;
                    if (trackTypeCountMap.containsKey(trackTypeKey)) {
                        Integer integer = trackTypeCountMap.get(trackTypeKey);
                        if (null != integer) {
                            typeCount = integer + 1;
                        }
                    }
                    trackTypeCountMap.put(trackTypeKey, typeCount);
                }
            }

            trackEvents.removeAll(skippedEvents);
            ZLog.i(TAG, "uploadEvents slow " + trackEvents.size());
            RequestBody reqBody = TrackerRetrofitManager.createReqBody(trackEvents);
            String trackTypeCountMapStr = null;
            try {
                trackTypeCountMapStr = ZMTrack.getInstance().objToString(trackTypeCountMap);
            } catch (Exception e) {

            }

            if (TextUtils.isEmpty(trackTypeCountMapStr)) {
                trackTypeCountMapStr = String.valueOf(trackEvents.size());
            }

            final Call<ResponseBody> responseBodyCall = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(reqBody, trackTypeCountMapStr);

            Response<ResponseBody> response = null;
            try {
                response = responseBodyCall.execute();
            } catch (Exception e) {
                ZLog.e(TAG, "uploadEvents onError: " + e.toString());
            }

            boolean isOK = response != null && (response.code() == HttpURLConnection.HTTP_OK || isErrorCodeToBeRemoved(response));
            if (isOK) {
                if (ZLog.isDebug() && response.code() == HttpURLConnection.HTTP_OK) {
                    ZLog.d(TAG, "uploadEvents, OK.");
                }
            }

            // On success the rows are deleted through the Collection overload; on failure they
            // stay in the table for the next timer or threshold pass.
            if (isOK) {
                removeNormalEventsFromDB(trackEventIds);
            }
            setUploading(false);
        } catch (Exception e) {
            e.printStackTrace();
            setUploading(false);
        }
    }

    /**
     * 把事件数据存储到本地的DB中
     */
    private void storeNormalEventsInDb(TrackEventTableModel trackEvent) {
        // Inserts one event after the file-size check. On success, countNormalEvents(1) may start
        // a drain job or wipe the table; on failure, the event is requeued in memory.
        if (trackEvent == null) {
            ZLog.d(TAG, "storeNormalEventsInDb: event is empty.");
            return;
        }
        // Over the file size limit, checkMemThreshold wipes both tables before the event is stored.
        if (checkMemThreshold()) {
            long resultId = -1;
            try {
                resultId = TrackDatabase.getInstance().getTrackEventDao().insertEvent(trackEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultId > 0) {
                ZLog.d(TAG, "storeNormalEventsInDb: single, insertEvent to db, success. id = " + resultId + trackEvent.mark());
                countNormalEvents(1);
            } else {
                ZLog.d(TAG, "storeNormalEventsInDb: single, insertEvent to db, failed." + trackEvent.mark());
                mNormalEventsCache.add(trackEvent);
            }
        } else {
            ZLog.d(TAG, "storeNormalEventsInDb: DbFile size is too large.");
        }
    }

    /**
     * Only positive returned ids are counted: an insert of five that returns ids 11, 12, -1, 13
     * and 14 counts four. If no id is positive, the whole list is requeued; if any is, none is
     * requeued.
     */
    private void storeNormalEventsInDb(ArrayList<TrackEventTableModel> trackEvents) {
        if (null == trackEvents || trackEvents.size() < 1) {
            ZLog.d(TAG, "storeNormalEventsInDb: list is empty.");
            return;
        }
        if (checkMemThreshold()) {
            long[] insertStatus = null;
            try {
                insertStatus = TrackDatabase.getInstance().getTrackEventDao().insertMultiEvents(trackEvents);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringBuilder sb = null;
            if (ZLog.isDebug()) {
                sb = new StringBuilder();
                for (TrackEventTableModel model : trackEvents) {
                    sb.append(model.mark());
                    sb.append('|');
                }
            }
            int cnt = 0;
            if (insertStatus != null && insertStatus.length > 0) {
                for (long id : insertStatus) {
                    if (id > 0) {
                        cnt++;
                    }
                }
                ZLog.d(TAG, "storeNormalEventsInDb: list, insertEvents to db, success, count = " + cnt + (sb != null ? sb.toString() : ""));
            } else {
                ZLog.d(TAG, "storeNormalEventsInDb: list, insertEvents to db, failed." + (sb != null ? sb.toString() : ""));
            }
            if (cnt <= 0) {
                mNormalEventsCache.addAll(trackEvents);
            } else {
                countNormalEvents(cnt);
            }
        } else {
            ZLog.d(TAG, "storeNormalEventsInDb: list, DbFile size is too large.");
        }
    }

    /**
     * Clamps to 5..20 ticks: 3 becomes 5, 30 becomes 20, and 12 stays 12. The timer reads the
     * field on each tick, so a new value applies from the next tick.
     */
    void setUploadNormalTimeInterval(int time) {
        time = Math.max(DEFAULT_NORMAL_BUFFER_TIME, time);
        mUploadNormalTimeInterval = time > MAX_BUFFER_TIME ? MAX_BUFFER_TIME : time;
    }

    /**
     * Same 5..20 clamp, for the quick interval.
     */
    void setUploadQuickTimeInterval(int time) {
        time = Math.max(DEFAULT_QUICK_BUFFER_TIME, time);
        mUploadQuickTimeInterval = time > MAX_BUFFER_TIME ? MAX_BUFFER_TIME : time;
    }

    /**
     * Clamps to 100..500: 50 becomes 100, and 800 becomes 500.
     */
    void setUploadBatchSize(int size) {
        size = Math.max(BATCH_DEFAULT_SIZE, size);
        mUploadBatchSize = size > BATCH_MAX_SIZE ? BATCH_MAX_SIZE : size;
    }

    /**
     * Clamps to 1000..200000: 500 becomes 1000, and 300000 becomes 200000.
     */
    void setClearDbErrorCount(int count) {
        count = Math.max(DB_ERROR_MIN_COUNT, count);
        mClearDbTableErrorCount = count > DB_ERROR_MAX_COUNT ? DB_ERROR_MAX_COUNT : count;
    }

    /**
     * Clamps to 512..2048 KB, so 100 becomes 512 and 4096 becomes 2048, then applies the size
     * through reflection.
     */
    void setCursorWindowSize(int size) {
        size = Math.max(CURSOR_WINDOW_MIN_SIZE, size);
        mCursorWindowSize = size > CURSOR_WINDOW_DEFAULT_SIZE ? CURSOR_WINDOW_DEFAULT_SIZE : size;
        changeCursorWindowSize();
    }

    /**
     * Clamps to 50..8000: 10 becomes 50, and 9000 becomes 8000.
     */
    void setCacheQueueSize(int size) {
        size = Math.max(CACHE_QUEUE_MIN_SIZE, size);
        mCacheQueueSize = size > CACHE_QUEUE_MAX_SIZE ? CACHE_QUEUE_MAX_SIZE : size;
    }


    /**
     * The multiplication is done in long, so an argument like 5000 (5,242,880,000 bytes) clamps to
     * 50 MB instead of overflowing int; zero or a negative value clamps to 5 MB.
     */
    void setDbFileSize(int size) {
        // The argument is in MB and is turned into bytes before clamping to 5 MB..50 MB, so 10
        // becomes 10,485,760.
        size = (int) Math.min(DB_FILE_MAX_SIZE, Math.max(DB_FILE_MIN_SIZE, size * 1024L * 1024));
        mDbFileSize = size > DB_FILE_MAX_SIZE ? DB_FILE_MAX_SIZE : size;
    }


    /**
     * Clamps to 1..20: 0 becomes 1, and 25 becomes 20.
     */
    void setUploadBuffSize(int size) {
        size = Math.max(MIN_BUFFER_SIZE, size);
        mUploadBuffSize = size > MAX_BUFFER_SIZE ? MAX_BUFFER_SIZE : size;
    }


    /**
     * Clamps to 0..2000 ms: -5 becomes 0, and 5000 becomes 2000. With 0, the flush message fires
     * as soon as the main looper reaches it.
     */
    void setQuickCacheTime(int time) {
        time = Math.max(QUICK_CACHE_MIN_TIME, time);
        mQuickCacheUploadTime = time > QUICK_CACHE_MAX_TIME ? QUICK_CACHE_MAX_TIME : time;
    }


    /**
     * Clamps to 0..1000; 0 makes cacheQuickEvents send every event directly.
     */
    void setQuickCacheSize(int size) {
        size = Math.max(QUICK_CACHE_MIN_SIZE, size);
        mQuickCacheQueueSize = size > QUICK_CACHE_MAX_SIZE ? QUICK_CACHE_MAX_SIZE : size;
    }

    /**
     * Posts an already serialised event string without touching the tables, so nothing is kept
     * when the send fails. The string is split on '^'. Exactly two parts give the body and the
     * type-count argument; any other count of parts uses the whole string as the body, with the
     * fixed count {"5": 1}. So "a^b" splits, but "a^b^c" does not.
     */
    void uploadH5EventsDirectlyJob(final String h5TrackEvnet, final ZMTrackerAgent.EventForH5Callback callback) {
        ZLog.d(TAG, "uploadH5EventsDirectlyJob");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                int resultCode = 0;
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "uploadH5EventsDirectlyJob, net error.");
                        return;
                    }
                    if (TextUtils.isEmpty(h5TrackEvnet)) {
                        ZLog.d(TAG, "uploadH5EventsDirectlyJob, h5Value is empty.");
                        return;
                    }

                    String[] envSplit = h5TrackEvnet.split("\\^");
                    String eventBody;
                    String trackTypeCountMapStr;
                    if (envSplit.length == 2) {
                        eventBody = envSplit[0];
                        trackTypeCountMapStr = envSplit[1];
                    } else {
                        eventBody = h5TrackEvnet;
                        trackTypeCountMapStr = "{\"5\": 1}";
                    }
                    RequestBody reqBody = TrackerRetrofitManager.createReqBodyFromString(eventBody);
                    final Call<ResponseBody> responseBodyCall = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(reqBody, trackTypeCountMapStr);
                    Response<ResponseBody> response = null;
                    try {
                        response = responseBodyCall.execute();
                    } catch (Exception e) {
                        ZLog.e(TAG, "uploadH5EventsDirectlyJob onError " + e.toString());
                    }

                    // resultCode stays 0 when no response came back. The finally block reports it
                    // to the callback even after the offline and empty-input returns above.
                    resultCode = null != response ? response.code() : 0;
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        if (ZLog.isDebug()) {
                            ZLog.d(TAG, "uploadH5EventsDirectlyJob, ok.");
                        }
                    }
                } catch (Exception e) {
                    ZLog.e(TAG, "uploadH5EventsDirectlyJob, error message: " + e.toString());
                } finally {
                    try {
                        if (null != callback) {
                            ZLog.d(TAG, "uploadH5EventsDirectlyJob, resultCode = " + resultCode);
                            callback.onResult(resultCode);
                        }
                    } catch (Exception e) {
                        ZLog.e(TAG, "uploadH5EventsDirectlyJob, error message: " + e.toString());
                    }
                }
            }
        });
    }

    /**
     * Same split, send and callback rules as uploadH5EventsDirectlyJob, with its own log text.
     */
    void uploadH5EventDirectly(final String h5TrackEvnet, final ZMTrackerAgent.EventForH5Callback callback) {
        ZLog.d(TAG, "uploadH5EventDirectly");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                int resultCode = 0;
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "uploadH5EventDirectly, net error.");
                        return;
                    }

                    if (TextUtils.isEmpty(h5TrackEvnet)) {
                        ZLog.d(TAG, "uploadH5EventDirectly, h5Value is empty.");
                        return;
                    }

                    String[] envSplit = h5TrackEvnet.split("\\^");
                    String eventBody;
                    String trackTypeCountMapStr;
                    if (envSplit.length == 2) {
                        eventBody = envSplit[0];
                        trackTypeCountMapStr = envSplit[1];
                    } else {
                        eventBody = h5TrackEvnet;
                        trackTypeCountMapStr = "{\"5\": 1}";
                    }
                    RequestBody reqBody = TrackerRetrofitManager.createReqBodyFromString(eventBody);
                    final Call<ResponseBody> responseBodyCall = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(reqBody, trackTypeCountMapStr);
                    Response<ResponseBody> response = null;
                    try {
                        response = responseBodyCall.execute();
                    } catch (Exception e) {
                        ZLog.e(TAG, "uploadH5EventDirectly onError " + e.toString());
                    }

                    resultCode = null != response ? response.code() : 0;
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        if (ZLog.isDebug()) {
                            ZLog.d(TAG, "uploadH5EventDirectly, ok.");
                        }
                    }
                } catch (Exception e) {
                    ZLog.e(TAG, "uploadH5EventDirectly, error message: " + e.toString());
                } finally {
                    try {
                        if (null != callback) {
                            ZLog.d(TAG, "uploadH5EventDirectly, resultCode = " + resultCode);
                            callback.onResult(resultCode);
                        }
                    } catch (Exception e) {
                        ZLog.e(TAG, "uploadH5EventDirectly, error message: " + e.toString());
                    }
                }
            }
        });
    }

    //---- quick 数据处理流程

    private void forceSyncDbQuickCountJob() {
        // Single-table form of forceSyncDbCountJob for the quick table, used by that table's
        // observer.
        ZLog.d(TAG, "forceSyncDbQuickCountJob: ");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                mIsQuickEventCountSynced.set(false);
                syncQuickEventCount();
            }
        });
    }

    /**
     * Moves the quick memory queue into the quick table, then requests a drain of that table. It
     * shares mIsClearingQuickEventsCache with uploadQuickEventsCacheJob, so either one returns
     * early while the other is marked running.
     */
    private void flushQuickEventsCacheJob() {
        if (mQuickEventsCache.size() <= 0) {
            ZLog.d(TAG, "flushQuickEventsCacheJob: mQuickEventsCache is empty." );
            return;
        }
        if (mIsClearingQuickEventsCache) {
            ZLog.d(TAG, "flushQuickEventsCacheJob: clearing." );
            return;
        }
        ZLog.d(TAG, "flushQuickEventsCacheJob: " );
        mIsClearingQuickEventsCache = true;
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mQuickEventsCache.size() > 0) {
                        ZLog.d(TAG, "flushQuickEventsCacheJob: mQuickEventsCache.size = " + mQuickEventsCache.size());
                        ArrayList<TrackEventQuickTableModel> events = new ArrayList<>();
                        // The queue is drained before the count resync and the store. The drain
                        // request comes last, so it sees the newly stored rows.
                        mQuickEventsCache.drainTo(events);
                        syncQuickEventCount();
                        storeQuickEventsInDb(events);
                        clearQuickEventsFromDbJob();
                        ZLog.d(TAG, "flushQuickEventsCacheJob: end");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    mIsClearingQuickEventsCache = false;
                }
            }
        });
    }

    /**
     * Sends the quick memory queue straight to the server instead of storing it first; events in
     * failed batches end up in the quick table through updateQuickEventsDirectly.
     */
    private void uploadQuickEventsCacheJob() {
        if (mQuickEventsCache.size() <= 0) {
            ZLog.d(TAG, "uploadQuickEventsCacheJob: mQuickEventsCache is empty.");
            return;
        }
        if (mIsClearingQuickEventsCache) {
            ZLog.d(TAG, "uploadQuickEventsCacheJob: clearing.");
            return;
        }
        ZLog.d(TAG, "uploadQuickEventsCacheJob: ");
        mIsClearingQuickEventsCache = true;
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mQuickEventsCache.size() > 0) {
                        ZLog.d(TAG, "uploadQuickEventsCacheJob: mQuickEventsCache.size = " + mQuickEventsCache.size());
                        ArrayList<TrackEventQuickTableModel> events = new ArrayList<>();
                        mQuickEventsCache.drainTo(events);
                        updateQuickEventsDirectly(events);
                        ZLog.d(TAG, "uploadQuickEventsCacheJob: end");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    mIsClearingQuickEventsCache = false;
                }
            }
        });
    }

    /**
     * Sends events that have no table rows yet. When offline, the whole list is stored; otherwise
     * it is cut into batches of mUploadBatchSize, and each failed batch is stored. With 250 events
     * and a batch of 100, the slices are [0,100), [100,200) and [200,250); with 200 events, the
     * third slice is empty and skipped.
     */
    private void updateQuickEventsDirectly(final ArrayList<TrackEventQuickTableModel> trackEvents) {
        try {
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "uploadQuickEventsDirectly, list, net error.");
                syncQuickEventCount();
                storeQuickEventsInDb(trackEvents);
                return;
            }
            int listSize = trackEvents.size();
            int loop = (listSize / mUploadBatchSize) + 1;
            ZLog.d(TAG, "uploadQuickEventsDirectly, list, listSize = " + listSize + ", count = " + loop);

            for (int i = 0; i < loop; i++) {
                int start = mUploadBatchSize * i;
                int end = start + mUploadBatchSize;
                if (end > listSize) {
                    end = listSize;
                }
                List<TrackEventQuickTableModel> uploadEvents = trackEvents.subList(start, end);
                if (uploadEvents.size() < 1) {
                    continue;
                }
                // uploadIds is null because these events are not in the table yet, so there are no
                // ids to delete after success.
                boolean result = uploadQuickEvents(uploadEvents, null);
                if (!result) {
                    // Resync before storing, so that a later recount does not count the added rows
                    // twice.
                    syncQuickEventCount();
                    storeQuickEventsInDb(uploadEvents);
                } else {
                    ZLog.d(TAG, "uploadQuickEventsDirectly, list, ok, cycle =  " + i);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the event while the queue holds at most mCacheQueueSize events, so it can exceed the
     * limit by one. Reaching mUploadBuffSize starts a flush; with the default, that is the 8th
     * event. When the queue is over the limit, a worker inserts this event on its own and the
     * queue is flushed too.
     */
    void cacheNormalEvents(TrackEventTableModel event) {
        if (event != null) {
            ZLog.d(TAG, "cacheNormalEvents: " + event);
            if (mNormalEventsCache.size() <= mCacheQueueSize) {
                mNormalEventsCache.add(event);
                if (mNormalEventsCache.size() >= mUploadBuffSize) {
                    flushNormalEventsCacheJob();
                }
            } else {
                forceStoreNormalEventsInDbJob(event);
                flushNormalEventsCacheJob();
            }
        }
    }

    /**
     * The whole list is added when the current size is within the limit, so the queue can grow
     * past mCacheQueueSize by up to the list size.
     */
    void cacheNormalEvents(ArrayList<TrackEventTableModel> trackEvents) {
        if (null != trackEvents && trackEvents.size() > 0) {
            ZLog.d(TAG, "cacheNormalEvents: list.size = " + trackEvents.size());
            if (mNormalEventsCache.size() <= mCacheQueueSize) {
                mNormalEventsCache.addAll(trackEvents);
                if (mNormalEventsCache.size() >= mUploadBuffSize) {
                    flushNormalEventsCacheJob();
                }
            } else {
                forceStoreNormalEventsInDbJob(trackEvents);
                flushNormalEventsCacheJob();
            }
        }
    }

    /**
     * Checks on the caller's thread skip an empty queue or a running flush. The job checks the
     * size again, because clearCacheList may have emptied the queue before it started.
     */
    private void flushNormalEventsCacheJob() {
        if (mNormalEventsCache.size() <= 0) {
            ZLog.d(TAG, "flushNormalEventsCacheJob: mNormalEventsCache is empty.");
            return;
        }
        if (mIsClearingNormalEventsCache) {
            ZLog.d(TAG, "flushNormalEventsCacheJob: clearing.");
            return;
        }
        ZLog.d(TAG, "flushNormalEventsCacheJob: ");
        mIsClearingNormalEventsCache = true;
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mNormalEventsCache.size() > 0) {
                        ZLog.d(TAG, "flushNormalEventsCacheJob: mNormalEventsCache.size = " + mNormalEventsCache.size());
                        ArrayList<TrackEventTableModel> events = new ArrayList<>();
                        // Order is drain, resync, store, then request a table drain. Syncing after
                        // the drain but before the insert keeps the stored rows from being counted
                        // twice.
                        mNormalEventsCache.drainTo(events);
                        syncNormalEventCount();
                        storeNormalEventsInDb(events);
                        clearNormalEventsFromDbJob();
                        ZLog.d(TAG, "flushNormalEventsCacheJob: end");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    mIsClearingNormalEventsCache = false;
                }
            }
        });
    }

    /**
     * 直接上传单个quick事件，失败则存入DB
     */
    void uploadQuickEventsDirectlyJob(final TrackEventQuickTableModel trackEvent) {
        // Tries to send one quick event. When offline or when the send fails, it is stored in the
        // quick table instead, where the timer or thresholds pick it up later.
        ZLog.d(TAG, "uploadQuickEventsDirectlyJob, single.");
        if (null == trackEvent) {
            ZLog.d(TAG, "uploadQuickEventsDirectlyJob, single, event is null.");
            return;
        }
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "uploadQuickEventsDirectlyJob, net error.");
                        syncQuickEventCount();
                        storeQuickEventsInDb(trackEvent);
                        return;
                    }
                    if (!uploadQuickEvents(trackEvent)) {
                        syncQuickEventCount();
                        storeQuickEventsInDb(trackEvent);
                    } else {
                        ZLog.d(TAG, "uploadQuickEventsDirectlyJob, ok.");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 直接上传quick事件列表
     */
    void uploadQuickEventsDirectlyJob(final ArrayList<TrackEventQuickTableModel> trackEvents) {
        // Runs updateQuickEventsDirectly on a worker; a null or empty list is dropped here without
        // starting a job.
        ZLog.d(TAG, "uploadQuickEventsDirectlyJob, list.");
        if (null == trackEvents || trackEvents.size() < 1) {
            ZLog.d(TAG, "uploadQuickEventsDirectlyJob, list is null.");
            return;
        }
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    updateQuickEventsDirectly(trackEvents);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Batch upload that differs from updateQuickEventsDirectly in three ways: it builds bodies
     * with createReqBodyQuick, skips no events, and, on failure or when offline, hands events to
     * insertQuick. insertQuick queues them in memory while a quick upload is running.
     */
    void uploadQuickEventDirectly(final ArrayList<TrackEventQuickTableModel> trackEvents) {
        ZLog.d(TAG, "uploadQuickEventDirectly, list.");
        if (null == trackEvents || trackEvents.size() < 1) {
            ZLog.d(TAG, "uploadQuickEventDirectly, list is null.");
            return;
        }

        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "uploadQuickEventDirectly, list, net error.");
                        insertQuick(trackEvents);
                        return;
                    }
                    int listSize = trackEvents.size();
                    int loop = (listSize / mUploadBatchSize) + 1;
                    ZLog.d(TAG, "uploadQuickEventDirectly, list, listSize = " + listSize + ", count = " + loop);

                    for (int i = 0; i < loop; i++) {
                        int start = mUploadBatchSize * i;
                        // end is inclusive here: 250 events with a batch of 100 give 0..99,
                        // 100..199 and 200..249. With 200 events, the third end becomes 199, below
                        // start, so the inner loop adds nothing and the batch is skipped.
                        int end = start + mUploadBatchSize - 1;
                        if (end >= listSize) {
                            end = listSize - 1;
                        }
                        ArrayList<TrackEventQuickTableModel> uploadEvents = new ArrayList<>();
                        Map<String, Integer> trackTypeCountMap = new HashMap<>();
                        TrackEventQuickTableModel trackEvent;
                        for (int j = start; j <= end; j++) {
                            trackEvent = trackEvents.get(j);
                            uploadEvents.add(trackEvent);
                            String key = String.valueOf(trackEvent.getTrackType());
                            int value = 1;
                            if (trackTypeCountMap.containsKey(key)) {
                                // Values put into this map are never null, so the get after
                                // containsKey returns a number.
                                value = trackTypeCountMap.get(key) + 1;
                            }
                            trackTypeCountMap.put(key, value);
                        }
                        if (uploadEvents.size() < 1) {
                            continue;
                        }
                        RequestBody reqBody = TrackerRetrofitManager.createReqBodyQuick(uploadEvents);
                        String trackTypeCountMapStr = null;
                        try {
                            trackTypeCountMapStr = ZMTrack.getInstance().objToString(trackTypeCountMap);
                        } catch (Exception e) {

                        }

                        if (TextUtils.isEmpty(trackTypeCountMapStr)) {
                            trackTypeCountMapStr = String.valueOf(uploadEvents.size());
                        }

                        final Call<ResponseBody> responseBodyCall = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(reqBody, trackTypeCountMapStr);
                        Response<ResponseBody> response = null;
                        try {
                            response = responseBodyCall.execute();
                        } catch (Exception e) {
                            ZLog.e(TAG, "uploadEventsQuickDirectly, list, onError " + e.toString());
                        }

                        boolean needStore;
                        // No response means the send itself failed, so the batch is stored, and a
                        // 200 drops it. Any other code stores it unless isErrorCodeToBeRemoved
                        // accepts the code (400, 413, 417), in which case the batch is discarded.
                        if (null == response) {
                            needStore = true;
                        } else if (response.code() == HttpURLConnection.HTTP_OK) {
                            ZLog.d(TAG, "uploadQuickEventDirectly, list, ok, cycle =  " + i);
                            needStore = false;
                        } else {
                            needStore = !isErrorCodeToBeRemoved(response);
                        }
                        if (needStore) {
                            insertQuick(uploadEvents);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Single-event form. The type count is built inline, so a trackType of 3 sends {"3": 1} to the
     * single-event endpoint sendEvent. The same store-or-drop rules as in the list form apply.
     */
    void uploadQuickEventDirectly(final TrackEventQuickTableModel eventQuick) {
        ZLog.d(TAG, "uploadQuickEventDirectly, single.");
        if (null == eventQuick) {
            ZLog.d(TAG, "uploadQuickEventDirectly, single, event is null.");
            return;
        }

        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "uploadQuickEventDirectly, net error.");
                        insertQuick(eventQuick);
                        return;
                    }
                    String trackTypeCountMapStr = "{\"" + eventQuick.getTrackType() + "\": 1}";
                    RequestBody reqBody = TrackerRetrofitManager.createReqBodyQuick(eventQuick);
                    final Call<ResponseBody> responseBodyCall = TrackerRetrofitManager.getInstance().fetchSendApi().sendEvent(reqBody, trackTypeCountMapStr);
                    Response<ResponseBody> response = null;
                    try {
                        response = responseBodyCall.execute();
                    } catch (Exception e) {
                        ZLog.e(TAG, "uploadEventsQuickDirectly, single event, onError " + e.toString());
                    }

                    boolean needStore = false;
                    if (null == response) {
                        needStore = true;
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        ZLog.d(TAG, "uploadQuickEventDirectly, ok.");
                    } else {
                        needStore = !isErrorCodeToBeRemoved(response);
                    }
                    if (needStore) {
                        insertQuick(eventQuick);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds the event while the queue is below mQuickCacheQueueSize and arms one delayed flush
     * message if none is pending, so events arriving within mQuickCacheUploadTime ms of the first
     * go out together. With 200 ms, events added 50 and 150 ms later join the same send. When the
     * queue is full, it is sent if capacity is positive, and this event is sent on its own.
     */
    void cacheQuickEvents(TrackEventQuickTableModel event) {
        if (event != null) {
            ZLog.d(TAG, "cacheQuickEvents: " + event);
            if (mQuickEventsCache.size() < mQuickCacheQueueSize) {
                mQuickEventsCache.add(event);
                // hasMessages keeps to one flush message per window; later events in that window
                // only join the queue.
                if (!mMainHandler.hasMessages(MSG_FLUSH_QUICK_CACHE_QUEUE)) {
                    mMainHandler.sendEmptyMessageDelayed(MSG_FLUSH_QUICK_CACHE_QUEUE, mQuickCacheUploadTime);
                }
            } else {
                if (mQuickCacheQueueSize > 0) {
                    uploadQuickEventsCacheJob();
                }
                uploadQuickEventsDirectlyJob(event);
            }
        }
    }

    /**
     * The whole list is queued when the queue is below capacity, so the queue can go past
     * mQuickCacheQueueSize by the list size.
     */
    void cacheQuickEvents(ArrayList<TrackEventQuickTableModel> trackEvents) {
        if (null != trackEvents && trackEvents.size() > 0) {
            ZLog.d(TAG, "cacheQuickEvents: list.size = " + trackEvents.size());
            if (mQuickEventsCache.size() < mQuickCacheQueueSize) {
                mQuickEventsCache.addAll(trackEvents);
                if (!mMainHandler.hasMessages(MSG_FLUSH_QUICK_CACHE_QUEUE)) {
                    mMainHandler.sendEmptyMessageDelayed(MSG_FLUSH_QUICK_CACHE_QUEUE, mQuickCacheUploadTime);
                }
            } else {
                if (mQuickCacheQueueSize > 0) {
                    uploadQuickEventsCacheJob();
                }
                uploadQuickEventsDirectlyJob(trackEvents);
            }
        }
    }


    /**
     * 把单个事件数据存储到本地的DB中
     */
    private void insertQuick(final TrackEventQuickTableModel trackEvent) {
        // While a quick upload runs, the event waits in the memory queue, and clearQuickCacheList
        // stores it when the upload ends. Otherwise a worker resyncs, inserts it, raises the
        // count, and may start a synchronous quick upload through countReadyUpload.
        ZLog.d(TAG, "insertQuick: single.");
        if (trackEvent == null) {
            ZLog.d(TAG, "insertQuick: single, event is null.");
            return;
        }

        if (uploadingQuick) {
            ZLog.d(TAG, "insertQuick: single, uploading." + trackEvent.mark());
            mQuickEventsCache.add(trackEvent);
            return;
        }

        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    syncQuickEventCount();
                    long resultId = -1;
                    try {
                        resultId = TrackDatabase.getInstance().getTrackEventQuickDao().insertEvent(trackEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (resultId > 0) {
                        ZLog.d(TAG, "insertQuick: single, insertQuickEvent to db, success.id = " + resultId + trackEvent.mark());
                        // The count is raised directly here, without the wipe and drain checks
                        // that countQuickEvents would apply.
                        mQuickEventCountInDB.incrementAndGet();
                        countReadyUpload(true);
                    } else {
                        ZLog.d(TAG, "insertQuick: single, insertQuickEvent to db, failed." + trackEvent.mark());
                        mQuickEventsCache.add(trackEvent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 把事件数据存储到本地的DB中
     */
    private void insertQuick(final ArrayList<TrackEventQuickTableModel> trackEvents) {
        // List form of insertQuick: only positive ids raise the count, and a null or empty id
        // array requeues the whole list in memory.
        ZLog.d(TAG, "insertQuick: list.");
        if (null == trackEvents || trackEvents.size() < 1) {
            ZLog.d(TAG, "insertQuick: list is empty.");
            return;
        }
        if (uploadingQuick) {
            if (ZLog.isDebug()) {
                StringBuilder sb = new StringBuilder();
                for (TrackEventQuickTableModel trackEventQuickTableModel : trackEvents) {
                    sb.append(trackEventQuickTableModel.mark());
                    sb.append('|');
                }
                ZLog.d(TAG, "insertQuick: list, uploadingQuick. size = " + trackEvents.size() + ", events: " + sb.toString());
            }
            mQuickEventsCache.addAll(trackEvents);
            return;
        }

        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    syncQuickEventCount();

                    long resultIds[] = null;
                    try {
                        resultIds = TrackDatabase.getInstance().getTrackEventQuickDao().insertMultiEvents(trackEvents);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StringBuilder sb = null;
                    if (ZLog.isDebug()) {
                        sb = new StringBuilder();
                        for (TrackEventQuickTableModel trackEventQuickTableModel : trackEvents) {
                            sb.append(trackEventQuickTableModel.mark());
                            sb.append('|');
                        }
                    }
                    if (resultIds != null && resultIds.length > 0) {
                        ZLog.d(TAG, "insertQuick: list, insertQuickEvents to db, success." + (sb != null ? sb.toString() : ""));
                        int cnt = 0;
                        for (long id : resultIds) {
                            if (id > 0) {
                                cnt++;
                            }
                        }
                        mQuickEventCountInDB.addAndGet(cnt);
                        countReadyUpload(true);
                    } else {
                        ZLog.d(TAG, "insertQuick: list, insertQuickEvents to db, failed." + (sb != null ? sb.toString() : ""));
                        mQuickEventsCache.addAll(trackEvents);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Quick counterpart of clearCacheList, run when a quick upload ends; the count is raised by
     * the length of the returned id array.
     */
    private void clearQuickCacheList() {
        ZLog.d(TAG, "clearQuickCacheList");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mQuickEventsCache.size() > 0) {
                        ZLog.d(TAG, "clearQuickCacheList: mQuickEventsWhenUploading.size = " + mQuickEventsCache.size());
                        syncQuickEventCount();
                        ArrayList<TrackEventQuickTableModel> trackEvents = new ArrayList<>();
                        mQuickEventsCache.drainTo(trackEvents);
                        long resultIds[] = null;
                        try {
                            resultIds = TrackDatabase.getInstance().getTrackEventQuickDao().insertMultiEvents(trackEvents);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        StringBuilder sb = null;
                        if (ZLog.isDebug()) {
                            sb = new StringBuilder();
                            for (TrackEventQuickTableModel model : trackEvents) {
                                sb.append(model.mark());
                                sb.append('|');
                            }
                        }
                        if (resultIds != null && resultIds.length > 0) {
                            ZLog.d(TAG, "clearQuickCacheList: insert cache quick events to db, success. count = "
                                    + resultIds.length + ", " + (sb != null ? sb.toString() : ""));
                            mQuickEventCountInDB.addAndGet(resultIds.length);
                            countReadyUpload(true);
                        } else {
                            ZLog.d(TAG, "clearCacheList: insert cache quick events to db, failed." + (sb != null ? sb.toString() : ""));
                            mQuickEventsCache.addAll(trackEvents);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same ordering as setUploading: the move of the memory queue is queued before the flag is
     * cleared.
     */
    private void setUploadingQuick(boolean isUploading) {
        if (!isUploading) {
            clearQuickCacheList();
        }
        this.uploadingQuick = isUploading;
    }

    /**
     * Quick counterpart of uploadEvents. It returns early when offline or while a quick upload
     * runs; otherwise it retries pending failed deletes, fetches one batch from the quick table,
     * sends it with a quick body, and deletes it on success.
     */
    private void uploadEventsQuick() {
        try {
            if (!NetworkHelper.isNetworkConnected()) {
                return;
            }

            if (uploadingQuick) {
                ZLog.d(TAG, "uploadEventsQuick, uploading...");
                return;
            }

            if (mDeleteErrorQuickEventIds.size() > 0) {
                removeQuickEventsFromDB(mDeleteErrorQuickEventIds);
            }

            List<TrackEventQuickTableModel> trackEvents = TrackDatabase.getInstance().getTrackEventQuickDao().fetchEventsFromDB(mUploadBatchSize);
            final int count = trackEvents.size();
            if (count == 0) {
                return;
            } else if (count > DB_ERROR_MAX_COUNT) {
                ZLog.d(TAG, "uploadEventsQuick, ERROR_MAX_COUNT, clear");
                TrackDatabase.getInstance().getTrackEventQuickDao().deleteAll();
                mQuickEventCountInDB.set(0);
                return;
            }

            // Set only when there are rows to send; both the normal path and the exception path
            // below clear it.
            setUploadingQuick(true);
            ArrayList<Long> trackEventIds = new ArrayList<>(count);

            Map<String, Integer> trackTypeCountMap = new HashMap<>();

            List<TrackEventQuickTableModel> skippedEvents = new ArrayList<>();
            for (TrackEventQuickTableModel model : trackEvents) {
                boolean isToBeAdd = true;
                // As in uploadEvents, every fetched id, skipped or null, goes into the delete
                // list.
                trackEventIds.add(model.getId());

                if (model.getId() != null) {
                    if (mDeleteErrorQuickEventIds.size() > 1 && mDeleteErrorQuickEventIds.contains(model.getId())) {
                        skippedEvents.add(model);
                        isToBeAdd = false;
                    } else {
                        isToBeAdd = true;
                    }
                }

                if (isToBeAdd) {
                    String trackTypeKey = String.valueOf(model.getTrackType());
                    int typeCount = 1;
                    if (trackTypeCountMap.containsKey(trackTypeKey)) {
                        Integer integer = trackTypeCountMap.get(trackTypeKey);
                        if (null != integer) {
                            typeCount = integer + 1;
                        }
                    }
                    trackTypeCountMap.put(trackTypeKey, typeCount);
                }
            }

            trackEvents.removeAll(skippedEvents);
            ZLog.i(TAG, "uploadEventsQuick quick " + trackEvents.size());

            RequestBody reqBody = TrackerRetrofitManager.createReqBodyQuick(trackEvents);
            String trackTypeCountMapStr = null;
            try {
                trackTypeCountMapStr = ZMTrack.getInstance().objToString(trackTypeCountMap);
            } catch (Exception e) {

            }

            if (TextUtils.isEmpty(trackTypeCountMapStr)) {
                trackTypeCountMapStr = String.valueOf(trackEvents.size());
            }

            final Call<ResponseBody> responseBodyCall = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(reqBody, trackTypeCountMapStr);
            Response<ResponseBody> response = null;
            try {
                response = responseBodyCall.execute();
            } catch (Exception e) {
                ZLog.e(TAG, "uploadEventsQuick onError: " + e.toString());
            }

            boolean isOK = response != null && (response.code() == HttpURLConnection.HTTP_OK || isErrorCodeToBeRemoved(response));
            if (isOK) {
                if (ZLog.isDebug() && response.code() == HttpURLConnection.HTTP_OK) {
                    ZLog.d(TAG, "uploadEventsQuick, OK.");
                }
            }
            if (isOK) {
                removeQuickEventsFromDB(trackEventIds);
            }

            setUploadingQuick(false);
        } catch (Exception e) {
            e.printStackTrace();
            setUploadingQuick(false);
        }

    }

    /**
     * Quick counterpart of storeNormalEventsInDb: insert after the size check, countQuickEvents(1)
     * on success, requeue in memory on failure.
     */
    private void storeQuickEventsInDb(TrackEventQuickTableModel trackEvent) {
        if (trackEvent == null) {
            ZLog.d(TAG, "storeNormalEventsInDb: event is empty.");
            return;
        }
        if (checkMemThreshold()) {
            long resultId = -1;
            try {
                resultId = TrackDatabase.getInstance().getTrackEventQuickDao().insertEvent(trackEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultId > 0) {
                ZLog.d(TAG, "storeQuickEventsInDb: single, insertEvent to db, success. id = " + resultId + trackEvent.mark());
                countQuickEvents(1);
            } else {
                ZLog.d(TAG, "storeQuickEventsInDb: single, insertEvent to db, failed." + trackEvent.mark());
                mQuickEventsCache.add(trackEvent);
            }
        } else {
            ZLog.d(TAG, "storeQuickEventsInDb: DbFile size is too large.");
        }
    }

    /**
     * List form: it counts positive ids and requeues the whole list when none is positive.
     */
    private void storeQuickEventsInDb(List<TrackEventQuickTableModel> trackEvents) {
        if (null == trackEvents || trackEvents.size() < 1) {
            ZLog.d(TAG, "storeQuickEventsInDb: list is empty.");
            return;
        }
        if (checkMemThreshold()) {
            long[] insertStatus = null;
            try {
                insertStatus = TrackDatabase.getInstance().getTrackEventQuickDao().insertMultiEvents(trackEvents);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringBuilder sb = null;
            if (ZLog.isDebug()) {
                sb = new StringBuilder();
                for (TrackEventQuickTableModel model : trackEvents) {
                    sb.append(model.mark());
                    sb.append('|');
                }
            }
            int cnt = 0;
            if (insertStatus != null && insertStatus.length > 0) {
                ZLog.d(TAG, "storeQuickEventsInDb: list, insertQuickEvents to db, success." + (sb != null ? sb.toString() : ""));
                for (long id : insertStatus) {
                    if (id > 0) {
                        cnt++;
                    }
                }
            } else {
                ZLog.d(TAG, "storeNormalEventsInDb: list, insertQuickEvents to db, failed." + (sb != null ? sb.toString() : ""));
            }
            if (cnt <= 0) {
                mQuickEventsCache.addAll(trackEvents);
            } else {
                countQuickEvents(cnt);
            }
        } else {
            ZLog.d(TAG, "storeQuickEventsInDb: list, DbFile size is too large.");
        }
    }

    /**
     * Inserts an event that did not fit in the normal queue; it runs on a worker because
     * storeNormalEventsInDb makes blocking database calls.
     */
    private void forceStoreNormalEventsInDbJob(final TrackEventTableModel event) {
        ZLog.d(TAG, "forceStoreNormalEventsInDbJob: ");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                storeNormalEventsInDb(event);
            }
        });
    }

    /**
     * List form of the same overflow store.
     */
    private void forceStoreNormalEventsInDbJob(final ArrayList<TrackEventTableModel> events) {
        ZLog.d(TAG, "forceStoreNormalEventsInDbJob: list");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                storeNormalEventsInDb(events);
            }
        });
    }

    /**
     * Does nothing while the synced flag is true. Otherwise it reads the row count; a count at or
     * above mClearDbTableErrorCount wipes the table and becomes 0 if rows were removed, for
     * example 120000 rows against the default 100000. The flag is set only after a read of zero or
     * more, so an exception leaves it false and the next call retries.
     */
    private void syncNormalEventCount() {
        if (!mIsEventCountSynced.get()) {
            try {
                ZLog.d(TAG, "syncEventCount: ");
                int count = TrackDatabase.getInstance().getTrackEventDao().fetchDBRowNumber();
                ZLog.d(TAG, "syncEventCount: count = " + count);
                if (count >= mClearDbTableErrorCount) {
                    if (clearNormalEventsTableInDB()) {
                        count = 0;
                    }
                }
                if (count >= 0) {
                    mIsEventCountSynced.set(true);
                    mEventCountInDB.set(count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //---- Utils

    private void syncQuickEventCount() {
        // Quick counterpart of syncNormalEventCount, with the same wipe rule and retry after a
        // failed read.
        if (!mIsQuickEventCountSynced.get()) {
            try {
                ZLog.d(TAG, "syncQuickEventCount: ");
                int count = TrackDatabase.getInstance().getTrackEventQuickDao().fetchDBRowNumber();
                ZLog.d(TAG, "syncQuickEventCount: count = " + count);
                if (count >= mClearDbTableErrorCount) {
                    if (clearQuickEventsTableInDB()) {
                        count = 0;
                    }
                }
                if (count >= 0) {
                    mIsQuickEventCountSynced.set(true);
                    mQuickEventCountInDB.set(count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把事件上传到服务器
     * if 成功  then true else false
     */
    private boolean uploadQuickEvents(List<TrackEventQuickTableModel> trackEvents, Long[] uploadIds) {
        // Quick counterpart of uploadNormalEvents. It fills uploadIds and skips rows in the quick
        // failed-delete set when that set holds more than one id. It removes skipped events from
        // the passed list and treats a 200 or an accepted error code as success.
        ZLog.d(TAG, "uploadQuickEvents");
        if (trackEvents == null || trackEvents.size() < 1) {
            ZLog.d(TAG, "uploadQuickEvents, list is null.");
            return false;
        }

        try {
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "uploadQuickEvents, net error.");
                return false;
            }
            boolean result = true;

            int count = trackEvents.size();

            Map<String, Integer> trackTypeCountMap = new HashMap<>();
            List<TrackEventQuickTableModel> skippedEvents = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                boolean isToBeAdd = true;
                TrackEventQuickTableModel model = trackEvents.get(i);
                if (uploadIds != null) {
                    if (model.getId() != null) {
                        uploadIds[i] = model.getId();
                    }
                }
                if (isToBeAdd) {
                    if (null != model.getId() && mDeleteErrorQuickEventIds.size() > 1 && mDeleteErrorQuickEventIds.contains(model.getId())) {
                        skippedEvents.add(model);
                        isToBeAdd = false;
                    } else {
                        isToBeAdd = true;
                    }
                }
                if (isToBeAdd) {
                    String trackTypeKey = String.valueOf(model.getTrackType());
                    int typeCount = 1;
                    if (trackTypeCountMap.containsKey(trackTypeKey)) {
                        Integer integer = trackTypeCountMap.get(trackTypeKey);
                        if (null != integer) {
                            typeCount = integer + 1;
                        }
                    }
                    trackTypeCountMap.put(trackTypeKey, typeCount);
                }
            }

            trackEvents.removeAll(skippedEvents);
            String trackTypeCountMapStr = null;
            try {
                trackTypeCountMapStr = ZMTrack.getInstance().objToString(trackTypeCountMap);
            } catch (Exception e) {

            }
            if (TextUtils.isEmpty(trackTypeCountMapStr)) {
                trackTypeCountMapStr = String.valueOf(trackEvents.size());
            }
            ZLog.i(TAG, "uploadQuickEvents: " + count);
            RequestBody reqBody = TrackerRetrofitManager.createReqBody(trackEvents);

            final Call<ResponseBody> responseBodyCall = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(reqBody, trackTypeCountMapStr);
            Response<ResponseBody> response = null;
            try {
                response = responseBodyCall.execute();
            } catch (Exception e) {
                ZLog.e(TAG, "uploadQuickEvents onError: " + e.toString());
            }
            result = null != response && (response.code() == HttpURLConnection.HTTP_OK || isErrorCodeToBeRemoved(response));

            ZLog.d(TAG, "uploadQuickEvents, result = " + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Sends one event to sendEvent with a type count built inline, for example {"7": 1} for
     * trackType 7. Success means a 200 or a code accepted by isErrorCodeToBeRemoved.
     */
    private boolean uploadQuickEvents(TrackEventQuickTableModel trackEvent) {
        ZLog.d(TAG, "uploadQuickEvents");
        if (null == trackEvent) {
            ZLog.d(TAG, "uploadQuickEvents, event is null.");
            return false;
        }

        try {
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "uploadQuickEvents, net error.");
                return false;
            }
            boolean result = false;
            String trackTypeCountMapStr = "{\"" + trackEvent.getTrackType() + "\": 1}";
            RequestBody reqBody = TrackerRetrofitManager.createReqBody(trackEvent);
            final Call<ResponseBody> responseBodyCall = TrackerRetrofitManager.getInstance().fetchSendApi().sendEvent(reqBody, trackTypeCountMapStr);
            Response<ResponseBody> response = null;
            try {
                response = responseBodyCall.execute();
            } catch (Exception e) {
                ZLog.e(TAG, "uploadQuickEvents, single event, onError " + e.toString());
            }

            result = null != response && (response.code() == HttpURLConnection.HTTP_OK || isErrorCodeToBeRemoved(response));
            ZLog.d(TAG, "uploadQuickEvents, single event, result = " + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 调用数据库中的表，查看是否有记录
     * 若有，则全部取出上传，并删除DB中的数据（若上传成功）
     * if 成功 then 清除DB
     */
    private void clearQuickEventsFromDbJob() {
        // Quick counterpart of clearNormalEventsFromDbJob. It runs only in the main process and is
        // guarded by mIsClearingQuickEventsDb, which the finally block clears.
        if (!ZMTrack.getInstance().getTrackerConfig().isMainProcess()) {
            return;
        }
        if (mIsClearingQuickEventsDb) {
            ZLog.d(TAG, "clearQuickEventsFromDbJob, clearing.");
            return;
        }
        ZLog.d(TAG, "clearQuickEventsFromDbJob: ");
        mIsClearingQuickEventsDb = true;
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "clearQuickEventsFromDbJob, net error.");
                        return;
                    }

                    syncQuickEventCount();
                    clearDeleteErrorQuickEventsIds();

                    int count = mQuickEventCountInDB.get();
                    if (count > 0) {
                        int oneMax = mUploadBatchSize;
                        // Same pass count as the normal drain: 250 rows with a batch of 100 give 3
                        // passes.
                        int loop = count / oneMax + 1;
                        ZLog.d(TAG, "clearQuickEventsFromDbJob, start, count = " + count + ", loop = " + loop);
                        for (int i = 0; i < loop; i++) {
                            List<TrackEventQuickTableModel> eventsFromDB = TrackDatabase.getInstance().getTrackEventQuickDao().fetchEventsFromDB(oneMax);
                            if (null != eventsFromDB && eventsFromDB.size() >= 1) {
                                ZLog.d(TAG, "clearQuickEventsFromDbJob: upload start, i = " + i);
                                int size = eventsFromDB.size();
                                Long[] uploadIds = new Long[size];
                                boolean uploaded = uploadQuickEvents(eventsFromDB, uploadIds);
                                if (uploaded && size > 0) {
                                    // Pending failed ids are merged with this batch and deleted
                                    // together, as in the normal drain.
                                    if (mDeleteErrorQuickEventIds.size() > 0) {
                                        Collections.addAll(mDeleteErrorQuickEventIds, uploadIds);
                                        clearDeleteErrorQuickEventsIds();
                                    } else {
                                        removeQuickEventsFromDB(uploadIds);
                                    }
                                }
                                ZLog.d(TAG, "clearQuickEventsFromDbJob: upload end, i = " + i);
                            } else {
                                ZLog.d(TAG, "clearQuickEventsFromDbJob, eventSize == 0");
                                // An empty first read while the count is positive forces a recount
                                // of the quick table.
                                if (i == 0) {
                                    mIsQuickEventCountSynced.set(false);
                                    syncQuickEventCount();
                                }
                            }
                        }
                        ZLog.d(TAG, "clearQuickEventsFromDbJob, end...");
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    mIsClearingQuickEventsDb = false;
                }
            }
        });
    }

    /**
     * 删除数据和id
     */
    private void removeQuickEventsFromDB(Long[] idArray) {
        // Quick counterpart of the array delete. Removed rows lower the count through
        // countQuickEvents; a delete that removes nothing or throws puts all ids into
        // mDeleteErrorQuickEventIds.
        ZLog.d(TAG, "removeQuickEventsFromDB.");
        if (null == idArray || idArray.length < 1) {
            ZLog.d(TAG, "removeQuickEventsFromDB, ids are null.");
            return;
        }

        int resultCount = 0;
        try {
            resultCount = TrackDatabase.getInstance().getTrackEventQuickDao().deleteTrackEventsByIds(idArray);
        } catch (Exception e) {
            ZLog.e(TAG, "removeQuickEventsFromDB onError " + e.getLocalizedMessage());
        }

        if (ZLog.isDebug()) {
            String tips;
            if (resultCount > 0) {
                tips = "success.";
            } else {
                tips = "failed.";
            }
            ZLog.d(TAG, "removeQuickEventsFromDB, delete db, " + tips + " idArray = " + Arrays.toString(idArray));
        }

        if (resultCount > 0) {
            countQuickEvents(-resultCount);
        } else {
            Collections.addAll(mDeleteErrorQuickEventIds, idArray);
        }
    }

    /**
     * Collection form for the quick table. It resyncs first, and it empties the source before
     * deleting, so a failure re-adds exactly these ids.
     */
    private void removeQuickEventsFromDB(Collection<Long> ids) {
        ZLog.d(TAG, "removeQuickEventsFromDB.");
        if (null == ids || ids.size() < 1) {
            ZLog.d(TAG, "removeQuickEventsFromDB, ids are null.");
            return;
        }

        syncQuickEventCount();
        Long[] idArray = new Long[ids.size()];
        ids.toArray(idArray);
        ids.clear();

        int resultCount = 0;
        try {
            resultCount = TrackDatabase.getInstance().getTrackEventQuickDao().deleteTrackEventsByIds(idArray);
        } catch (Exception e) {
            ZLog.e(TAG, "removeQuickEventsFromDB onError " + e.getLocalizedMessage());
        }

        if (resultCount > 0) {
            ZLog.d(TAG, "removeQuickEventsFromDB, delete db, success, rows = " + resultCount + ",idArray = " + Arrays.toString(idArray));
            mQuickEventCountInDB.addAndGet(-resultCount);
            if (mQuickEventCountInDB.get() < 0) {
                mQuickEventCountInDB.set(0);
            }
        } else {
            ZLog.d(TAG, "removeQuickEventsFromDB, delete db, failed.,idArray = " + Arrays.toString(idArray));
            Collections.addAll(mDeleteErrorQuickEventIds, idArray);
        }
    }

    /**
     * 删除报错的一些id号
     */
    private void clearDeleteErrorQuickEventsIds() {
        // Copies and empties the pending set before deleting, so the array overload can re-add the
        // ids on another failure.
        if (mDeleteErrorQuickEventIds.size() > 0) {
            ZLog.d(TAG, "clearDeleteErrorQuickEventsIds: ");
            Long[] errorIdArray = new Long[mDeleteErrorQuickEventIds.size()];
            mDeleteErrorQuickEventIds.toArray(errorIdArray);
            mDeleteErrorQuickEventIds.clear();
            removeQuickEventsFromDB(errorIdArray);
        }
    }

    /**
     * Deletes every quick row. It returns true only when rows were removed, and in that case
     * resets the quick count to 0.
     */
    private boolean clearQuickEventsTableInDB() {
        ZLog.d(TAG, "clearQuickEventsTableInDB: ");
        int count = 0;
        try {
            count = TrackDatabase.getInstance().getTrackEventQuickDao().deleteAll();
            ZLog.d(TAG, "clearQuickEventsTableInDB: count = " + count);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        boolean isOK = count > 0;
        if (isOK) {
            mQuickEventCountInDB.set(0);
        }
        return isOK;
    }

    /* 业务处理分发  */
    void insert(final TrackEventTableModel trackEvent) {
        // Entry point for one normal event. While an upload runs, the event waits in the memory
        // queue. Otherwise a worker resyncs the count, inserts the event, raises the count by one,
        // and may start a synchronous upload. A failed insert puts the event in the memory queue.
        ZLog.d(TAG, "insert: single");
        if (trackEvent == null) {
            ZLog.d(TAG, "insert: single, event is null.");
            return;
        }

        if (uploading) {
            ZLog.d(TAG, "insert: single, uploading." + trackEvent.mark());
            mNormalEventsCache.add(trackEvent);
            return;
        }

        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    syncNormalEventCount();
                    long resultId = -1;
                    try {
                        resultId = TrackDatabase.getInstance().getTrackEventDao().insertEvent(trackEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (resultId > 0) {
                        ZLog.d(TAG, "insert: single, insertEvent to db, success. id = " + resultId + trackEvent.mark());
                        mEventCountInDB.incrementAndGet();
                        countReadyUpload(false);
                    } else {
                        ZLog.d(TAG, "insert: single, insertEvent to db, failed." + trackEvent.mark());
                        mNormalEventsCache.add(trackEvent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * List form of insert: only positive ids raise the count, and a null or empty id array
     * requeues the whole list.
     */
    void insert(final ArrayList<TrackEventTableModel> trackEvents) {
        ZLog.d(TAG, "insert: list.");
        if (null == trackEvents || trackEvents.size() < 1) {
            ZLog.d(TAG, "insert: list is empty.");
            return;
        }
        if (uploading) {
            if (ZLog.isDebug()) {
                StringBuilder sb = new StringBuilder();
                for (TrackEventTableModel trackEventTableModel : trackEvents) {
                    sb.append(trackEventTableModel.mark());
                    sb.append('|');
                }
                ZLog.d(TAG, "insert: list, uploading. size = " + trackEvents.size() + ", events: " + sb.toString());
            }
            mNormalEventsCache.addAll(trackEvents);
            return;
        }

        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    syncNormalEventCount();

                    long resultIds[] = null;
                    try {
                        resultIds = TrackDatabase.getInstance().getTrackEventDao().insertMultiEvents(trackEvents);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StringBuilder sb = null;
                    if (ZLog.isDebug()) {
                        sb = new StringBuilder();
                        for (TrackEventTableModel model : trackEvents) {
                            sb.append(model.mark());
                            sb.append('|');
                        }
                    }
                    if (resultIds != null && resultIds.length > 0) {
                        ZLog.d(TAG, "insert: list, insertEvents to db, success." + (sb != null ? sb.toString() : ""));
                        int cnt = 0;
                        for (long id : resultIds) {
                            if (id > 0) {
                                cnt++;
                            }
                        }
                        mEventCountInDB.addAndGet(cnt);
                        countReadyUpload(false);
                    } else {
                        ZLog.d(TAG, "insert: list, insertEvents to db, failed." + (sb != null ? sb.toString() : ""));
                        mNormalEventsCache.addAll(trackEvents);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holder class: the JVM initialises it on the first getInstance call, which creates the single
     * DBStore lazily without explicit locking.
     */
    private static class DBStoreInstance {
        static DBStore instance = new DBStore();
    }

    public static DBStore getInstance() {
        return DBStoreInstance.instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a DBStore.
     */
    private DBStore() {

    }

    /**
     * Decides whether a non-200 answer still counts as delivered. 400, 413 and 417 (Bad Request,
     * Payload Too Large, Expectation Failed) return true, so callers delete or discard those
     * events instead of retrying. A null response also returns true. For 400 and 417 with a
     * non-empty error body, the text is passed to toastErrorMessageFAT.
     */
    public static boolean isErrorCodeToBeRemoved(Response response) {
        ZLog.d(TAG, "isErrorCodeToBeRemoved");
        if (null == response) {
            return true;
        }
        boolean toBeRemoved;
        String errorMsg = null;
        try {
            // string() reads the error body. Any exception here, including one from a missing
            // body, leaves errorMsg null and only skips the message.
            errorMsg = response.errorBody().string();
        } catch (Exception e) {

        }

        int errorCode = response.code();
        ZLog.d(TAG, "errorCode = " + errorCode);
        // Only 400 and 417 pass their message on; 413 is accepted below without one.
        toBeRemoved = (errorCode == 417 || errorCode == 400);
        if (toBeRemoved && !TextUtils.isEmpty(errorMsg)) {
            ZLog.d(TAG, "toastErrorMessageFAT, message: " + errorMsg);
            ZMTrack.getInstance().toastErrorMessageFAT(errorMsg);
        }
        return errorCode == 400 || errorCode == 413 || errorCode == 417;
    }

    private class TimerHandler extends Handler {
        /**
         * Tick counter, reset to 0 only if increments carry it past Long.MAX_VALUE.
         */
        long timerCount = 0;

        /**
         * Bound to the main looper, so ticks and the quick flush message run on the main thread;
         * the jobs they start do their work through ThreadManager.
         */
        public TimerHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                switch (msg.what) {
                    case MSG_POLL_TIMER:
                        timerCount++;
                        if (timerCount < 0) {
                            timerCount = 0;
                        }
                        // The setters keep both intervals at 5 or more, so the modulo cannot
                        // divide by zero. With intervals of 5 and 10, tick 10 triggers both
                        // pipelines and tick 15 only the quick one.
                        final boolean quickReadyUpload = timerCount % mUploadQuickTimeInterval == 0;
                        final boolean normalReadyUpload = timerCount % mUploadNormalTimeInterval == 0;
                        // Quick work is checked first: the queue is flushed to the table and, if
                        // the cached count is positive, the table is drained. Each job returns
                        // early when one of its kind is marked running.
                        if (quickReadyUpload) {
                            if (mQuickEventsCache.size() > 0) {
                                flushQuickEventsCacheJob();
                            }
                            if (mQuickEventCountInDB.get() > 0) {
                                clearQuickEventsFromDbJob();
                            }
                        }
                        if (normalReadyUpload) {
                            if (mNormalEventsCache.size() > 0) {
                                flushNormalEventsCacheJob();
                            }
                            if (mEventCountInDB.get() > 0) {
                                clearNormalEventsFromDbJob();
                            }
                        }

                        // The next tick is posted at the end of this case, so anything thrown
                        // earlier in the case is caught below without a new tick being posted.
                        mMainHandler.sendEmptyMessageDelayed(MSG_POLL_TIMER, MIN_TIME_DIFF);
                        break;

                    // Posted once per window by cacheQuickEvents; it sends the queued quick events
                    // directly.
                    case MSG_FLUSH_QUICK_CACHE_QUEUE:
                        uploadQuickEventsCacheJob();
                        break;
                }
            } catch (Throwable tr) {

            }
        }
    }
}
