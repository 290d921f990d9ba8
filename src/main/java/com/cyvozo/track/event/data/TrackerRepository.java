/*
 * Buffers tracking events in two in-memory queues, uploads them as JSON batches through Retrofit,
 * and falls back to a database table when an upload fails or a queue overflows. Callers hand
 * events to cacheEvents. Quick events are flushed after a configured delay, and normal ones once
 * their queue reaches the upload buffer size. A handler tick every second also flushes both queues
 * and drains the table every getUploadBuffTime ticks. Uploads and database work run on
 * ThreadManager workers, with flags that stop a second cache flush or table drain from starting
 * while one runs. An in-memory row counter, re-read from the database on demand, decides when the
 * table is drained or wiped.
 */
package com.cyvozo.track.event.data;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackerAgent;
import com.cyvozo.track.event.config.TrackerConfig;
import com.cyvozo.track.event.db.TrackDatabase;
import com.cyvozo.track.event.net.TrackerRetrofitManager;
import com.cyvozo.track.event.utils.NetworkHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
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

public class TrackerRepository implements ITrackerRepository {

    private static final String TAG = "TrackerRepository";
    /**
     * Message ids for the TimerHandler: a self-rescheduling poll tick, and a one-shot flush of the
     * quick queue.
     */
    private static final int MSG_POLL_TIMER = 10001;
    private static final int MSG_FLUSH_QUICK_CACHE_QUEUE = 10002;
    /**
     * Poll tick interval in milliseconds, so getUploadBuffTime is counted in ticks of this length.
     */
    private static final int DEFAULT_DELAY_TIME = 1000;
    private ITrackerSource mTrackerSource;
    private TrackerConfig mTrackerConfig;
    private TimerHandler mMainHandler;
    /**
     * In-memory estimate of the rows in the events table: raised after inserts, lowered after
     * deletes, and overwritten by syncEventsCount when a database read is forced.
     */
    private AtomicInteger mEventsCountInDB;
    /**
     * False means the next syncEventsCount call must query the database; set to true only after a
     * successful read.
     */
    private AtomicBoolean mIsEventsCountSynced;
    /**
     * Ids of events that were uploaded but whose rows could not be deleted; held in a concurrent
     * set so a later drain can retry the delete from any worker.
     */
    private Set<Long> mDeleteErrorEventIds;
    private LinkedBlockingQueue<TrackerEvent> mNormalEventsCache;
    private LinkedBlockingQueue<TrackerEvent> mQuickEventsCache;
    private volatile boolean mIsUploadingAllEventsCache;
    private volatile boolean mIsClearingEventsDb;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TrackerRepository sInstance;

