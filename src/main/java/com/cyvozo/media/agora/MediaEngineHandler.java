/*
 * Adapts the Agora RTC engine's callback interface to the app's own listener.
 * mainEngineEventHandler receives each engine event, records it with ZMMediaTracker or Log, turns
 * some numeric codes into constant names through lookup tables filled in the constructor, and
 * forwards the result to the one ZMMediaEngineListener stored under key 0 of engineHandlers. The
 * add and remove methods replace or drop that single slot, so registering a second listener
 * replaces the first. An event that arrives while no listener is stored is still tracked or
 * logged, but goes nowhere else.
 */
package com.cyvozo.media.agora;

import android.util.Log;
import android.util.Pair;

import com.cyvozo.media.base.tracker.ZMMediaTracker;
import com.cyvozo.media.base.tracker.ZMMediaTrackerEvent;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

public class MediaEngineHandler {
    /**
     * Holds at most one listener, and always under key 0, because every put, remove and get here
     * uses 0. The concurrent map lets callbacks read the slot while another thread replaces or
     * clears it.
     */
    final ConcurrentHashMap<Integer, IMediaEngineHandler.ZMMediaEngineListener> engineHandlers = new ConcurrentHashMap<>();
    /**
     * Uses the same one-slot scheme for the channel listener; none of the engine callbacks below
     * forward to this map.
     */
    final ConcurrentHashMap<Integer, IMediaEngineHandler.ZMMediaChannelListener> channelHandlers = new ConcurrentHashMap<>();

    /**
     * Maps engine error codes to constant names and is read by onError. A code with no entry, for
     * example 8 or 16, yields a null name.
     */
    public final ConcurrentHashMap<Integer, String> errorCodes = new ConcurrentHashMap<>();

    /**
     * Maps local video state codes and error codes to names for onLocalVideoStateChanged; the
     * audio pair below serves onLocalAudioStateChanged the same way, and a code outside their keys
     * gives null.
     */
    public final ConcurrentHashMap<Integer, String> localVideoStates = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, String> localVideoErrors = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<Integer, String> localAudioStates = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, String> localAudioErrors = new ConcurrentHashMap<>();

    /**
     * The remote video and audio state and reason tables are filled in the constructor and exposed
     * publicly for lookup; the engine callbacks in this class do not read them.
     */
    public final ConcurrentHashMap<Integer, String> remoteVideoStates = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, String> remoteVideoReasons = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<Integer, String> remoteAudioStates = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, String> remoteAudioReasons = new ConcurrentHashMap<>();


