/*
 * Buffers APM events in memory and sends them to the tracking server, using a local database as a
 * fallback store. Events enter through cacheApmEvent. When 12 are queued, or on each 30-second
 * main-thread timer tick, the queue is drained and posted from a ThreadManager worker.
 * flushApmEventCacheJob instead writes the queue to the database. clearApmEventsFromDbJob then
 * reads the database back in batches of 100, uploads each batch and deletes the rows the server
 * accepted. A cached row count, synced from the table, decides when a database pass is worth
 * starting, and ids whose deletion failed are kept for another delete attempt.
 */
package com.cyvozo.track.event.apm;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvozo.track.event.ApmEvent;
import com.cyvozo.track.event.DBStore;
import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrack;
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

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

class ApmRepository {

    private static final String TAG = "ApmRepository";

    /**
     * Hard cap on the in-memory queue: cacheApmEvent drops any event that arrives while 500 are
     * already queued.
     */
    private static final int CACHE_MAX_SIZE = 500;

    /** 每30秒上报一轮 */
    private static final int APM_EVENT_UPLOAD_TIME = 30 * 1000;

    /**
     * Used as a threshold twice: a queue of this many events starts a cache upload, and a database
     * count above it starts a database pass.
     */
    private static final int APM_EVENT_CACHE_MAX_COUNT = 12;

    /** 单次上报最大数量为100 */
    private static final int APM_EVENT_UPLOAD_MAX_COUNT = 100;

    /**
     * Created in clearTimer on the main looper, so each timer tick runs on the main thread and
     * only posts the actual work to ThreadManager.
     */
    private Handler mMainHandler;

    /** 是否在上报Job(ApmEvent) */
    private volatile boolean mIsUploadingApmEventsCacheJob = false;

    /** 是否在执行ApmEvent从DB中读取上传Job */
    private volatile boolean mIsClearingApmEventsDb = false;

    /** 标记是否启用apm */
    private volatile boolean mIsApmEnabled = false;

    /** ApmEvent缓存队列，缓存上限：500个ApmEvent */
    private LinkedBlockingQueue<ApmEvent> mApmEventCache = new LinkedBlockingQueue<>();

    /** 标记apm数据数量是否已同步 */
    private AtomicBoolean mIsApmEventCountSynced = new AtomicBoolean(false);

    /** 标记apm数据数量 */
    private AtomicInteger mApmEventCountInDb = new AtomicInteger(0);

