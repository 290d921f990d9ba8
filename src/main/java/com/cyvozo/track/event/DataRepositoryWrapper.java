/*
 * Forwards each tracking cache, configuration and session call to one of two stores, chosen by the
 * static flag sIsDbContentProvider. When the flag is true, calls go to TrackerRepository and its
 * TrackerConfig. Otherwise they go to DBStore. On the repository path, table models are first
 * converted into TrackerEvent objects carrying a JSON string plus time stamp, counter and type; on
 * the DBStore path the models are passed unchanged. The flag is read on every call, so
 * changeDataRepository should run before init and any caching. Switching it later sends later
 * calls to the other store, while data already cached stays where it was.
 */
package com.cyvozo.track.event;

import com.cyvozo.track.event.config.TrackerConfig;
import com.cyvozo.track.event.data.TrackerEvent;
import com.cyvozo.track.event.data.TrackerRepository;
import com.cyvozo.track.event.data.bean.BaseCommonEvent;
import com.cyvozo.track.event.data.bean.EventEvent;
import com.cyvozo.track.event.data.bean.LaunchEvent;
import com.cyvozo.track.event.data.bean.LogEvent;
import com.cyvozo.track.event.data.bean.PageViewEvent;
import com.cyvozo.track.event.data.bean.RpcEvent;
import com.cyvozo.track.event.data.bean.SessionEvent;
import com.cyvozo.track.event.db.TrackEventQuickTableModel;
import com.cyvozo.track.event.db.TrackEventTableModel;

import java.util.ArrayList;
import java.util.List;

public class DataRepositoryWrapper {

    /**
     * Defaults to false, so DBStore serves every call until changeDataRepository(true) is invoked.
     */
    private static boolean sIsDbContentProvider;

    static boolean belowMemThreshold() {
        return sIsDbContentProvider ? TrackerRepository.getInstance().belowMemThreshold() : DBStore.getInstance().belowMemThreshold();
    }

    /**
     * The boolean passed to cacheEvents marks the queue: false for normal events here, true for
     * quick events below. The conversion returns null for a track type outside 1 to 6 or when it
     * fails, and that null is handed to cacheEvents as is.
     */
    static void cacheNormalEvents(final TrackEventTableModel normalEvent) {
        if (sIsDbContentProvider) {
            TrackerRepository.getInstance().cacheEvents(convertToTrackerEvent(normalEvent), false);
        } else {
            DBStore.getInstance().cacheNormalEvents(normalEvent);
        }
    }

    /**
     * A null or empty list converts to null rather than an empty list, and that null is what the
     * repository receives.
     */
    static void cacheNormalEvents(ArrayList<TrackEventTableModel> normalEvents) {
        if (sIsDbContentProvider) {
            TrackerRepository.getInstance().cacheEvents(convertNormalToTrackerEvent(normalEvents), false);
        } else {
            DBStore.getInstance().cacheNormalEvents(normalEvents);
        }
    }

    static void cacheQuickEvents(final TrackEventQuickTableModel quickEvent) {
        if (sIsDbContentProvider) {
            TrackerRepository.getInstance().cacheEvents(convertToTrackerEvent(quickEvent), true);
        } else {
            DBStore.getInstance().cacheQuickEvents(quickEvent);
        }
    }

    static void cacheQuickEvents(final ArrayList<TrackEventQuickTableModel> quickEvents) {
        if (sIsDbContentProvider) {
            TrackerRepository.getInstance().cacheEvents(convertQuickToTrackerEvent(quickEvents), true);
        } else {
            DBStore.getInstance().cacheQuickEvents(quickEvents);
        }
    }

    /**
     * Only assigns the flag; nothing is moved between stores and no initialisation is triggered,
     * so init must be called after this if DBStore is to be used.
     */
    public static void changeDataRepository(boolean isDBContentProvider) {
        sIsDbContentProvider = isDBContentProvider;
    }

