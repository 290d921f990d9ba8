/*
 * Process-wide singleton that gathers media telemetry. It keeps a shared device-info map that is
 * sent as a DEVICE_LIST tracker event, and buffers RTC, remote audio and remote video log maps in
 * copy-on-write lists. It also forwards log file uploads together with the stored app id. Its
 * constructor starts a one-second timer on the computation scheduler, which calls uploadLog on
 * every tick divisible by realTimeBpInterval in whole seconds. The interval and the close flag are
 * changed at run time through updateRealTime and updateRealTimeClose.
 */
package com.cyvozo.media.base;

import android.content.Context;

import com.cyvozo.media.base.log.LogUploadHelper;
import com.cyvozo.media.base.net.ZMMediaLogRequestArgs;
import com.cyvozo.media.base.status.ZMPCDeviceList;
import com.cyvozo.media.base.tracker.ZMMediaTracker;
import com.cyvozo.media.base.tracker.ZMMediaTrackerEvent;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerLessonInfo;
import com.cyvozo.media.base.utils.JsonHelper;
import com.cyvozo.track.event.ZMTrack;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class ZMMediaLogStore {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ZMMediaLogStore instance;
    private String appId;
    /**
     * Reused across trackLessonInfo calls, so each call overwrites lesson_uid and data, while
     * sdk_version stays as set at construction.
     */
    private final ConcurrentHashMap<String, String> deviceListInfo = new ConcurrentHashMap<>(10);
    private CopyOnWriteArrayList<ConcurrentHashMap<String, String>> logListRtc = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ConcurrentHashMap<String, String>> logListRemoteVs = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ConcurrentHashMap<String, String>> logListRemoteAs = new CopyOnWriteArrayList<>();

    /**
     * Upload period in milliseconds; the timer converts it to whole seconds, so the default 8000
     * fires on ticks 0, 8, 16 and so on.
     */
    private int realTimeBpInterval = 8000;
    private int realTimeClose = 0;

    public static ZMMediaLogStore getInstance() {
        if (instance == null) {
            synchronized (ZMMediaLogStore.class) {
                if (instance == null) {
                    instance = new ZMMediaLogStore();
                }
            }
        }
        return instance;
    }

    private ZMMediaLogStore() {

        deviceListInfo.put("sdk_version", ZMMediaSource.MEDIA_SDK_VERSION);

        initTimer();
    }

    private void initTimer() {
        // The Disposable is not kept, so the timer runs for as long as the process does.
        Observable
                .interval(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Read on every tick, so updateRealTime takes effect without restarting
                        // the timer; a value of zero or below skips uploads.
                        if (realTimeBpInterval > 0 && aLong % (realTimeBpInterval / 1000) == 0) {
                            try {
                                uploadLog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void uploadLog() {
        if (realTimeClose == 1) {
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void trackLessonInfo(ZMMediaTrackerLessonInfo item) {
        try {
            // ConcurrentHashMap rejects null values, so a null item or lesson uid throws here and
            // the catch below skips the event.
            this.deviceListInfo.put("lesson_uid", item.getLessonUid());

            ZMPCDeviceList deviceList = new ZMPCDeviceList(ZMTrack.getInstance().getTrackerConfig().trackDeviceModel());
            this.deviceListInfo.put("data", JsonHelper.Companion.toJson(deviceList));

            ZMMediaTracker.track(ZMMediaTrackerEvent.DEVICE_LIST, this.deviceListInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackMediaRemoteAudioLog(String lessonUid, ConcurrentHashMap<String, String> log) {
        try {
            // Appends the map to the remote audio buffer; duplicates are kept.
            logListRemoteAs.add(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackMediaRemoteVideoLog(String lessonUid, ConcurrentHashMap<String, String> log) {
        try {
            logListRemoteVs.add(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackMediaRtcLog(String lessonUid, ConcurrentHashMap<String, String> log) {
        try {
            logListRtc.add(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateRealTime(int bpInterval) {
        this.realTimeBpInterval = bpInterval;
    }

    public void updateRealTimeClose(int close) {
        this.realTimeClose = close;
    }

    /**
     * appId is whatever setAppId last stored, and null if it was never called.
     */
    public void uploadLogFile(Context context, ZMMediaLogRequestArgs args) {
        LogUploadHelper.getInstance().uploadLogfileOfPartner(context, args.getHost(), args.getSessionId(), args.getLessonUid(),
                appId, args.getUid());
    }
}