    private final String TAG = "zm_channel";
    /**
     * Written into both string arguments of ZMMediaTracker.track when an event has no other value
     * for them; the two join callbacks pass the uid as text in the second argument instead.
     */
    private final String engineDefault = "-";
    /**
     * Event handler object for the RTC engine. Each override calls the base method first, except
     * onUserJoined, which logs and tracks before calling it; the override then tracks or logs the
     * event, maps codes and forwards to the slot-0 listener.
     */
    public final IRtcEngineEventHandler mainEngineEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onAudioEffectFinished(int soundId) {
            super.onAudioEffectFinished(soundId);
            // Tracked under JOIN_INFO with a fixed "ok" detail; soundId itself reaches only the
            // listener.
            ZMMediaTracker.track(ZMMediaTrackerEvent.JOIN_INFO, engineDefault, engineDefault, new Pair<>("AudioEffectFinished", "ok"));
            // Reading the listener once and checking it for null keeps a concurrent removal from
            // failing the call; every override below uses the same guard.
            IMediaEngineHandler.ZMMediaEngineListener listener = engineHandlers.get(0);
            if (listener != null) {
                listener.onAudioEffectFinished(soundId);
            }
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            ZMMediaTracker.track(ZMMediaTrackerEvent.ROOM_OCCURRED_ERROR, engineDefault, engineDefault, new Pair<>("err", String.valueOf(err)));
            // Any non-zero code counts as an error. For example, err 0 gives errorType 0 and name
            // ERR_OK, err 110 gives 1 and ERR_INVALID_TOKEN, and an unlisted code such as 8 gives
            // 1 and a null name.
            int errorType = 0 == err ? 0 : 1;
            String errorName = errorCodes.get(err);
            IMediaEngineHandler.ZMMediaEngineListener listener = engineHandlers.get(0);
            if (listener != null) {
                listener.onEngineError(errorType, err, errorName);
            }
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            super.onFirstLocalAudioFrame(elapsed);
            // Only tracked: the listener interface has no method for the first local audio frame,
            // so nothing is forwarded.
            ZMMediaTracker.track(ZMMediaTrackerEvent.LOCAL_AUDIO, engineDefault, engineDefault);
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);
            ZMMediaTracker.track(ZMMediaTrackerEvent.LOCAL_VIDEO, engineDefault, engineDefault);
            // Tracked under LOCAL_VIDEO, the same event that local video state changes use, but
            // without a detail pair.
            IMediaEngineHandler.ZMMediaEngineListener listener = engineHandlers.get(0);
            if (listener != null) {
                listener.onEngineFirstLocalVideoFrame(width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            // Logged with the uid but not tracked; the uid and frame size are forwarded unchanged.
            Log.i(TAG, "engine onFirstRemoteVideoFrame:" + uid);
            IMediaEngineHandler.ZMMediaEngineListener listener = engineHandlers.get(0);
            if (listener != null) {
                listener.onEngineFirstRemoteVideoFrame(uid, width, height, elapsed);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            // The tracker receives the joined uid as text in place of the second placeholder. The
            // channel name goes only to the listener.
            ZMMediaTracker.track(ZMMediaTrackerEvent.JOIN_ROOM_SUCCESS, engineDefault, String.valueOf(uid), new Pair<>("JoinEngine", "ok"));

            IMediaEngineHandler.ZMMediaEngineListener listener = engineHandlers.get(0);
            if (listener != null) {
                listener.onEngineJoinSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            super.onLeaveChannel(stats);
            // Logged but not tracked; the stats object is handed on exactly as received.
            Log.i(TAG, "engine onLeaveChannel:");
            IMediaEngineHandler.ZMMediaEngineListener listener = engineHandlers.get(0);
            if (listener != null) {
                listener.onEngineLeaveChannel(stats);
            }
        }


        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);
            // The tracker detail joins the raw state and error with a bar, so state 3 with error 2
            // is recorded as "3|2".
            ZMMediaTracker.track(ZMMediaTrackerEvent.LOCAL_AUDIO, engineDefault, engineDefault, new Pair<>("err", state + "|" + error));
            Log.i(TAG, "onLocalAudioStateChanged,state:" + state + ",error:" + error);
            // stopped -> 2, failed -> 1, anything else -> 0
            int status = 0;
            // Capturing (1), encoding (2) and any code outside 0 to 3 all fall through to status
            // 0.
            if (0 == state) {
                status = 2;
            } else if (3 == state) {
                status = 1;
            } else {
                status = 0;
            }
            // The listener receives the status, the raw state, the state name, the raw error and
            // the error name, in that order. Here errorType holds the state name and errorName
            // holds the error name. For example, state 3 with error 2 gives (1, 3,
            // LOCAL_AUDIO_STREAM_STATE_FAILED, 2, LOCAL_AUDIO_STREAM_ERROR_DEVICE_NO_PERMISSION).
            String errorType = localAudioStates.get(state);
            String errorName = localAudioErrors.get(error);

            IMediaEngineHandler.ZMMediaEngineListener listener = engineHandlers.get(0);
            if (listener != null) {
                listener.onLocalAudioStateChanged(status, state, errorType, error, errorName);
            }
        }

        @Override
        public void onLocalVideoStateChanged(int state, int error) {
            super.onLocalVideoStateChanged(state, error);
            ZMMediaTracker.track(ZMMediaTrackerEvent.LOCAL_VIDEO, engineDefault, engineDefault, new Pair<>("err", state + "|" + error));
            Log.i(TAG, "onLocalVideoStateChanged,state:" + state + ",error:" + error);
            // stopped -> 2, failed -> 1, anything else -> 0
            int status = 0;
            if (0 == state) {
                status = 2;
            } else if (3 == state) {
                status = 1;
            } else {
                status = 0;
            }

            // Uses the same argument order as the audio path, with names taken from
            // localVideoStates and localVideoErrors; a code without an entry passes a null name.
            String errorType = localVideoStates.get(state);
            String errorName = localVideoErrors.get(error);
            IMediaEngineHandler.ZMMediaEngineListener listener = engineHandlers.get(0);
            if (listener != null) {
                listener.onLocalVideoStateChanged(status, state, errorType, error, errorName);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Log.i(TAG, "engine onUserJoined:" + uid);
            // Tracked as JOIN_ROOM with the remote uid before the base method runs. The listener
            // gets the uid and elapsed time, but no channel name.
            ZMMediaTracker.track(ZMMediaTrackerEvent.JOIN_ROOM, engineDefault, String.valueOf(uid));
            super.onUserJoined(uid, elapsed);
            IMediaEngineHandler.ZMMediaEngineListener listener = engineHandlers.get(0);
            if (listener != null) {
                listener.onEngineUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            // Only logged. The reason code is passed through as a raw number and is not looked up
            // in any table.
            Log.i(TAG, "engine onUserOffline:" + uid);
            // If reason is 0, it means the user quits the channel by calling leaveChannel.
            // If reason is 1, it means the user lost connection to the call (timeout).
            IMediaEngineHandler.ZMMediaEngineListener listener = engineHandlers.get(0);
            if (listener != null) {
                listener.onEngineUserOffline(uid, reason);
            }
        }
    };

    /**
     * Fills every lookup table. The handler field is initialized before this body runs, but it can
     * only be reached through this object once the constructor returns, so the tables are complete
     * before any callback can read them.
     */
    public MediaEngineHandler() {
        initErrorCodes();
        initLocalAudioStates();
        initLocalAudioErrors();

        initLocalVideoStates();
        initLocalVideoErrors();

        initRemoteAudioStates();
        initRemoteAudioReasons();

        initRemoteVideoStates();
        initRemoteVideoReasons();
    }

    /**
     * Keys skip some numbers, for example 8, 16 and 103 to 108, and onError resolves those codes
     * to a null name.
     */
    private void initErrorCodes() {
        errorCodes.put(0, "ERR_OK");
        errorCodes.put(1, "ERR_FAILED");
        errorCodes.put(2, "ERR_INVALID_ARGUMENT");
        errorCodes.put(3, "ERR_NOT_READY");
        errorCodes.put(4, "ERR_NOT_SUPPORTED");
        errorCodes.put(5, "ERR_REFUSED");
        errorCodes.put(6, "ERR_BUFFER_TOO_SMALL");
        errorCodes.put(7, "ERR_NOT_INITIALIZED");
        errorCodes.put(9, "ERR_NO_PERMISSION");
        errorCodes.put(10, "ERR_TIMEDOUT");
        errorCodes.put(11, "ERR_CANCELED");
        errorCodes.put(12, "ERR_TOO_OFTEN");
        errorCodes.put(13, "ERR_BIND_SOCKET");
        errorCodes.put(14, "ERR_NET_DOWN");
        errorCodes.put(15, "ERR_NET_NOBUFS");
        errorCodes.put(17, "ERR_JOIN_CHANNEL_REJECTED");
        errorCodes.put(18, "ERR_LEAVE_CHANNEL_REJECTED");

        // The codes from 101 upward include 101, 109 and 110, which ZMAgoraError.translateError
        // passes through unchanged.
        errorCodes.put(101, "ERR_INVALID_APP_ID");
        errorCodes.put(102, "ERR_INVALID_CHANNEL_NAME");
        errorCodes.put(109, "ERR_TOKEN_EXPIRED");
        errorCodes.put(110, "ERR_INVALID_TOKEN");
        errorCodes.put(111, "ERR_CONNECTION_INTERRUPTED");
        errorCodes.put(112, "ERR_CONNECTION_LOST");
        errorCodes.put(113, "ERR_NOT_IN_CHANNEL");
        errorCodes.put(114, "ERR_SIZE_TOO_LARGE");
        errorCodes.put(115, "ERR_BITRATE_LIMIT");
        errorCodes.put(116, "ERR_TOO_MANY_DATA_STREAMS");
        errorCodes.put(120, "ERR_DECRYPTION_FAILED");
        errorCodes.put(123, "ERR_CLIENT_IS_BANNED_BY_SERVER");

        errorCodes.put(1001, "ERR_LOAD_MEDIA_ENGINE");
        errorCodes.put(1002, "ERR_START_CALL");
        errorCodes.put(1003, "ERR_START_CAMERA");
        errorCodes.put(1004, "ERR_START_VIDEO_RENDER");
        errorCodes.put(1005, "ERR_ADM_GENERAL_ERROR");
        errorCodes.put(1006, "ERR_ADM_JAVA_RESOURCE");
        errorCodes.put(1007, "ERR_ADM_SAMPLE_RATE");
        errorCodes.put(1008, "ERR_ADM_INIT_PLAYOUT");
        errorCodes.put(1009, "ERR_ADM_START_PLAYOUT");
        errorCodes.put(1010, "ERR_ADM_STOP_PLAYOUT");
        errorCodes.put(1011, "ERR_ADM_INIT_RECORDING");
        errorCodes.put(1012, "ERR_ADM_START_RECORDING");
        errorCodes.put(1013, "ERR_ADM_STOP_RECORDING");
        errorCodes.put(1015, "ERR_ADM_RUNTIME_PLAYOUT_ERROR");
        errorCodes.put(1017, "ERR_ADM_RUNTIME_RECORDING_ERROR");
        errorCodes.put(1018, "ERR_ADM_RECORD_AUDIO_FAILED");
        errorCodes.put(1022, "ERR_ADM_INIT_LOOPBACK");
        errorCodes.put(1023, "ERR_ADM_START_LOOPBACK");
        errorCodes.put(1501, "ERR_VDM_CAMERA_NOT_AUTHORIZED");
    }

    /**
     * Keys 0 to 5 match the six codes that ZMAgoraError.translateLocalAudioStateChangedError maps
     * individually.
     */
    private void initLocalAudioErrors() {
        localAudioErrors.put(0, "LOCAL_AUDIO_STREAM_ERROR_OK");
        localAudioErrors.put(1, "LOCAL_AUDIO_STREAM_ERROR_FAILURE");
        localAudioErrors.put(2, "LOCAL_AUDIO_STREAM_ERROR_DEVICE_NO_PERMISSION");
        localAudioErrors.put(3, "LOCAL_AUDIO_STREAM_ERROR_DEVICE_BUSY");
        localAudioErrors.put(4, "LOCAL_AUDIO_STREAM_ERROR_CAPTURE_FAILURE");
        localAudioErrors.put(5, "LOCAL_AUDIO_STREAM_ERROR_ENCODE_FAILURE");
    }

    private void initLocalAudioStates() {
        localAudioStates.put(0, "LOCAL_AUDIO_STREAM_STATE_STOPPED");
        localAudioStates.put(1, "LOCAL_AUDIO_STREAM_STATE_CAPTURING");
        localAudioStates.put(2, "LOCAL_AUDIO_STREAM_STATE_ENCODING");
        localAudioStates.put(3, "LOCAL_AUDIO_STREAM_STATE_FAILED");
    }

    private void initLocalVideoErrors() {
        localVideoErrors.put(0, "LOCAL_VIDEO_STREAM_ERROR_OK");
        localVideoErrors.put(1, "LOCAL_VIDEO_STREAM_ERROR_FAILURE");
        localVideoErrors.put(2, "LOCAL_VIDEO_STREAM_ERROR_DEVICE_NO_PERMISSION");
        localVideoErrors.put(3, "LOCAL_VIDEO_STREAM_ERROR_DEVICE_BUSY");
        localVideoErrors.put(4, "LOCAL_VIDEO_STREAM_ERROR_CAPTURE_FAILURE");
        localVideoErrors.put(5, "LOCAL_VIDEO_STREAM_ERROR_ENCODE_FAILURE");
    }

    private void initLocalVideoStates() {
        localVideoStates.put(0, "LOCAL_VIDEO_STREAM_STATE_STOPPED");
        localVideoStates.put(1, "LOCAL_VIDEO_STREAM_STATE_CAPTURING");
        localVideoStates.put(2, "LOCAL_VIDEO_STREAM_STATE_ENCODING");
        localVideoStates.put(3, "LOCAL_VIDEO_STREAM_STATE_FAILED");
    }

    private void initRemoteAudioReasons() {
        remoteAudioReasons.put(0, "REMOTE_AUDIO_REASON_INTERNAL");
        remoteAudioReasons.put(1, "REMOTE_AUDIO_REASON_NETWORK_CONGESTION");
        remoteAudioReasons.put(2, "REMOTE_AUDIO_REASON_NETWORK_RECOVERY");
        remoteAudioReasons.put(3, "REMOTE_AUDIO_REASON_LOCAL_MUTED");
        remoteAudioReasons.put(4, "REMOTE_AUDIO_REASON_LOCAL_UNMUTED");
        remoteAudioReasons.put(5, "REMOTE_AUDIO_REASON_REMOTE_MUTED");
        remoteAudioReasons.put(6, "REMOTE_AUDIO_REASON_REMOTE_UNMUTED");
        remoteAudioReasons.put(7, "REMOTE_AUDIO_REASON_REMOTE_OFFLINE");
    }

    /**
     * Remote audio has five states and eight reasons, and remote video has five states and ten
     * reasons; each table is keyed from 0 upward with no gaps.
     */
    private void initRemoteAudioStates() {
        remoteAudioStates.put(0, "REMOTE_AUDIO_STATE_STOPPED");
        remoteAudioStates.put(1, "REMOTE_AUDIO_STATE_STARTING");
        remoteAudioStates.put(2, "REMOTE_AUDIO_STATE_DECODING");
        remoteAudioStates.put(3, "REMOTE_AUDIO_STATE_FROZEN");
        remoteAudioStates.put(4, "REMOTE_AUDIO_STATE_FAILED");
    }

    private void initRemoteVideoReasons() {
        remoteVideoReasons.put(0, "REMOTE_VIDEO_STATE_REASON_INTERNAL");
        remoteVideoReasons.put(1, "REMOTE_VIDEO_STATE_REASON_NETWORK_CONGESTION");
        remoteVideoReasons.put(2, "REMOTE_VIDEO_STATE_REASON_NETWORK_RECOVERY");
        remoteVideoReasons.put(3, "REMOTE_VIDEO_STATE_REASON_LOCAL_MUTED");
        remoteVideoReasons.put(4, "REMOTE_VIDEO_STATE_REASON_LOCAL_UNMUTED");
        remoteVideoReasons.put(5, "REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED");
        remoteVideoReasons.put(6, "REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED");
        remoteVideoReasons.put(7, "REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE");
        remoteVideoReasons.put(8, "REMOTE_VIDEO_STATE_REASON_AUDIO_FALLBACK");
        remoteVideoReasons.put(9, "REMOTE_VIDEO_STATE_REASON_AUDIO_FALLBACK_RECOVERY");
    }

    private void initRemoteVideoStates() {
        remoteVideoStates.put(0, "REMOTE_VIDEO_STATE_STOPPED");
        remoteVideoStates.put(1, "REMOTE_VIDEO_STATE_STARTING");
        remoteVideoStates.put(2, "REMOTE_VIDEO_STATE_DECODING");
        remoteVideoStates.put(3, "REMOTE_VIDEO_STATE_FROZEN");
        remoteVideoStates.put(4, "REMOTE_VIDEO_STATE_FAILED");
    }

    /**
     * Stores the handler in slot 0 and replaces any earlier one. A null handler throws, because
     * ConcurrentHashMap rejects null values.
     */
    public void addChannelEventHandler(IMediaEngineHandler.ZMMediaChannelListener handler) {
        channelHandlers.put(0, handler);
    }

    public void addEngineEventHandler(IMediaEngineHandler.ZMMediaEngineListener handler) {
        engineHandlers.put(0, handler);
    }

    /**
     * Clears slot 0 without comparing it to the argument, so whichever listener is currently
     * registered is removed.
     */
    public void removeChannelEventHandler(IMediaEngineHandler.ZMMediaChannelListener handler) {
        channelHandlers.remove(0);
    }

    public void removeEngineEventHandler(IMediaEngineHandler.ZMMediaEngineListener handler) {
        engineHandlers.remove(0);
    }

    /**
     * Only key 0 is ever used, so clearing the map has the same effect as the single-argument
     * removal.
     */
    public void removeChannelEventHandler() {
        channelHandlers.clear();
    }

    public void removeEngineEventHandler() {
        engineHandlers.clear();
    }
}