    public static TrackerRepository getInstance() {
        if (sInstance == null) {
            synchronized (TrackerRepository.class) {
                if (sInstance == null) {
                    sInstance = new TrackerRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Construction starts the poll timer and an async count sync at once. The handler binds to the
     * Looper of the thread that first calls getInstance.
     */
    private TrackerRepository() {
        mTrackerSource = new TrackerSource();
        mTrackerConfig = new TrackerConfig();
        mEventsCountInDB = new AtomicInteger();
        mIsEventsCountSynced = new AtomicBoolean(false);
        mDeleteErrorEventIds = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
        mNormalEventsCache = new LinkedBlockingQueue<>();
        mQuickEventsCache = new LinkedBlockingQueue<>();
        mIsUploadingAllEventsCache = false;
        mIsClearingEventsDb = false;
        mMainHandler = new TimerHandler();
        mMainHandler.sendEmptyMessageDelayed(MSG_POLL_TIMER, DEFAULT_DELAY_TIME);
        forceSyncDbCountJob();
        // Whenever the source runs this callback, the count is re-read only when the counter says
        // the table is empty, so a counter that already tracks rows is not overwritten.
        mTrackerSource.setEventsCounterInDbObserver(mMainHandler, new Runnable() {
            @Override
            public void run() {
                if (mEventsCountInDB.get() < 1) {
                    forceSyncDbCountJob();
                }
            }
        });
    }

    private void asyncExecute(Runnable command) {
        ThreadManager.getInstance().execute(command);
    }

    /**
     * An empty value is answered with -1 on the caller's thread. Otherwise the callback runs on a
     * worker thread, also with -1 when offline, because the finally block fires after the early
     * return.
     */
    private void asyncForwardJsonJob(final String value, final ZMTrackerAgent.IUploadCallback callback) {
        ZLog.d(TAG, "asyncForwardJsonJob.");
        if (TextUtils.isEmpty(value)) {
            ZLog.d(TAG, "asyncForwardJsonJob, value is empty.");
            if (null != callback) {
                callback.onResult(-1);
            }
            return;
        }

        asyncExecute(new Runnable() {
            @Override
            public void run() {
                int resultCode = -1;
                try {
                    boolean isNetErr = !NetworkHelper.isNetworkConnected();
                    if (isNetErr) {
                        ZLog.d(TAG, "asyncForwardJsonJob, net error.");
                        return;
                    }
                    resultCode = uploadJson(value);
                    ZLog.d(TAG, "asyncForwardJsonJob, resultCode = " + resultCode);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (null != callback) {
                        callback.onResult(resultCode);
                    }
                }
            }
        });
    }

    /**
     * The size check uses <=, so the queue can reach the configured size plus one. For example,
     * with a limit of 100 and an upload buffer of 20, the 20th queued event starts a flush. Once
     * more than 100 are queued, each new event goes to the database and a flush is requested.
     */
    private void cacheNormalEvents(TrackerEvent event) {
        if (null != event) {
            ZLog.d(TAG, "cacheNormalEvents: " + event);
            if (mNormalEventsCache.size() <= mTrackerConfig.getNormalCacheQueueSize()) {
                mNormalEventsCache.add(event);
                if (mNormalEventsCache.size() >= mTrackerConfig.getUploadBuffSize()) {
                    uploadAllEventsCacheJob();
                }
            } else {
                forceStoreNormalEventsInDbJob(event);
                uploadAllEventsCacheJob();
            }
        }
    }

    /**
     * The first event to enter an empty schedule sets the flush deadline, and later events ride
     * along until the delayed message fires. When the queue is full, pending events are flushed
     * and this one is uploaded directly. A quick queue size of 0 sends every quick event straight
     * to direct upload.
     */
    private void cacheQuickEvents(TrackerEvent event) {
        if (null != event) {
            ZLog.d(TAG, "cacheQuickEvents: " + event);
            if (mQuickEventsCache.size() < mTrackerConfig.getQuickCacheQueueSize()) {
                mQuickEventsCache.add(event);
                if (!mMainHandler.hasMessages(MSG_FLUSH_QUICK_CACHE_QUEUE)) {
                    mMainHandler.sendEmptyMessageDelayed(MSG_FLUSH_QUICK_CACHE_QUEUE, mTrackerConfig.getQuickCacheUploadTime());
                }
            } else {
                if (mTrackerConfig.getQuickCacheQueueSize() > 0) {
                    uploadAllEventsCacheJob();
                }
                uploadEventsOrStoreToDbJob(event);
            }
        }
    }

    /**
     * When the DB file is over the limit, the table is wiped first. The insert goes ahead either
     * way: a wipe of an empty table removes no rows, and the file need not shrink at once.
     */
    private boolean checkMemThreshold() {
        if (!belowMemThreshold()) {
            clearAllEventsTableInDB();
        }

        return true;
    }

    /**
     * Returns true only when at least one row was deleted; the counter is reset only in that case,
     * so a failed wipe leaves the old estimate in place.
     */
    private boolean clearAllEventsTableInDB() {
        ZLog.d(TAG, "clearAllEventsTableInDB: ");
        int count = 0;
        try {
            count = mTrackerSource.clearAllEvents();
            ZLog.d(TAG, "clearAllEventsTableInDB: count = " + count);
            boolean isOk = count > 0;
            if (isOk) {
                mEventsCountInDB.set(0);
            }

            return isOk;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The ids are copied and the set is cleared before deleting, because removeEventsFromDB puts
     * failed ids back into the same set; clearing afterwards would lose them.
     */
    private void clearDeleteErrorEventsIds() {
        if (mDeleteErrorEventIds.size() > 0) {
            ZLog.d(TAG, "clearDeleteErrorEventsIds: ");
            Long[] ids = new Long[mDeleteErrorEventIds.size()];
            mDeleteErrorEventIds.toArray(ids);
            mDeleteErrorEventIds.clear();
            removeEventsFromDB(ids);
        }
    }

    /**
     * Drains the database table in batches of getUploadBatchSize, uploading each batch and
     * deleting its rows on success. It runs only in the main process, and the synchronized flag
     * check keeps a second drain from starting.
     */
    private void clearEventsFromDbJob() {
        boolean isMainProcess = ZMTrack.getInstance().getTrackerConfig().isMainProcess();
        if (!isMainProcess) {
            return;
        }

        synchronized (this) {
            if (mIsClearingEventsDb) {
                ZLog.d(TAG, "clearEventsFromDbJob, clearing.");
                return;
            }
            mIsClearingEventsDb = true;
        }

        ZLog.d(TAG, "clearEventsFromDbJob: ");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isNetErr = !NetworkHelper.isNetworkConnected();
                    if (isNetErr) {
                        ZLog.d(TAG, "clearEventsFromDbJob, net error.");
                        return;
                    }

                    // The counter is refreshed first so the loop count below matches the table.
                    // Earlier failed deletes are retried before new batches are read.
                    syncEventsCount();
                    clearDeleteErrorEventsIds();

                    int count = mEventsCountInDB.get();
                    if (count <= 0) {
                        return;
                    }

                    // With 100 rows and a batch size of 50 this gives 3 passes; a pass that finds
                    // no rows just logs, and only an empty first pass forces a recount.
                    int loop = count / mTrackerConfig.getUploadBatchSize() + 1;

                    ZLog.d(TAG, "clearEventsFromDbJob, start, count = " + count + ", loop = " + loop);
                    for (int i = 0; i < loop; ++i) {
                        List<TrackerEvent> list = mTrackerSource.queryEvents(mTrackerConfig.getUploadBatchSize());
                        if (null != list && list.size() >= 1) {
                            ZLog.d(TAG, "clearEventsFromDbJob: upload start, i = " + i);
                            int eventSize = list.size();
                            Long[] ids = new Long[eventSize];
                            boolean isOk = uploadEvents(list, ids);
                            if (isOk && eventSize > 0) {
                                // If older ids are still pending deletion, this batch joins them
                                // so one delete covers both sets; otherwise only this batch is
                                // deleted.
                                if (mDeleteErrorEventIds.size() > 0) {
                                    Collections.addAll(mDeleteErrorEventIds, ids);
                                    clearDeleteErrorEventsIds();
                                } else {
                                    removeEventsFromDB(ids);
                                }
                            }

                            ZLog.d(TAG, "clearEventsFromDbJob: upload end, i = " + i);
                        } else {
                            ZLog.d(TAG, "clearEventsFromDbJob, eventSize == 0");
                            if (i == 0) {
                                //计数不为0但查不到数据时，强制重新同步数量
                                mIsEventsCountSynced.set(false);
                                syncEventsCount();
                            }
                        }
                    }

                    ZLog.d(TAG, "clearEventsFromDbJob, end...");
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // Reset in finally so an offline exit or an exception still lets the next
                    // drain start.
                    mIsClearingEventsDb = false;
                }
            }
        });
    }

    /**
     * Negative deltas come from deletes and are clamped at zero. Positive deltas come from inserts
     * and can trigger cleanup. For example, with a wipe threshold of 5000 and an upload buffer of
     * 20, a count of 21 starts a drain, and a count of 5001 wipes the table instead.
     */
    private void countEventsInDb(int count) {
        mEventsCountInDB.addAndGet(count);
        if (count < 0 && mEventsCountInDB.get() < 0) {
            mEventsCountInDB.set(0);
        }

        if (count > 0) {
            if (mEventsCountInDB.get() > mTrackerConfig.getClearDbTableErrorCount()) {
                if (clearAllEventsTableInDB()) {
                    mEventsCountInDB.set(0);
                }
            } else if (mEventsCountInDB.get() > mTrackerConfig.getUploadBuffSize()) {
                clearEventsFromDbJob();
            }
        }
    }

    /**
     * Joins each event's stored JSON into one array string, for example two events with data a and
     * b give "[a,b]". Null or empty input, or any thrown error, yields null, which uploadEvents
     * treats as a failed upload.
     */
    private static String combineJsonArray(List<TrackerEvent> list) {
        try {
            ZLog.d(TAG, "combineJsonArray: ");
            if (null == list || list.size() < 1) {
                ZLog.d(TAG, "combineJsonArray: list is empty.");
                return null;
            }

            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (int i = 0; i < list.size(); ++i) {
                TrackerEvent event = list.get(i);
                if (null != event) {
                    sb.append(event.getJsonData());
                    if (i != list.size() - 1) {
                        sb.append(',');
                    }
                }
            }
            sb.append(']');
            String msg = sb.toString();
            ZLog.d(TAG, "combineJsonArray: " + msg);
            return msg;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Used when the normal queue overflows, so the insert runs off the caller's thread.
     */
    private void forceStoreNormalEventsInDbJob(final TrackerEvent event) {
        ZLog.d(TAG, "forceStoreNormalEventsInDbJob: ");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                storeEventsInDb(event);
            }
        });
    }

    private void forceStoreNormalEventsInDbJob(final List<TrackerEvent> events) {
        ZLog.d(TAG, "forceStoreNormalEventsInDbJob: list");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                storeEventsInDb(events);
            }
        });
    }

    /**
     * Clears the synced flag first so syncEventsCount actually queries the database instead of
     * returning at once.
     */
    private void forceSyncDbCountJob() {
        ZLog.d(TAG, "forceSyncDbCountJob: ");
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                mIsEventsCountSynced.set(false);
                syncEventsCount();
            }
        });
    }

    /**
     * On success the counter drops by the number of rows deleted. On zero deletes or an exception
     * the ids are kept in mDeleteErrorEventIds, so the next drain retries them.
     */
    private void removeEventsFromDB(Long[] idArray) {
        ZLog.d(TAG, "removeEventsFromDB.");
        if (null != idArray && idArray.length >= 1) {
            int n = 0;
            try {
                n = mTrackerSource.deleteEvents(idArray);
            } catch (Exception e) {
                ZLog.e(TAG, "removeEventsFromDB onError " + e.getLocalizedMessage());
            }
            if (ZLog.isDebug()) {
                ZLog.d(TAG, "removeEventsFromDB," + " delete db, " + (n > 0 ? "success." : "failed.") + " idArray = " + Arrays.toString(idArray));
            }
            if (n <= 0) {
                Collections.addAll(mDeleteErrorEventIds, idArray);
            } else {
                countEventsInDb(-n);
            }
        } else {
            ZLog.d(TAG, "removeEventsFromDB, ids are null.");
        }
    }

    /**
     * If the insert fails, the event goes back on the normal queue, so the next cache flush tries
     * to upload it again rather than dropping it.
     */
    private void storeEventsInDb(TrackerEvent event) {
        if (null == event) {
            ZLog.d(TAG, "storeEventsInDb: event is empty.");
            return;
        }

        if (!checkMemThreshold()) {
            ZLog.d(TAG, "storeEventsInDb: DbFile size is too large.");
            return;
        }

        long result = 0;
        try {
            result = mTrackerSource.insertEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result > 0) {
            ZLog.d(TAG, "storeEventsInDb: " + "single, insertEvent to db, success. id = " + result);
            countEventsInDb(1);
        } else {
            ZLog.d(TAG, "storeEventsInDb: single, insertEvent to db, failed." + event.mark());
            //当存储失败时，加入队列，等待再次上传发送
            mNormalEventsCache.add(event);
        }
    }

    /**
     * insertEvents returns the number of rows written, and that number is added to the counter. On
     * failure the whole list is re-queued for the next flush.
     */
    private void storeEventsInDb(List<TrackerEvent> events) {
        if (null == events || events.size() < 1) {
            ZLog.d(TAG, "storeEventsInDb: list is empty.");
            return;
        }

        if (!checkMemThreshold()) {
            ZLog.d(TAG, "storeEventsInDb: list, DbFile size is too large.");
            return;
        }

        int result = 0;
        try {
            result = mTrackerSource.insertEvents(events);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result <= 0) {
            StringBuilder info = null;
            if (ZLog.isDebug()) {
                info = new StringBuilder();
                for (TrackerEvent event : events) {
                    info.append(event.mark());
                    info.append('|');
                }
            }
            ZLog.d(TAG, "storeEventsInDb: list, insertEvents to db, failed." + ((null != info) ? info.toString() : ""));
            mNormalEventsCache.addAll(events);
        } else {
            countEventsInDb(result);
        }
    }

    /**
     * Does nothing while the flag says synced. A count at or above the wipe threshold clears the
     * table and counts as 0 when the wipe deletes rows. An exception, or a negative count, leaves
     * the flag false so the next call reads again.
     */
    private void syncEventsCount() {
        if (!mIsEventsCountSynced.get()) {
            try {
                ZLog.d(TAG, "syncEventCount: ");
                int count = mTrackerSource.getEventsCount();
                ZLog.d(TAG, "syncEventCount: count = " + count);
                if (count >= mTrackerConfig.getClearDbTableErrorCount() && clearAllEventsTableInDB()) {
                    count = 0;
                }

                if (count >= 0) {
                    mIsEventsCountSynced.set(true);
                    mEventsCountInDB.set(count);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The quick queue is drained into the normal queue, then the normal queue into one list, so
     * both go through the same batched upload. The flag is cleared in finally so a failure still
     * allows the next flush.
     */
    private void uploadAllEventsCacheJob() {
        if (mQuickEventsCache.size() < 1 && mNormalEventsCache.size() < 1) {
            return;
        }

        if (mIsUploadingAllEventsCache) {
            ZLog.d(TAG, "uploadAllEventsCacheJob: clearing.");
            return;
        }

        ZLog.d(TAG, "uploadAllEventsCacheJob: ");
        mIsUploadingAllEventsCache = true;
        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mQuickEventsCache.size() <= 0 && mNormalEventsCache.size() <= 0) {
                        return;
                    }
                    mQuickEventsCache.drainTo(mNormalEventsCache);

                    List<TrackerEvent> events = new ArrayList<>();
                    mNormalEventsCache.drainTo(events);
                    ZLog.d(TAG, "uploadAllEventsCacheJob: events.size = " + events.size());
                    uploadEventsOrStoreToDb(events);
                    ZLog.d(TAG, "uploadAllEventsCacheJob: end");
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    mIsUploadingAllEventsCache = false;
                }
            }
        });
    }

    /**
     * Returns true when the server answers 200 or a code that isErrorCodeToBeRemoved accepts, and
     * the caller then deletes those rows. Returns false when offline, when the JSON is empty, or
     * when there is no response.
     */
    private boolean uploadEvents(List<TrackerEvent> events, Long[] uploadIds) {
        ZLog.d(TAG, "uploadEvents");
        if (null != events && events.size() >= 1) {
            try {
                boolean isNetErr = !NetworkHelper.isNetworkConnected();
                if (isNetErr) {
                    ZLog.d(TAG, "uploadEvents, net error.");
                    return false;
                }
                String jsonArray = combineJsonArray(events);
                if (TextUtils.isEmpty(jsonArray)) {
                    ZLog.i(TAG, "uploadEvents: jsonArray is null.");
                    return false;
                }
                int eventSize = events.size();
                Map<String, Integer> tracks = new HashMap<>();
                //跳过删除失败的事件，并按trackType统计事件数量
                for (int i = eventSize - 1; i >= 0; --i) {
                    TrackerEvent trackerEvent = events.get(i);
                    if (null != uploadIds && null != trackerEvent.getId()) {
                        uploadIds[i] = trackerEvent.getId();
                    }
                    boolean mayAppend = true;
                    if (null != trackerEvent.getId()) {
                        if (mDeleteErrorEventIds.size() > 1 && mDeleteErrorEventIds.contains(trackerEvent.getId())) {
                            // The payload was already built above, so this removal changes only
                            // the per-type counts and the fallback size sent as extraInfo.
                            events.remove(trackerEvent);
                            mayAppend = false;
                        }
                    }
                    if (mayAppend) {
                        String key = String.valueOf(trackerEvent.getTrackType());
                        int newCount;
                        if (tracks.containsKey(key)) {
                            Integer count = tracks.get(key);
                            if (null != count) {
                                newCount = count + 1;
                            } else {
                                newCount = 1;
                            }
                        } else {
                            newCount = 1;
                        }
                        tracks.put(key, newCount);
                    }
                }

                String extraInfo = null;
                try {
                    // extraInfo maps each track type to its count, for example two events of type
                    // 3 and one of type 7 give {"3":2,"7":1}. If serializing fails, the plain
                    // event count is sent instead.
                    extraInfo = ZMTrack.getInstance().objToString(tracks);
                } catch (Exception ignore) {
                }
                if (TextUtils.isEmpty(extraInfo)) {
                    extraInfo = String.valueOf(events.size());
                }
                ZLog.i(TAG, "uploadEvents: " + eventSize);
                RequestBody body = TrackerRetrofitManager.createReqBodyFromString(jsonArray);
                Call<ResponseBody> call = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(body, extraInfo);
                Response<ResponseBody> response = null;
                try {
                    response = call.execute();
                } catch (Exception e) {
                    ZLog.e(TAG, "uploadEvents onError: " + e.toString());
                }
                boolean isOk = null != response && (response.code() == HttpURLConnection.HTTP_OK || TrackerRetrofitManager.isErrorCodeToBeRemoved(response));
                ZLog.d(TAG, "uploadEvents, result = " + isOk);
                return isOk;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            ZLog.d(TAG, "uploadEvents, list is null.");
        }

        return false;
    }

    /**
     * Single-event variant: the event's own JSON is the body, and extraInfo names its one track
     * type with a count of 1. Success uses the same rule as the batch upload.
     */
    private boolean uploadEvents(TrackerEvent event) {
        ZLog.d(TAG, "uploadEvents");
        if (null == event) {
            ZLog.d(TAG, "uploadEvents, event is null.");
            return false;
        }

        try {
            boolean isNetErr = !NetworkHelper.isNetworkConnected();
            if (isNetErr) {
                ZLog.d(TAG, "uploadEvents, net error.");
                return false;
            }

            String jsonArray = event.getJsonData();
            if (TextUtils.isEmpty(jsonArray)) {
                ZLog.i(TAG, "uploadEvents: jsonData is null.");
                return false;
            }

            StringBuilder info = new StringBuilder();
            info.append("{\"");
            info.append(event.getTrackType());
            info.append("\": 1}");
            String extraInfo = info.toString();
            RequestBody body = TrackerRetrofitManager.createReqBodyFromString(jsonArray);
            Call<ResponseBody> call = TrackerRetrofitManager.getInstance().fetchSendApi().sendEvent(body, extraInfo);
            Response<ResponseBody> response = null;
            try {
                response = call.execute();
            } catch (Exception e) {
                ZLog.e(TAG, "uploadEvents, single event, " + "onError " + e.toString());
            }
            boolean isOk = null != response && (response.code() == HttpURLConnection.HTTP_OK || TrackerRetrofitManager.isErrorCodeToBeRemoved(response));
            ZLog.d(TAG, "uploadEvents, single event, result = " + isOk);
            return isOk;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The count is synced before storing so the increment after a successful insert lands on a
     * value read from the database.
     */
    private void uploadEventsOrStoreToDb(TrackerEvent event) {
        try {
            if (!uploadEvents(event)) {
                syncEventsCount();
                storeEventsInDb(event);
            } else {
                ZLog.d(TAG, "uploadEventsOrStoreToDb, single, ok.");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void uploadEventsOrStoreToDbJob(final TrackerEvent event) {
        if (null == event) {
            ZLog.d(TAG, "uploadEventsOrStoreToDbJob: event is null.");
            return;
        }

        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadEventsOrStoreToDb(event);
                } catch (Throwable ignore) {
                }
            }
        });
    }

    /**
     * Offline, the whole list is stored at once. Otherwise it is cut into batches, and only the
     * batches that fail are stored. For example, 45 events with a batch size of 20 give [0,20),
     * [20,40) and [40,45). With exactly 40, the third pass gets an empty sublist, which the
     * continue skips.
     */
    private void uploadEventsOrStoreToDb(final List<TrackerEvent> events) {
        try {
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "uploadEventsOrStoreToDb, list, net error.");
                syncEventsCount();
                storeEventsInDb(events);
                return;
            }
            int listSize = events.size();
            int uploadBatchSize = mTrackerConfig.getUploadBatchSize();
            int loop = listSize / uploadBatchSize + 1;
            ZLog.d(TAG, "uploadEventsOrStoreToDb, list, listSize = " + listSize + ", loop = " + loop);
            for (int i = 0; i < loop; ++i) {
                int start = i * uploadBatchSize;
                int end = start + uploadBatchSize;
                if (end > listSize) {
                    end = listSize;
                }
                // subList is a view of events, so a failed batch is stored from the caller's list
                // without a copy.
                List<TrackerEvent> list = events.subList(start, end);
                if (list.size() < 1) {
                    continue;
                }
                boolean isOk = uploadEvents(list, null);
                if (!isOk) {
                    syncEventsCount();
                    storeEventsInDb(list);
                } else {
                    ZLog.d(TAG, "uploadEventsOrStoreToDb, list, ok, cycle =  " + i);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void uploadEventsOrStoreToDbJob(final List<TrackerEvent> events) {
        if (null == events || events.size() < 1) {
            ZLog.d(TAG, "uploadEventsOrStoreToDbJob: events is empty.");
            return;
        }

        asyncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadEventsOrStoreToDb(events);
                } catch (Throwable ignore) {
                }
            }
        });
    }

    /**
     * Returns whatever response.code() gives. Returns -1 when offline, when value is empty, when the
     * call throws, or when no response came back.
     */
    private int uploadJson(String value) {
        int code = -1;
        try {
            boolean isNetErr = !NetworkHelper.isNetworkConnected();
            if (isNetErr) {
                ZLog.d(TAG, "uploadJson, net error.");
                return code;
            }

            if (TextUtils.isEmpty(value)) {
                ZLog.d(TAG, "uploadJson, value is empty.");
                return code;
            }

            // The value may carry its extraInfo after a '^'. "X^Y" sends body X with extraInfo Y.
            // "X^Y^Z" has three parts, so the whole string is the body. "X^" splits to one part,
            // because split drops trailing empty strings, so "X^" itself is sent.
            String[] values = value.split("\\^");
            String extraInfo = "{\"5\": 1}";
            String bundleValue;
            if (values.length == 2) {
                bundleValue = values[0];
                extraInfo = values[1];
            } else {
                bundleValue = value;
            }

            RequestBody body = TrackerRetrofitManager.createReqBodyFromString(bundleValue);
            Call<ResponseBody> call = TrackerRetrofitManager.getInstance().fetchSendApi().sendMultiEvent(body, extraInfo);
            Response<ResponseBody> response = null;
            try {
                response = call.execute();
            } catch (Exception e) {
                ZLog.e(TAG, "uploadJson onError "+ e.toString());
            }
            code = (null != response) ? response.code() : -1;
            if(code == HttpURLConnection.HTTP_OK && ZLog.isDebug()){
                ZLog.d(TAG, "uploadJson, ok.");
            }
        } catch (Throwable e){
            ZLog.e(TAG, "uploadJson, error message: " + e.toString());
        }
        return code;
    }

    @Override
    public void asyncForwardJson(String json, ZMTrackerAgent.IUploadCallback callback) {
        asyncForwardJsonJob(json, callback);
    }

    @Override
    public boolean belowMemThreshold() {
        long size = TrackDatabase.getInstance().getDbFileLength();
        boolean isBelow = size <= 0 || size <= mTrackerConfig.getDbFileSize();
        return isBelow;
    }

    @Override
    public void cacheEvents(TrackerEvent event, boolean quick) {
        if (quick) {
            cacheQuickEvents(event);
        } else {
            cacheNormalEvents(event);
        }
    }

    @Override
    public void cacheEvents(List<TrackerEvent> events, boolean quick) {
        if (quick) {
            cacheQuickEvents(events);
        } else {
            cacheNormalEvents(events);
        }
    }

    @Override
    public int forwardJson(String json) {
        return uploadJson(json);
    }

    @Override
    public TrackerConfig getTrackerConfigParams() {
        return mTrackerConfig;
    }

    /**
     * Forces a fresh read of the table count at the start of each session.
     */
    @Override
    public void sessionStart() {
        forceSyncDbCountJob();
    }

    /**
     * Flushes both queues and starts a table drain when the session ends.
     */
    @Override
    public void sessionStop() {
        uploadAllEventsCacheJob();
        clearEventsFromDbJob();
    }

    @Override
    public void setTrackerConfigParams(TrackerConfig config) {
        // Replaces the config read by every threshold and batch check; calls already running may
        // still use the previous object.
        mTrackerConfig = config;
    }

    /**
     * List variant of cacheNormalEvents. The whole list is added even if it takes the queue well
     * past the limit, because only the size before adding is checked.
     */
    private void cacheNormalEvents(List<TrackerEvent> events) {
        if (null != events && events.size() > 0) {
            ZLog.d(TAG, "cacheNormalEvents: list.size = " + events.size());
            if (mNormalEventsCache.size() <= mTrackerConfig.getNormalCacheQueueSize()) {
                mNormalEventsCache.addAll(events);
                if (mNormalEventsCache.size() >= mTrackerConfig.getUploadBuffSize()) {
                    uploadAllEventsCacheJob();
                }
            } else {
                forceStoreNormalEventsInDbJob(events);
                uploadAllEventsCacheJob();
            }
        }
    }

    /**
     * List variant of cacheQuickEvents. Overflowing lists are uploaded in batches, or stored, on a
     * worker thread.
     */
    private void cacheQuickEvents(List<TrackerEvent> events) {
        if (null != events && events.size() > 0) {
            ZLog.d(TAG, "cacheQuickEvents: list.size = " + events.size());
            if (mQuickEventsCache.size() < mTrackerConfig.getQuickCacheQueueSize()) {
                mQuickEventsCache.addAll(events);
                if (!mMainHandler.hasMessages(MSG_FLUSH_QUICK_CACHE_QUEUE)) {
                    mMainHandler.sendEmptyMessageDelayed(MSG_FLUSH_QUICK_CACHE_QUEUE, mTrackerConfig.getQuickCacheUploadTime());
                }
            } else {
                if (mTrackerConfig.getQuickCacheQueueSize() > 0) {
                    uploadAllEventsCacheJob();
                }
                uploadEventsOrStoreToDbJob(events);
            }
        }
    }

    /**
     * Each poll tick re-posts itself one second later, so the timer keeps running for the life of
     * the singleton. Exceptions are swallowed so one bad tick does not crash the handler's thread.
     */
    private class TimerHandler extends Handler {

        private long timerCount = 0L;

        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                switch (msg.what) {
                    case MSG_POLL_TIMER: {
                        // Reset after overflow wraps negative, so the modulo below stays
                        // non-negative.
                        ++timerCount;
                        if (timerCount < 0L) {
                            timerCount = 0L;
                        }
                        // With getUploadBuffTime of 10, every 10th tick, about ten seconds apart,
                        // flushes the queues and drains the table when the counter shows rows.
                        boolean isTime = (timerCount % mTrackerConfig.getUploadBuffTime()) == 0L;
                        if (isTime) {
                            if (mQuickEventsCache.size() > 0 || mNormalEventsCache.size() > 0) {
                                uploadAllEventsCacheJob();
                            }
                            if (mEventsCountInDB.get() > 0) {
                                clearEventsFromDbJob();
                            }
                        }
                        mMainHandler.sendEmptyMessageDelayed(MSG_POLL_TIMER, DEFAULT_DELAY_TIME);
                    }
                    break;
                    case MSG_FLUSH_QUICK_CACHE_QUEUE: {
                        // Fired once per quick batch after getQuickCacheUploadTime; it also sends
                        // any normal events queued at that moment.
                        uploadAllEventsCacheJob();
                    }
                    break;
                    default:
                        break;
                }
            } catch (Throwable e) {

            }
        }
    }
}