    /**
     * Converts each model one by one and drops those whose conversion yields null, so the result
     * can be shorter than the input: models of types 2, 7 and 5 give two TrackerEvents, since type
     * 7 matches no case. A null or empty input, or any Throwable thrown while looping, gives null.
     */
    private static List<TrackerEvent> convertNormalToTrackerEvent(List<TrackEventTableModel> normalEvents) {
        try {
            if (normalEvents != null && normalEvents.size() > 0) {
                List<TrackerEvent> trackerEvents = new ArrayList<>(normalEvents.size());
                for (TrackEventTableModel eventTableModel : normalEvents) {
                    TrackerEvent trackerEvent = convertToTrackerEvent(eventTableModel);
                    if (trackerEvent != null) {
                        trackerEvents.add(trackerEvent);
                    }
                }
                return trackerEvents;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Same filtering as the normal-list conversion, applied to quick models; for example an input
     * of types 1 and 6 gives two events in the same order.
     */
    private static List<TrackerEvent> convertQuickToTrackerEvent(List<TrackEventQuickTableModel> quickEvents) {
        try {
            if (quickEvents != null && quickEvents.size() > 0) {
                List<TrackerEvent> trackerEvents = new ArrayList<>(quickEvents.size());
                for (TrackEventQuickTableModel eventTableModel : quickEvents) {
                    TrackerEvent trackerEvent = convertToTrackerEvent(eventTableModel);
                    if (trackerEvent != null) {
                        trackerEvents.add(trackerEvent);
                    }
                }
                return trackerEvents;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Only the DBStore path needs explicit initialisation here; with the repository flag set, this
     * call does nothing.
     */
    static void init() {
        if (!sIsDbContentProvider) {
            DBStore.getInstance().init();
        }
    }

    /**
     * On the repository path, a null TrackerConfig means the reset is silently skipped, and the
     * same null check guards every setter below.
     */
    static void restoreDefaultValue() {
        if (sIsDbContentProvider) {
            TrackerConfig trackerConfigParams = TrackerRepository.getInstance().getTrackerConfigParams();
            if (trackerConfigParams != null) {
                trackerConfigParams.resetDefaultConfig();
            }
        } else {
            DBStore.getInstance().restoreDefaultValue();
        }
    }

    /**
     * On the repository path the cache queue size is written as the normal cache queue size.
     */
    static void setCacheQueueSize(int size) {
        if (sIsDbContentProvider) {
            TrackerConfig trackerConfigParams = TrackerRepository.getInstance().getTrackerConfigParams();
            if (trackerConfigParams != null) {
                trackerConfigParams.setNormalCacheQueueSize(size);
            }
        } else {
            DBStore.getInstance().setCacheQueueSize(size);
        }
    }

    static void setClearDbErrorCount(int value) {
        if (sIsDbContentProvider) {
            TrackerConfig trackerConfigParams = TrackerRepository.getInstance().getTrackerConfigParams();
            if (trackerConfigParams != null) {
                trackerConfigParams.setClearDbErrorCount(value);
            }
        } else {
            DBStore.getInstance().setClearDbErrorCount(value);
        }
    }

    static void setCursorWindowSize(int size) {
        if (sIsDbContentProvider) {
            TrackerConfig trackerConfigParams = TrackerRepository.getInstance().getTrackerConfigParams();
            if (trackerConfigParams != null) {
                trackerConfigParams.setCursorWindowSize(size);
            }
        } else {
            DBStore.getInstance().setCursorWindowSize(size);
        }
    }

    static void setDbFileSize(int size) {
        if (sIsDbContentProvider) {
            TrackerConfig trackerConfigParams = TrackerRepository.getInstance().getTrackerConfigParams();
            if (trackerConfigParams != null) {
                trackerConfigParams.setDbFileSize(size);
            }
        } else {
            DBStore.getInstance().setDbFileSize(size);
        }
    }

    /**
     * The quick cache size goes to setQuickCacheSize on both paths, on the config object or on
     * DBStore.
     */
    static void setQuickCacheQueueSize(int cacheSize) {
        if (sIsDbContentProvider) {
            TrackerConfig trackerConfigParams = TrackerRepository.getInstance().getTrackerConfigParams();
            if (trackerConfigParams != null) {
                trackerConfigParams.setQuickCacheSize(cacheSize);
            }
        } else {
            DBStore.getInstance().setQuickCacheSize(cacheSize);
        }
    }

    /**
     * Passes the quick cache time through unchanged; no unit conversion happens in this class.
     */
    static void setQuickCacheTime(int time) {
        if (sIsDbContentProvider) {
            TrackerConfig trackerConfigParams = TrackerRepository.getInstance().getTrackerConfigParams();
            if (trackerConfigParams != null) {
                trackerConfigParams.setQuickCacheTime(time);
            }
        } else {
            DBStore.getInstance().setQuickCacheTime(time);
        }
    }

    /**
     * On the repository path the batch size is written with setUploadBuffSize, the same setter
     * used by setUploadBuffSize below, so whichever of the two is called last decides the stored
     * value.
     */
    static void setUploadBatchSize(int size) {
        if (sIsDbContentProvider) {
            TrackerConfig trackerConfigParams = TrackerRepository.getInstance().getTrackerConfigParams();
            if (trackerConfigParams != null) {
                trackerConfigParams.setUploadBuffSize(size);
            }
        } else {
            DBStore.getInstance().setUploadBatchSize(size);
        }
    }


    /**
     * Shares its repository-side setter with setUploadBatchSize; on the DBStore path the two
     * values stay separate.
     */
    static void setUploadBuffSize(int uploadBuffSize) {
        if (sIsDbContentProvider) {
            TrackerConfig trackerConfigParams = TrackerRepository.getInstance().getTrackerConfigParams();
            if (trackerConfigParams != null) {
                trackerConfigParams.setUploadBuffSize(uploadBuffSize);
            }
        } else {
            DBStore.getInstance().setUploadBuffSize(uploadBuffSize);
        }
    }

    /**
     * On the repository path this writes setUploadBuffTime, the same field written by
     * setUploadQuickTimeInterval, so the later of the two calls wins there; DBStore keeps separate
     * normal and quick intervals.
     */
    static void setUploadNormalTimeInterval(int uploadNormalTimeInterval) {
        if (sIsDbContentProvider) {
            TrackerConfig trackerConfigParams = TrackerRepository.getInstance().getTrackerConfigParams();
            if (trackerConfigParams != null) {
                trackerConfigParams.setUploadBuffTime(uploadNormalTimeInterval);
            }
        } else {
            DBStore.getInstance().setUploadNormalTimeInterval(uploadNormalTimeInterval);
        }
    }

    /**
     * Mirrors setUploadNormalTimeInterval on the repository path, writing the same upload buffer
     * time.
     */
    static void setUploadQuickTimeInterval(int uploadQuickTimeInterval) {
        if (sIsDbContentProvider) {
            TrackerConfig trackerConfigParams = TrackerRepository.getInstance().getTrackerConfigParams();
            if (trackerConfigParams != null) {
                trackerConfigParams.setUploadBuffTime(uploadQuickTimeInterval);
            }
        } else {
            DBStore.getInstance().setUploadQuickTimeInterval(uploadQuickTimeInterval);
        }
    }

    /**
     * Foreground starts a repository session or forces DBStore to resync its stored count.
     * Background stops the repository session or makes DBStore upload everything it holds.
     */
    static void switchSession(boolean toForeground) {
        if (toForeground) {
            if (sIsDbContentProvider) {
                TrackerRepository.getInstance().sessionStart();
            } else {
                DBStore.getInstance().forceSyncDbCountJob();
            }
        } else {
            if (sIsDbContentProvider) {
                TrackerRepository.getInstance().sessionStop();
            } else {
                DBStore.getInstance().uploadAllEventsAfterToBackground();
            }
        }
    }

    /**
     * The repository path wraps the caller's callback so the status code is forwarded, and a null
     * callback is tolerated there. The DBStore path receives the callback object directly.
     */
    static void trackEventForH5(String content, final ZMTrackerAgent.EventForH5Callback callback) {
        if (sIsDbContentProvider) {
            TrackerRepository.getInstance().asyncForwardJson(content, new ZMTrackerAgent.IUploadCallback() {
                @Override
                public void onResult(int statusCode) {
                    if (callback != null) {
                        callback.onResult(statusCode);
                    }
                }
            });
        } else {
            DBStore.getInstance().uploadH5EventsDirectlyJob(content, callback);
        }
    }

    /**
     * Track types 1 to 6 map to session, custom event, page view, launch, log and RPC beans; any
     * other type leaves commonEvent null, and the method returns null. Fields shared by all types
     * are copied after the switch. The bean is then serialised to JSON through ZMTrack. Time
     * stamp, counter and type on the result are read back from the new bean, not from the source
     * model. Any Throwable, including a null source, yields null.
     */
    private static TrackerEvent convertToTrackerEvent(TrackEventTableModel source) {
        try {
            BaseCommonEvent commonEvent = null;
            switch (source.getTrackType()) {
                case 1: {
                    SessionEvent sessionEvent = new SessionEvent(1);
                    commonEvent = sessionEvent;
                    sessionEvent.setSessionStart(source.getSessionStart());
                    sessionEvent.setSessionTime(source.getSessionTime());
                    sessionEvent.setNetworkType(source.getNetworkType());
                    break;
                }
                case 2: {
                    EventEvent eventEvent = new EventEvent(2);
                    commonEvent = eventEvent;
                    eventEvent.setEventId(source.getEventId());
                    eventEvent.setEventType(source.getEventType());
                    eventEvent.setEventValue(source.getEventValue());
                    eventEvent.setEventPara(source.getEventPara());
                    break;
                }
                case 3: {
                    PageViewEvent pageViewEvent = new PageViewEvent(3);
                    commonEvent = pageViewEvent;
                    // The page id is set through the BaseCommonEvent reference, which points to
                    // the same PageViewEvent object.
                    commonEvent.setPageId(source.getPageId());
                    pageViewEvent.setPageName(source.getPageName());
                    pageViewEvent.setReferPageId(source.getReferPageId());
                    pageViewEvent.setReferPageName(source.getReferPageName());
                    pageViewEvent.setPageParam(source.getPageParam());
                    pageViewEvent.setPageTime(source.getPageTime());
                    break;
                }
                case 4:
                    LaunchEvent launchEvent = new LaunchEvent(4);
                    commonEvent = launchEvent;
                    launchEvent.setOs(source.getOs());
                    launchEvent.setOsVersion(source.getOsVersion());
                    launchEvent.setOsLanguage(source.getOsLanguage());
                    launchEvent.setScreenWidth(source.getScreenWidth());
                    launchEvent.setScreenHeight(source.getScreenHeight());
                    launchEvent.setDeviceManufacturer(source.getDeviceManufacturer());
                    launchEvent.setDeviceModel(source.getDeviceModel());
                    launchEvent.setNetworkType(source.getNetworkType());
                    break;
                case 5: {
                    LogEvent logEvent = new LogEvent(5);
                    commonEvent = logEvent;
                    logEvent.setLevel(source.getLevel());
                    logEvent.setMessage(source.getMessage());
                    logEvent.setCode(source.getCode());
                    break;
                }
                case 6: {
                    RpcEvent rpcEvent = new RpcEvent(6);
                    commonEvent = rpcEvent;
                    rpcEvent.setStartTime(source.getStartTime());
                    rpcEvent.setExecTime(source.getExecTime());
                    rpcEvent.setException(source.isException());
                    rpcEvent.setMessage(source.getMessage());
                    rpcEvent.setCode(source.getCode());
                    rpcEvent.setInvokeId(source.getInvokeId());
                    rpcEvent.setProtocol(source.getProtocol());
                    rpcEvent.setQuery(source.getQuery());
                    rpcEvent.setRequestModel(source.getRequestModel());
                    rpcEvent.setResponseModel(source.getResponseModel());
                    break;
                }
                default:
                    break;
            }
            // Reached with null only when the track type matched no case.
            if (commonEvent != null) {
                commonEvent.setSdkVersion(source.getSdkVersion());
                commonEvent.setLessonUid(source.getLessonUid());
                commonEvent.setRoomId(source.getRoomId());
                commonEvent.setMediaUid(source.getMediaUid());
                commonEvent.setChannelName(source.getChannelName());
                commonEvent.setRoomSessionID(source.getRoomSessionID());
                TrackerEvent dest = new TrackerEvent();
                // If serialisation throws, the catch below swallows it and the whole conversion
                // returns null.
                dest.setJsonData(ZMTrack.getInstance().objToString(commonEvent));
                dest.setTimeStamp(commonEvent.getTimeStamp());
                dest.setCounter(commonEvent.getCounter());
                dest.setTrackType(commonEvent.getTrackType());
                return dest;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Quick-table counterpart of the conversion above, with the same type mapping, shared fields
     * and null results for unknown types or failures.
     */
    private static TrackerEvent convertToTrackerEvent(TrackEventQuickTableModel source) {
        try {
            BaseCommonEvent commonEvent = null;
            switch (source.getTrackType()) {
                case 1: {
                    SessionEvent sessionEvent = new SessionEvent(1);
                    commonEvent = sessionEvent;
                    sessionEvent.setSessionStart(source.getSessionStart());
                    sessionEvent.setSessionTime(source.getSessionTime());
                    sessionEvent.setNetworkType(source.getNetworkType());
                    break;
                }
                case 2: {
                    EventEvent eventEvent = new EventEvent(2);
                    commonEvent = eventEvent;
                    eventEvent.setEventId(source.getEventId());
                    eventEvent.setEventType(source.getEventType());
                    eventEvent.setEventValue(source.getEventValue());
                    eventEvent.setEventPara(source.getEventPara());
                    break;
                }
                case 3: {
                    PageViewEvent pageViewEvent = new PageViewEvent(3);
                    commonEvent = pageViewEvent;
                    commonEvent.setPageId(source.getPageId());
                    pageViewEvent.setPageName(source.getPageName());
                    pageViewEvent.setReferPageId(source.getReferPageId());
                    pageViewEvent.setReferPageName(source.getReferPageName());
                    pageViewEvent.setPageParam(source.getPageParam());
                    pageViewEvent.setPageTime(source.getPageTime());
                    break;
                }
                case 4:
                    LaunchEvent launchEvent = new LaunchEvent(4);
                    commonEvent = launchEvent;
                    launchEvent.setOs(source.getOs());
                    launchEvent.setOsVersion(source.getOsVersion());
                    launchEvent.setOsLanguage(source.getOsLanguage());
                    launchEvent.setScreenWidth(source.getScreenWidth());
                    launchEvent.setScreenHeight(source.getScreenHeight());
                    launchEvent.setDeviceManufacturer(source.getDeviceManufacturer());
                    launchEvent.setDeviceModel(source.getDeviceModel());
                    launchEvent.setNetworkType(source.getNetworkType());
                    break;
                case 5: {
                    LogEvent logEvent = new LogEvent(5);
                    commonEvent = logEvent;
                    logEvent.setLevel(source.getLevel());
                    logEvent.setMessage(source.getMessage());
                    logEvent.setCode(source.getCode());
                    break;
                }
                case 6: {
                    RpcEvent rpcEvent = new RpcEvent(6);
                    commonEvent = rpcEvent;
                    rpcEvent.setStartTime(source.getStartTime());
                    rpcEvent.setExecTime(source.getExecTime());
                    rpcEvent.setException(source.isException());
                    rpcEvent.setMessage(source.getMessage());
                    rpcEvent.setCode(source.getCode());
                    rpcEvent.setInvokeId(source.getInvokeId());
                    rpcEvent.setProtocol(source.getProtocol());
                    rpcEvent.setQuery(source.getQuery());
                    rpcEvent.setRequestModel(source.getRequestModel());
                    rpcEvent.setResponseModel(source.getResponseModel());
                    break;
                }
                default:
                    break;
            }
            if (commonEvent != null) {
                commonEvent.setSdkVersion(source.getSdkVersion());
                commonEvent.setLessonUid(source.getLessonUid());
                commonEvent.setRoomId(source.getRoomId());
                commonEvent.setMediaUid(source.getMediaUid());
                commonEvent.setChannelName(source.getChannelName());
                commonEvent.setRoomSessionID(source.getRoomSessionID());
                TrackerEvent dest = new TrackerEvent();
                dest.setJsonData(ZMTrack.getInstance().objToString(commonEvent));
                dest.setTimeStamp(commonEvent.getTimeStamp());
                dest.setCounter(commonEvent.getCounter());
                // The track type copied here is the one passed to the bean's constructor in the
                // matching case, so it equals the source type for 1 to 6.
                dest.setTrackType(commonEvent.getTrackType());
                return dest;
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