    /** 标记从DB删除失败的ApmEvent ids */
    private Set<Long> mDeleteErrorApmEventsIds = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());

    /**
     * Enables APM and starts an asynchronous row count so mApmEventCountInDb begins from the
     * stored total. It then schedules the first timer tick 30 seconds later.
     */
    public ApmRepository() {
        mIsApmEnabled = true;
        forceSyncApmEventCountJob();
        clearTimer();
    }

    /**
     * 定时上报缓存和DB中的数据，直到apm被停用
     */
    private void clearTimer() {
        mMainHandler = new Handler(Looper.getMainLooper());
        Runnable task = new Runnable() {

            @Override
            public void run() {
                uploadApmEventCacheJob();
                clearApmEventsFromDbJob();
                // The task re-posts itself only while enabled. After stopApm, a tick that is
                // already posted still runs once and then the loop ends.
                if (mIsApmEnabled) {
                    mMainHandler.postDelayed(this, APM_EVENT_UPLOAD_TIME);
                }
            }
        };
        mMainHandler.postDelayed(task, APM_EVENT_UPLOAD_TIME);
    }

    void stopApm() {
        mIsApmEnabled = false;
    }

    /**************************Apm Event Start*****************************/

    void cacheApmEvent(final ApmEvent apmEvent) {
        // Events that arrive while 500 are queued are dropped without notice. Once the queue holds
        // 12 or more, every further add calls uploadApmEventCacheJob, whose flag returns early
        // while a job is pending.
        if (mApmEventCache.size() < CACHE_MAX_SIZE) {
            mApmEventCache.add(apmEvent);
            if (mApmEventCache.size() >= APM_EVENT_CACHE_MAX_COUNT) {
                uploadApmEventCacheJob();
            }
        }
    }

    void forceFlushApmEventsCache() {
        flushApmEventCacheJob();
    }

    void forceSyncApmEventCountJob() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clearing the flag first makes syncApmEventsCount query the table again
                    // instead of returning early.
                    mIsApmEventCountSynced.set(false);
                    syncApmEventsCount();
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }
        });
    }



    /**
     * Adds a signed delta to the cached database count and clamps negative totals to 0. An insert
     * that leaves more than 12 rows starts a database pass. Example: a count of 10 plus 5 inserted
     * rows gives 15, which exceeds 12 and calls clearApmEventsFromDbJob.
     */
    private void countApmEvents(int count) {
        mApmEventCountInDb.addAndGet(count);
        if (count < 0 && mApmEventCountInDb.get() < 0) {
            mApmEventCountInDb.set(0);
        }
        if (count > 0 && mApmEventCountInDb.get() > APM_EVENT_CACHE_MAX_COUNT) {
            clearApmEventsFromDbJob();
        }
    }

    private void clearDeleteErrorApmEventsIds() {
        if (mDeleteErrorApmEventsIds.size() > 0) {
            ZLog.d(TAG, "clearDeleteErrorApmEventsIds: ");
            // The ids are copied out before the set is cleared, so removeEventsFromDB can add back
            // any ids that fail again in this attempt.
            Long[] idArray = new Long[mDeleteErrorApmEventsIds.size()];
            mDeleteErrorApmEventsIds.toArray(idArray);
            mDeleteErrorApmEventsIds.clear();
            removeEventsFromDB(idArray);
        }
    }

    /**
     * 上报并清除缓存中的ApmEvent数据
     */
    void uploadApmEventCacheJob() {
        // These checks run on the caller's thread, so no job is posted when there is nothing to
        // send, no network, or an upload already pending.
        if (mApmEventCache.size() <= 0) {
            ZLog.d(TAG, "uploadApmEventCacheJob: mApmEventCache is empty.");
            return;
        }

        if (!NetworkHelper.isNetworkConnected()) {
            ZLog.d(TAG, "uploadApmEventCacheJob, net error.");
            return;
        }

        if (mIsUploadingApmEventsCacheJob) {
            ZLog.d(TAG, "uploadApmEventCacheJob: uploading..");
            return;
        }

        ZLog.d(TAG, "uploadApmEventCacheJob: ");
        // Set before posting, so calls that arrive while the job waits in ThreadManager also
        // return early.
        mIsUploadingApmEventsCacheJob = true;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rechecked on the worker because the network or the queue may have changed
                    // since the job was posted.
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "uploadApmEventCacheJob, net error.");
                        return;
                    }

                    if (mApmEventCache.size() < 1) {
                        return;
                    }

                    ArrayList<ApmEvent> list = new ArrayList<>();
                    // drainTo moves all queued events into the list. Events added afterward wait
                    // for the next upload.
                    mApmEventCache.drainTo(list);
                    ZLog.d(TAG, "uploadApmEventCacheJob: start, list.size = " + list.size());
                    uploadApmEvent(list, null);
                    ZLog.d(TAG, "uploadApmEventCacheJob: end");
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                } finally {
                    // Runs on every exit, including the early returns above, so an empty or failed
                    // run never leaves later uploads blocked.
                    mIsUploadingApmEventsCacheJob = false;
                }
            }
        });
    }

    /**
     * 上报缓存中的所有ApmEvent数据
     */
    private void flushApmEventCacheJob() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mApmEventCache.size() > 0) {
                        ZLog.d(TAG, "flushApmEventCacheJob: start");
                        ArrayList<ApmEvent> list = new ArrayList<>();
                        mApmEventCache.drainTo(list);

                        // cache to DB.
                        syncApmEventsCount();
                        // syncApmEventsCount ran first so that countApmEvents, reached from
                        // storeApmEventsInDb, adds to the real table total rather than to an
                        // unsynced zero. The database pass then uploads the stored rows if the
                        // network allows.
                        storeApmEventsInDb(list);
                        clearApmEventsFromDbJob();
                        ZLog.d(TAG, "flushApmEventCacheJob: end");
                    }
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }
        });
    }

    /**
     * 从DB中读取并上报数据，上报结束后清除DB数据
     */
    private void clearApmEventsFromDbJob() {
        // Returns early while a pass is pending. The flag is set here on the caller's thread and
        // reset in the worker's finally block, which also runs on the no-network return.
        if (mIsClearingApmEventsDb) {
            ZLog.d(TAG, "clearApmEventsFromDbJob: clearing..");
            return;
        }

        ZLog.d(TAG, "clearApmEventsFromDbJob: ");
        mIsClearingApmEventsDb = true;

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkHelper.isNetworkConnected()) {
                        ZLog.d(TAG, "clearApmEventsFromDbJob, net error.");
                        return;
                    }

                    // Syncs the count (a no-op once synced) and retries earlier failed deletions
                    // before deciding how many batches to fetch.
                    syncApmEventsCount();
                    clearDeleteErrorApmEventsIds();

                    int count = mApmEventCountInDb.get();
                    if (count <= 0) {
                        return;
                    }

                    // One more fetch than there are whole batches of 100. For example, 250 rows
                    // give 250 / 100 + 1 = 3 fetches, and 200 rows also give 3. The fetch is
                    // passed only a limit, so later iterations reach new rows only as accepted
                    // batches are deleted.
                    int loop = count / APM_EVENT_UPLOAD_MAX_COUNT + 1;

                    ZLog.d(TAG, "clearApmEventsFromDbJob, start, count = " + count + ", loop = " + loop);
                    for (int i = 0; i < loop; i++) {
                        List<ApmEvent> eventData =
                                TrackDatabase.getInstance()
                                        .getTrackApmDao()
                                        .fetchApmEventsFromDB(APM_EVENT_UPLOAD_MAX_COUNT);
                        if (eventData != null && eventData.size() >= 1) {
                            ZLog.d(TAG, "uploadApmEventsFromDbJob: upload start, i = " + i);

                            // Filled by uploadApmEvent with each event's id at its list position.
                            // Slots for events without an id stay null.
                            Long[] uploadIds = new Long[eventData.size()];
                            boolean uploadResult = uploadApmEvent(eventData, uploadIds);
                            if (uploadResult) {
                                // Rows are deleted only when uploadApmEvent reports success;
                                // otherwise they stay in the table for a later pass.
                                removeEventsFromDB(uploadIds);
                            }
                            ZLog.d(TAG, "uploadApmEventsFromDbJob: upload end, i = " + i);
                        } else {
                            ZLog.d(TAG, "uploadApmEventsFromDbJob, eventSize == 0");
                        }
                    }
                    ZLog.d(TAG, "clearApmEventsFromDbJob, end...");
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                } finally {
                    mIsClearingApmEventsDb = false;
                }
            }
        });
    }

    /**
     * Sends one batch synchronously. Returns true when the server answers 200 or
     * DBStore.isErrorCodeToBeRemoved accepts the response. Returns false for empty input, no
     * network, an empty JSON body, no response, or any thrown error.
     */
    private boolean uploadApmEvent(List<ApmEvent> events, Long[] uploadIds) {
        ZLog.d(TAG, "uploadApmEvent");
        if (events == null || events.size() < 1) {
            ZLog.d(TAG, "uploadApmEvent, events is null.");
            return false;
        }

        try {
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "uploadApmEvent, net error.");
                return false;
            }

            int eventSize = events.size();
            Map<String, Integer> eventCountMap = new HashMap<>();
            List<ApmEvent> skippedEvents = new ArrayList<>();
            for (int i = 0; i < eventSize; i++) {
                ApmEvent eventDatum = events.get(i);

                boolean uploadFlag = true;
                // set ids.
                if (uploadIds != null) {
                    // Ids are recorded before the skip check, so a skipped event's id is still
                    // passed to removeEventsFromDB when the batch succeeds.
                    if (eventDatum.getId() != null) {
                        uploadIds[i] = eventDatum.getId();
                    }
                }

                // Events listed in the failed-delete set are left out of both the upload and the
                // per-type counts.
                if (eventDatum.getId() != null
                        && mDeleteErrorApmEventsIds.size() > 1
                        && mDeleteErrorApmEventsIds.contains(eventDatum.getId())) {
                    skippedEvents.add(eventDatum);
                    uploadFlag = false;
                }

                if (uploadFlag) {
                    // event count map. --start --
                    String trackType = String.valueOf(eventDatum.getTrackType());
                    Integer count = 1;
                    if (eventCountMap.containsKey(trackType)) {
                        Integer countBack = eventCountMap.get(trackType);
                        if (countBack != null) {
                            count = countBack + 1;
                        }
                    }
                    eventCountMap.put(trackType, count);
                    // event count map  -- end --
                }
            }
            // This removes events from the caller's own list, so the JSON body holds exactly the
            // counted events.
            events.removeAll(skippedEvents);
            ZLog.i(TAG, "uploadApmEvent: " + eventSize);

            String jsonArray = combineJsonArray(events);
            if (TextUtils.isEmpty(jsonArray)) {
                ZLog.i(TAG, "uploadApmEvent: jsonArray is null.");
                return false;
            }

            //上报事件信息
            String trackInfo = null;
            try {
                trackInfo = ZMTrack.getInstance().objToString(eventCountMap);
            } catch (Exception ignored) {}

            if (TextUtils.isEmpty(trackInfo)) {
                // Fallback when serialization fails or gives nothing: the event total measured
                // before skipped events were removed.
                trackInfo = String.valueOf(eventSize);
            }

            Call<ResponseBody> call = TrackerRetrofitManager
                    .getInstance().fetchSendApi()
                    .sendMultiEvent(
                            TrackerRetrofitManager.createReqBodyFromString(jsonArray),
                            trackInfo);

            // 返回同步结果
            Response response = null;
            try {
                // Blocks this worker thread. An exception leaves response null, so the method
                // returns false.
                response = call.execute();
            } catch (Exception e) {
                ZLog.e(TAG, "uploadApmEvent, onError " + e.toString());
            }
            boolean result = false;
            if (response != null) {
                result = response.code() == HttpURLConnection.HTTP_OK || DBStore.isErrorCodeToBeRemoved(response);
            }
            ZLog.d(TAG, "uploadApmEvent, result = " + result);
            return result;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return  false;
    }

    private void syncApmEventsCount() {
        if (mIsApmEventCountSynced.get()) {
            return;
        }

        try {
            ZLog.d(TAG, "syncApmEventsCount: ");
            int count =
                    TrackDatabase.getInstance()
                            .getTrackApmDao()
                            .fetchDBRowNumber();
            // A negative count leaves the flag unset, so the next call queries the table again.
            if (count < 0) {
                return;
            }
            ZLog.d(TAG, "syncApmEventsCount: count = " + count);
            // Once this is set, later calls skip the query until forceSyncApmEventCountJob clears
            // the flag. Between syncs, countApmEvents keeps the number current.
            mIsApmEventCountSynced.set(true);
            mApmEventCountInDb.set(count);

        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    private void storeApmEventsInDb(ArrayList<ApmEvent> apmEvents) {
        if (apmEvents == null || apmEvents.size() < 1) {
            ZLog.d(TAG, "storeApmEventsInDb: list is empty.");
            return;
        }
        try {
            long[] insertIds = null;
            try {
                insertIds = TrackDatabase.getInstance().getTrackApmDao().insertApmEvents(apmEvents);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only positive row ids count as stored. If none are positive, the whole list goes
            // back into the queue through addAll, which bypasses the 500 check in cacheApmEvent.
            int successCount = 0;
            if (insertIds != null && insertIds.length > 0) {
                ZLog.d(TAG, "storeApmEventsInDb: success, size = " + apmEvents.size());
                for (long insertId : insertIds) {
                    if (insertId > 0) {
                        successCount++;
                    }
                }
            } else {
                ZLog.d(TAG, "storeApmEventsInDb: failed.");
            }
            if (successCount <= 0) {
                //resend
                mApmEventCache.addAll(apmEvents);
            } else {
                countApmEvents(successCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeEventsFromDB(Long[] idArray) {
        ZLog.d(TAG, "removeEventsFromDB.");
        if (idArray != null && idArray.length >= 1) {
            int count = 0;
            try {
                count = TrackDatabase.getInstance()
                        .getTrackApmDao()
                        .deleteApmEventsByIds(idArray);
            } catch (Exception e) {
                ZLog.e(TAG, "removeEventsFromDB onError " + e.getLocalizedMessage());
            }
            ZLog.d(TAG, "removeEventsFromDB, delete db, "
                    + (count > 0 ? "success." : "failed.") + " idArray = " + Arrays.toString(idArray));
            //删除失败
            if (count <= 0) {
                Collections.addAll(mDeleteErrorApmEventsIds, idArray);
            } else {
                // Subtracts the number of rows actually deleted, which can be fewer than the ids
                // passed.
                countApmEvents(-count);
            }
        } else {
            ZLog.d(TAG, "removeEventsFromDB, ids are null.");
        }
    }

    /**
     * Joins each event's stored JSON text with commas. For example, events {a} and {b} give
     * [{a},{b}], because the trailing comma is removed before the closing bracket.
     */
    private String combineJsonArray(List<ApmEvent> apmEvents) {
        ZLog.d(TAG, "combineJsonArray: ");
        final StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (ApmEvent event : apmEvents) {

            builder.append(event.getJsonData());
            builder.append(',');
        }

        // delete last ','
        builder.deleteCharAt(builder.length() - 1);
        builder.append(']');
        ZLog.d(TAG, "combineJsonArray: " + builder.toString());
        return builder.toString();
    }
}
