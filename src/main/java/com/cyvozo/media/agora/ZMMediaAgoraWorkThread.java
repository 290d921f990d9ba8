/*
 * Runs a looper-backed worker thread that owns one RtcEngine and a map of RtcChannel objects keyed
 * by channel id, and wraps engine, channel, preview and audio-effect calls for callers. Callers
 * start the thread and wait in waitForReady until run() has prepared its looper, built the
 * WorkHandler and created the engine. Methods that check the current thread repost themselves as a
 * Message when called from another thread, and WorkHandler unpacks msg.obj and calls the same
 * method again on this thread. The remaining methods run directly on the caller's thread against
 * the shared engine field. Channel events from every joined channel are tracked and then forwarded
 * to the listener that MediaEngineHandler holds under key 0.
 */
package com.cyvozo.media.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.SurfaceView;

import com.cyvozo.media.base.channel.JoinRoomConfig;
import com.cyvozo.media.base.logcat.L;
import com.cyvozo.media.base.tracker.ZMMediaTracker;
import com.cyvozo.media.base.tracker.ZMMediaTrackerEvent;
import com.cyvozo.media.base.utils.StringUtils;

import io.agora.rtc.IRtcChannelEventHandler;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcChannel;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.ChannelMediaOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class ZMMediaAgoraWorkThread extends Thread {

    private static final L.Tag TAG = new L.Tag("ZMMediaAgoraWorkThread");

    /**
     * Routes each message code to the matching method of the work thread; it runs on the thread's
     * own looper because run() constructs it after Looper.prepare().
     */
    private static class WorkHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the thread object reachable; handleMessage
         * returns without acting once the referent is gone.
         */
        private WeakReference<ZMMediaAgoraWorkThread> workThread;

        public WorkHandler(ZMMediaAgoraWorkThread workThread) {
            this.workThread = new WeakReference<ZMMediaAgoraWorkThread>(workThread);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (workThread.get() == null) {
                return;
            }
            switch (msg.what) {
                case SConstants.HANDLER_MESSAGE_JOIN_CHANNEL: {
                    // msg.obj is the JoinRoomConfig the sender put there; its fields are spread
                    // into joinChannel's parameters.
                    final JoinRoomConfig config = (JoinRoomConfig) msg.obj;
                    workThread.get().joinChannel(config.channel, config.token, config.uid, config.autoSubscribeAudio, config.autoSubscribeVideo);
                }
                break;
                case SConstants.HANDLER_MESSAGE_PREVIEW: {
                    // The array order must match what preview posts: Boolean start, SurfaceView,
                    // Integer uid, String channel id; any other order fails these casts with
                    // ClassCastException.
                    final Object[] obj = (Object[]) msg.obj;
                    workThread.get().preview((Boolean) obj[0], (SurfaceView) obj[1], (Integer) obj[2], (String) obj[3]);
                }
                break;
                // Reaching exit through the queue makes the looper quit on the work thread itself,
                // after every message posted before it.
                case SConstants.HANDLER_MESSAGE_EXIT:
                    this.workThread.get().exit();
                    break;
                case SConstants.HANDLER_MESSAGE_CHANNEL_PUBLISH: {
                    final String channelId = (String) msg.obj;
                    workThread.get().channelPublish(channelId);
                }
                break;
                case SConstants.HANDLER_MESSAGE_CHANNEL_UNPUBLISH: {
                    final String channelId = (String) msg.obj;
                    workThread.get().channelUnPublish(channelId);
                }
                break;
                case SConstants.HANDLER_MESSAGE_LEAVE_CHANNEL: {
                    final String channelId = (String) msg.obj;
                    workThread.get().leaveChannel(channelId);
                }
                break;

                case SConstants.HANDLER_MESSAGE_LEAVE_CHANNELS: {
                    workThread.get().leaveChannels();
                }
                break;

                case SConstants.HANDLER_MESSAGE_RESUME_LOCAL_VIDEO:
                    workThread.get().resumeLocalCamera();
                    break;

                case SConstants.HANDLER_MESSAGE_PAUSE_LOCAL_VIDEO:
                    workThread.get().pauseLocalCamera();
                    break;
                case SConstants.HANDLER_MESSAGE_LEAVE_ENGINE:
                    workThread.get().leaveEngine();
                    break;

                default:
                    // Message codes with no case here are logged and dropped.
                    L.e(TAG, "unknown handler event");
                    break;
            }
        }

        /**
         * Clears and drops the weak reference; exit calls this just before quitting the looper.
         */
        public void release() {
            if (workThread == null) {
                return;
            }
            workThread.clear();
            workThread = null;
        }

    }


    /**
     * Volatile so the write made in run() is seen by the thread polling in waitForReady.
     */
    private volatile boolean isThreadReady = false;

    /**
     * Placeholder passed to ZMMediaTracker where no channel id or uid applies; the constructor
     * parameter of the same name is not stored, so this stays "-".
     */
    private final String engineDefault = "-";

    /**
     * Null until ensureEngineCreated runs, and null again after leaveEngine; most wrappers check
     * for null and then do nothing or return -1.
     */
    private RtcEngine mRtcEngine;

    private WorkHandler mWorkHandler;

    private final Context mContext;

    /**
     * Supplies the engine-level event handler given to RtcEngine.create, and the listener map and
     * code-to-text tables that the channel callbacks read.
     */
    private final MediaEngineHandler mMediaEngineHandler;
    private String agoraToken="";
    private final ConcurrentHashMap<String, IMediaEngineHandler.ZMMediaChannelListener> channelHandlers = new ConcurrentHashMap<>();

    /**
     * One RtcChannel per channel id; joinChannel replaces an entry, and entries are removed only
     * all at once by leaveEngine.
     */
    private final ConcurrentHashMap<String, RtcChannel> channelMap = new ConcurrentHashMap<>();
    /**
     * Default encoder setting: 240x180 at 15 fps, bitrate argument 0, fixed landscape.
     */
    private final VideoEncoderConfiguration configuration180P
            = new VideoEncoderConfiguration(240, 180,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
    /**
     * The setting applied when the engine is created; setUpConfig and updateConfig replace it.
     */
    private VideoEncoderConfiguration videoConfig = configuration180P;

    /**
     * The context is taken out of the weak reference once and kept as a strong field; agoraKey is
     * stored and later handed to RtcEngine.create.
     */
    public ZMMediaAgoraWorkThread(WeakReference<Context> context, final String agoraKey, final String engineDefault) {
        mContext = context.get();
        mMediaEngineHandler = new MediaEngineHandler();
        this.agoraToken= agoraKey;

    }

    /**
     * Points the SDK log at agorasdk.log in the app's external files directory. When that
     * directory is unavailable, no log file is set. A failure is only logged, so engine setup goes
     * on.
     */
    private void checkLogPath() {

        //set agora sdk log path
        if (mContext.getExternalFilesDir(null) != null) {
            try {
                mRtcEngine.setLogFile(mContext.getExternalFilesDir(null) + "/agorasdk.log");
            } catch (Exception ignored) {
                L.printStackTrace(TAG, new Throwable("setLogFile error", ignored));
            }
        }
    }

    /**
     * Creates the engine at most once while mRtcEngine is non-null, so run(), preview and
     * joinChannel can all call it. A key that StringUtils.isNull rejects, or a failure inside
     * RtcEngine.create, becomes a RuntimeException. Inside run() that exception propagates out
     * before isThreadReady is set.
     */
    private void ensureEngineCreated() {
        if (mRtcEngine != null) {
            return;
        }
        if (StringUtils.isNull(agoraToken)) {
            throw new RuntimeException("media app id is null");
        }
        try {
            mRtcEngine = RtcEngine.create(mContext, agoraToken, mMediaEngineHandler.mainEngineEventHandler);
            checkLogPath();
            L.i(TAG, "engine create=" + mRtcEngine);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("media engine create failed", e);
        }

        // Profile and role are both passed as the raw value 1; joinChannel sets the same role on
        // each channel.
        mRtcEngine.setChannelProfile(1);

        int result = 0;
        // Falls back to the 180p default when no config is stored.
        if (videoConfig == null) {
            result = mRtcEngine.setVideoEncoderConfiguration(configuration180P);
        } else {
            result = mRtcEngine.setVideoEncoderConfiguration(videoConfig);
        }

        L.i(TAG, "engine setVideoEncoderConfiguration=" + result);

        // Dual stream is turned off and video and audio are enabled on the engine before any
        // channel is created from it.
        mRtcEngine.enableDualStreamMode(false);
        mRtcEngine.enableVideo();
        mRtcEngine.enableAudio();
        mRtcEngine.enableWebSdkInteroperability(true);
        mRtcEngine.setClientRole(1);
    }


    /**
     * 根据业务层传来的orientationMode 来设置 Agora 所需要的orientationMode
     */

    private VideoEncoderConfiguration.ORIENTATION_MODE getOriMode(int orientationMode) {
        // Maps 0, 1 and 2 to adaptive, fixed landscape and fixed portrait. Any other value returns
        // null, which the callers pass unchanged into the new VideoEncoderConfiguration.
        if (0 == orientationMode) {
            return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE;
        } else if(1 == orientationMode) {
            return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
        } else if (2 == orientationMode) {
            return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
        }
        return null;
    }

    /**
     * Unmutes only this channel's local video stream; audio is left as it is. Called from another
     * thread, the call is queued and returns before anything happens. An id with no channel in the
     * map is ignored.
     */
    public final void channelPublish(String channelId) {
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = SConstants.HANDLER_MESSAGE_CHANNEL_PUBLISH;
            message.obj = channelId;
            mWorkHandler.sendMessage(message);
            return;
        }

        RtcChannel channel = channelMap.get(channelId);
        if (channel == null) {
            return;
        }
        channel.muteLocalVideoStream(false);

        ZMMediaTracker.track(ZMMediaTrackerEvent.JOIN_INFO, channel.channelId(), engineDefault, new Pair<String, String>("publish", engineDefault));

        L.i(TAG, "channelMainPublish=" + channelId);
    }

    /**
     * Counterpart of channelPublish: mutes the channel's local video stream, queuing the call when
     * it comes from another thread.
     */
    public final void channelUnPublish(String channelId) {
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = SConstants.HANDLER_MESSAGE_CHANNEL_UNPUBLISH;
            message.obj = channelId;
            mWorkHandler.sendMessage(message);
            return;
        }
        RtcChannel channel = channelMap.get(channelId);
        if (channel == null) {
            return;
        }
        channel.muteLocalVideoStream(true);

        ZMMediaTracker.track(ZMMediaTrackerEvent.JOIN_INFO, channel.channelId(), engineDefault, new Pair<String, String>("unPublish", engineDefault));

        L.i(TAG, "channelUnPublish=" + channelId);
    }

    /**
     * Runs on the caller's thread, not the work thread, and does nothing until the engine exists;
     * enableLocalVideo below behaves the same way.
     */
    public void enableLocalAudio(boolean bln) {
        if (mRtcEngine == null) {
            return;
        }

        mRtcEngine.enableLocalAudio(bln);

        ZMMediaTracker.track(ZMMediaTrackerEvent.LOCAL_AUDIO, engineDefault, engineDefault, new Pair<String, String>("flag", String.valueOf(bln)));
    }

    public void enableLocalVideo(boolean bln) {
        if (mRtcEngine == null) {
            return;
        }

        mRtcEngine.enableLocalVideo(bln);

        ZMMediaTracker.track(ZMMediaTrackerEvent.LOCAL_VIDEO, engineDefault, engineDefault, new Pair<String, String>("flag", String.valueOf(bln)));
    }

    /**
     * From another thread this only queues EXIT behind the messages already posted. On the work
     * thread it releases the handler's reference and quits the looper, so Looper.loop() in run()
     * returns and the thread ends; isThreadReady goes back to false.
     */
    public void exit() {
        L.i(TAG, "exit=" + Thread.currentThread().getName());
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = SConstants.HANDLER_MESSAGE_EXIT;
            mWorkHandler.sendMessage(message);
            return;
        }
        L.i(TAG, "exit2=" + Thread.currentThread().getName());
        mWorkHandler.release();
        Looper.myLooper().quit();
        isThreadReady = false;
    }

    /**
     * Returns the SDK's value, or -1 when no engine exists; the other effect wrappers below follow
     * the same -1 rule.
     */
    public double getEffectsVolume() {
        if (mRtcEngine != null) {
            double result = mRtcEngine.getAudioEffectManager().getEffectsVolume();
            L.i(TAG, "getEffectsVolume result=" + result);
            return result;
        } else {
            L.i(TAG, "getEffectsVolume mRtcEngine=null");
        }
        return -1;
    }

    public MediaEngineHandler handler() {
        return mMediaEngineHandler;
    }

    /**
     * Has no thread check of its own; the JOIN_CHANNEL message is how it reaches the work thread,
     * and a direct call runs on the calling thread. It creates the engine first if needed.
     */
    public void joinChannel(String channelId, String token, int agoraUid, boolean autoSubAudio, boolean autoSubVideo) {

        ensureEngineCreated();

        // Joining an id that is already in the map leaves and destroys the old channel first, so
        // each id has at most one live RtcChannel.
        RtcChannel channel = channelMap.get(channelId);
        if (channel != null) {
            channel.leaveChannel();
            channel.destroy();
        }

        channel = mRtcEngine.createRtcChannel(channelId);
        // When the SDK returns no channel, the method returns without joining or setting a
        // handler.
        if (channel == null) {
            return;
        }

        channelMap.put(channelId, channel);

        // Raw role value 1, the same value set on the engine.
        channel.setClientRole(1);

        channel.setRtcChannelEventHandler(new IRtcChannelEventHandler() {
            @Override
            public void onChannelError(RtcChannel rtcChannel, int err) {
                super.onChannelError(rtcChannel, err);

                ZMMediaTracker.track(ZMMediaTrackerEvent.ROOM_OCCURRED_ERROR, rtcChannel.channelId(), engineDefault, new Pair<String, String>("err", String.valueOf(err)));

                // Collapses the SDK code into a flag: err 0 gives 0, and any other value, e.g. 17,
                // gives 1. The raw code and its looked-up text are passed along with the flag.
                int errStat = (0 == err ? 0 : 1);
                String errMsg = mMediaEngineHandler.errorCodes.get(err);
                IMediaEngineHandler.ZMMediaChannelListener listener = mMediaEngineHandler.channelHandlers.get(0);
                if (listener != null) {
                    // Each callback forwards only to the one listener, whatever the channel id.
                    listener.onChannelError(rtcChannel.channelId(), errStat, err, errMsg);
                }
            }

            @Override
            public void onJoinChannelSuccess(RtcChannel rtcChannel, int uid, int elapsed) {
                super.onJoinChannelSuccess(rtcChannel, uid, elapsed);

                String channelId = rtcChannel.channelId();
                // The uid becomes text only for logging and tracking; the listener receives the
                // int.
                String chanelUid = String.valueOf(uid);

                L.i(TAG, "onJoinChannelSuccess channelId=" + channelId + ",chanelUid=" + chanelUid);

                ZMMediaTracker.track(ZMMediaTrackerEvent.JOIN_INFO, channelId, chanelUid, new Pair<String, String>("JoinChannel", channelId));

                IMediaEngineHandler.ZMMediaChannelListener listener = mMediaEngineHandler.channelHandlers.get(0);
                if (listener != null) {
                    listener.onChannelJoinSuccess(rtcChannel.channelId(), uid, elapsed);
                }
            }

            @Override
            public void onLeaveChannel(RtcChannel rtcChannel, IRtcEngineEventHandler.RtcStats stats) {
                super.onLeaveChannel(rtcChannel, stats);

                String channelId = rtcChannel.channelId();

                ZMMediaTracker.track(ZMMediaTrackerEvent.JOIN_INFO, channelId, engineDefault, new Pair<String, String>("LeaveChannel", channelId));

                IMediaEngineHandler.ZMMediaChannelListener listener = mMediaEngineHandler.channelHandlers.get(0);
                if (listener != null) {
                    listener.onChannelLeave(rtcChannel.channelId(), stats);
                }
            }

            @Override
            public void onNetworkQuality(RtcChannel rtcChannel, int uid, int txQuality, int rxQuality) {
                super.onNetworkQuality(rtcChannel, uid, txQuality, rxQuality);
                IMediaEngineHandler.ZMMediaChannelListener listener = mMediaEngineHandler.channelHandlers.get(0);
                if (listener != null) {
                    listener.onNetworkQuality(rtcChannel.channelId(), uid, txQuality, rxQuality);
                }

            }

            @Override
            public void onRemoteAudioStateChanged(RtcChannel rtcChannel, int uid, int state, int reason, int elapsed) {
                super.onRemoteAudioStateChanged(rtcChannel, uid, state, reason, elapsed);

                ZMMediaTracker.track(ZMMediaTrackerEvent.REMOTE_AUDIO_STATS_CHANGE, rtcChannel.channelId(), String.valueOf(uid));

                L.i(TAG, "onRemoteAudioStateChanged,uid:" + uid + ",state:" + state + ",reason");

                // Maps the SDK state to a coarse status: 4 gives 1, 0 or 1 give 2, and anything
                // else stays 0, e.g. state 2 yields 0.
                int status = 0;

                if (4 == state) {
                    status = 1;
                }

                if (0 == state || 1 == state) {
                    status = 2;
                }

                // Both lookups use the SDK's raw numbers as keys; the raw numbers are passed next
                // to their text.
                String zmClientState = mMediaEngineHandler.remoteAudioStates.get(state);
                String zmClientReason = mMediaEngineHandler.remoteAudioReasons.get(reason);

                IMediaEngineHandler.ZMMediaChannelListener listener = mMediaEngineHandler.channelHandlers.get(0);
                if (listener != null) {
                    listener.onChannelRemoteAudioStateChanged(rtcChannel.channelId(), uid, status, state, zmClientState, reason, zmClientReason);
                }

            }

            @Override
            public void onRemoteVideoStateChanged(RtcChannel rtcChannel, int uid, int state, int reason, int elapsed) {
                super.onRemoteVideoStateChanged(rtcChannel, uid, state, reason, elapsed);

                ZMMediaTracker.track(ZMMediaTrackerEvent.REMOTE_VIDEO_STATS_CHANGE, rtcChannel.channelId(), String.valueOf(uid));

                L.i(TAG, "onRemoteVideoStateChanged,uid:" + uid + ",state:" + state + ",reason");

                // Same mapping as the audio callback, plus state 3 with reason 8 giving 1. Each
                // check tests a different state, so none overrides another; e.g. state 3 with
                // reason 5 stays 0.
                int status = 0;

                if (4 == state) {
                    status = 1;
                }

                if (3 == state && 8 == reason) {
                    status = 1;
                }

                if (0 == state || 1 == state) {
                    status = 2;
                }


                String zmClientState = mMediaEngineHandler.remoteVideoStates.get(state);
                String zmClientReason = mMediaEngineHandler.remoteVideoReasons.get(reason);

                IMediaEngineHandler.ZMMediaChannelListener listener = mMediaEngineHandler.channelHandlers.get(0);
                if (listener != null) {
                    listener.onChannelRemoteVideoStateChanged(rtcChannel.channelId(), uid, status, state, zmClientState, reason, zmClientReason);
                }

            }

            @Override
            public void onRtcStats(RtcChannel rtcChannel, IRtcEngineEventHandler.RtcStats stats) {
                super.onRtcStats(rtcChannel, stats);
                IMediaEngineHandler.ZMMediaChannelListener listener = mMediaEngineHandler.channelHandlers.get(0);
                if (listener != null) {
                    listener.onRtcStats(rtcChannel.channelId(), stats);
                }
            }

            @Override
            public void onUserJoined(RtcChannel rtcChannel, int uid, int elapsed) {
                super.onUserJoined(rtcChannel, uid, elapsed);
                ZMMediaTracker.track(ZMMediaTrackerEvent.REMOTE_JOIN, rtcChannel.channelId(), String.valueOf(uid));
                IMediaEngineHandler.ZMMediaChannelListener listener = mMediaEngineHandler.channelHandlers.get(0);
                if (listener != null) {
                    listener.onChannelUserJoined(rtcChannel.channelId(), uid, elapsed);
                }
            }

            @Override
            public void onUserOffline(RtcChannel rtcChannel, int uid, int reason) {

                super.onUserOffline(rtcChannel, uid, reason);

                String channelId = rtcChannel.channelId();

                ZMMediaTracker.track(ZMMediaTrackerEvent.REMOTE_LEAVE, channelId, String.valueOf(uid), new Pair<String, String>("reason", String.valueOf(reason)));

                IMediaEngineHandler.ZMMediaChannelListener listener = mMediaEngineHandler.channelHandlers.get(0);
                if (listener != null) {
                    listener.onChannelUserOffline(rtcChannel.channelId(), uid, reason);
                }
            }

        });

        // The second argument is an empty optional-info string. The SDK result is only logged and
        // is not returned to the caller.
        int result = -1;
        ChannelMediaOptions channelMediaOptions = new ChannelMediaOptions();
        // The auto-subscribe flags come from JoinRoomConfig when the call arrives through the
        // handler.
        channelMediaOptions.autoSubscribeAudio = autoSubAudio;
        channelMediaOptions.autoSubscribeVideo = autoSubVideo;
        result = channel.joinChannel(token, "", agoraUid, channelMediaOptions);
        L.i(TAG, "joinChannel=" + channelId + ",result=" + result);
    }

    /**
     * Leaves the channel but keeps the RtcChannel in channelMap. It is destroyed only if the same
     * id is joined again, and its entry is cleared by leaveEngine. Queued when called from another
     * thread.
     */
    public final void leaveChannel(String channelId) {
        L.i(TAG, "leaveChannel channelId=" + channelId);
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = SConstants.HANDLER_MESSAGE_LEAVE_CHANNEL;
            msg.obj = channelId;
            mWorkHandler.sendMessage(msg);
            return;
        }
        RtcChannel channel = channelMap.get(channelId);
        L.i(TAG, "leaveChannel channel=" + channel);
        if (channel == null) {
            return;
        }
        channel.leaveChannel();
        L.i(TAG, "leaveChannel=" + channelId);
    }

    public final void leaveChannels() {
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = SConstants.HANDLER_MESSAGE_LEAVE_CHANNELS;
            mWorkHandler.sendMessage(msg);
            return;
        }
        // Iterating a ConcurrentHashMap key set does not throw when entries change meanwhile. The
        // null check skips a key removed between next() and get().
        Iterator<String> it = channelMap.keySet().iterator();
        while (it.hasNext()) {
            String name = it.next();
            RtcChannel channel = channelMap.get(name);
            if (channel == null) {
                continue;
            }
            channel.leaveChannel();
            L.i(TAG, "leaveChannel=" + name);
        }
    }

    /**
     * Clears channelMap, tracks LEAVE_ROOM, then destroys the engine through the static
     * RtcEngine.destroy() and nulls the field. The next ensureEngineCreated then builds a fresh
     * engine with the current videoConfig. Exceptions are printed and swallowed.
     */
    public final void leaveEngine() {
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = SConstants.HANDLER_MESSAGE_LEAVE_ENGINE;
            mWorkHandler.sendMessage(msg);
            return;
        } else {
            try {
                channelMap.clear();
                L.i(TAG, "RtcEngine.destroy");
                ZMMediaTracker.track(ZMMediaTrackerEvent.LEAVE_ROOM, engineDefault, engineDefault);

                RtcEngine.destroy();
                mRtcEngine = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts on one channel and runs on the caller's thread; an unknown id does nothing and is not
     * tracked.
     */
    public void muteAllRemoteAudioStreams(String channelId, boolean muted) {
        RtcChannel channel = channelMap.get(channelId);
        if (channel != null) {
            channel.muteAllRemoteAudioStreams(muted);
            ZMMediaTracker.track(ZMMediaTrackerEvent.MUTE_REMOTE_AUDIO_STREAM, channelId, engineDefault, new Pair<String, String>("all", String.valueOf(muted)));
        }
    }

    public void muteAllRemoteVideoStreams(String channelId, boolean muted) {
        RtcChannel channel = channelMap.get(channelId);
        if (channel != null) {
            channel.muteAllRemoteVideoStreams(muted);
            ZMMediaTracker.track(ZMMediaTrackerEvent.MUTE_REMOTE_VIDEO_STREAM, channelId, engineDefault, new Pair<String, String>("all", String.valueOf(muted)));
        }
    }

    /**
     * Engine-wide, unlike the per-channel mute methods; does nothing without an engine.
     */
    public void muteLocalAudioStream(boolean muted) {
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalAudioStream(muted);
            ZMMediaTracker.track(ZMMediaTrackerEvent.MUTE_LOCAL_AUDIO, engineDefault, engineDefault, new Pair<String, String>("flag", String.valueOf(muted)));
        }
    }

    public void muteLocalVideoStream(boolean muted) {
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalVideoStream(muted);
            ZMMediaTracker.track(ZMMediaTrackerEvent.MUTE_LOCAL_VIDEO, engineDefault, engineDefault, new Pair<String, String>("flag", String.valueOf(muted)));
        }
    }


    /**
     * Tracked with the uid only; the muted flag is not recorded.
     */
    public void muteRemoteAudioStream(String channelId, int uid, boolean muted) {
        RtcChannel channel = channelMap.get(channelId);
        if (channel != null) {
            channel.muteRemoteAudioStream(uid, muted);
            ZMMediaTracker.track(ZMMediaTrackerEvent.MUTE_REMOTE_AUDIO_STREAM, channelId, String.valueOf(uid));
        }
    }

    public void muteRemoteVideoStream(String channelId, int uid, boolean muted) {
        RtcChannel channel = channelMap.get(channelId);
        if (channel != null) {
            channel.muteRemoteVideoStream(uid, muted);
            ZMMediaTracker.track(ZMMediaTrackerEvent.MUTE_REMOTE_VIDEO_STREAM, channelId, String.valueOf(uid));

        }
    }

    /**
     * From another thread, the three rerouting calls queue LEAVE_CHANNELS, LEAVE_ENGINE and EXIT
     * in that order, so the looper leaves the channels and destroys the engine before it quits.
     * The two handler removals run at once on the caller's thread, and can finish before the
     * queued steps.
     */
    public void onClear() {
        leaveChannels();
        leaveEngine();
        handler().removeEngineEventHandler();
        handler().removeChannelEventHandler();

        exit();
    }

    public int pauseAllEffects() {
        if (mRtcEngine != null) {
            int result = mRtcEngine.getAudioEffectManager().pauseAllEffects();
            L.i(TAG, "pauseAllEffects result=" + result);
            return result;
        } else {
            L.i(TAG, "pauseAllEffects mRtcEngine=null");
        }
        return -1;
    }

    public int pauseEffect(int soundId) {
        if (mRtcEngine != null) {
            int result = mRtcEngine.getAudioEffectManager().pauseEffect(soundId);
            L.i(TAG, "pauseEffect result=" + result);
            return result;
        } else {
            L.i(TAG, "pauseEffect mRtcEngine=null");
        }
        return -1;
    }

    /**
     * Turns off local capture with enableLocalVideo(false) on the work thread; without an engine
     * it only logs.
     */
    public final void pauseLocalCamera() {
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = SConstants.HANDLER_MESSAGE_PAUSE_LOCAL_VIDEO;
            mWorkHandler.sendMessage(message);
            return;
        }
        if (mRtcEngine == null) {
            L.i(TAG, "pauseLocalCamera,mRtcEngine is not existed");
            return;
        }
        mRtcEngine.enableLocalVideo(false);

        ZMMediaTracker.track(ZMMediaTrackerEvent.LOCAL_VIDEO, engineDefault, engineDefault, new Pair<String, String>("pauseLocalCamera", engineDefault));

    }

    /**
     * Arguments pass straight through to the audio effect manager; returns its result, or -1 with
     * an error log when no engine exists.
     */
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish, int startPos) {
        if (mRtcEngine != null) {
            int result = mRtcEngine.getAudioEffectManager().playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish, startPos);
            L.i(TAG, "playEffect filepath=" + filePath + " result=" + result);
            return result;
        } else {
            L.e(TAG, "playEffect mRtcEngine=null");
        }
        return -1;
    }

    public int preloadEffect(int soundId, String filePath) {
        if (mRtcEngine != null) {
            int result = mRtcEngine.getAudioEffectManager().preloadEffect(soundId, filePath);
            L.i(TAG, "preloadEffect filepath=" + filePath + " result=" + result);
            return result;
        } else {
            L.e(TAG, "preloadEffect mRtcEngine=null");
        }
        return -1;
    }

    /**
     * Can run before any join, because it creates the engine itself. On start it binds the view as
     * the local canvas with raw render value 1 and the given uid, then starts preview. On stop
     * only the preview is stopped, and the canvas stays set.
     */
    public final void preview(boolean start, SurfaceView view, int uid, String channelId) {
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = SConstants.HANDLER_MESSAGE_PREVIEW;
            message.obj = new Object[]{start, view, uid, channelId};
            mWorkHandler.sendMessage(message);
            return;
        }
        ensureEngineCreated();
        if (start) {
            mRtcEngine.setupLocalVideo(new VideoCanvas(view, 1, uid));
            mRtcEngine.startPreview();

            ZMMediaTracker.track(ZMMediaTrackerEvent.JOIN_INFO, engineDefault, engineDefault, new Pair<String, String>("startPreview", engineDefault));

        } else {
            mRtcEngine.stopPreview();

            ZMMediaTracker.track(ZMMediaTrackerEvent.JOIN_INFO, engineDefault, engineDefault, new Pair<String, String>("stopPreview", engineDefault));
        }
    }

    public int resumeAllEffects() {
        if (mRtcEngine != null) {
            int result = mRtcEngine.getAudioEffectManager().resumeAllEffects();
            L.i(TAG, "resumeAllEffects result=" + result);
            return result;
        } else {
            L.i(TAG, "resumeAllEffects mRtcEngine=null");
        }
        return -1;
    }

    public int resumeEffect(int soundId) {
        if (mRtcEngine != null) {
            int result = mRtcEngine.getAudioEffectManager().resumeEffect(soundId);
            L.i(TAG, "resumeEffect result=" + result);
            return result;
        } else {
            L.i(TAG, "resumeEffect mRtcEngine=null");
        }
        return -1;
    }

    public final void resumeLocalCamera() {
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = SConstants.HANDLER_MESSAGE_RESUME_LOCAL_VIDEO;
            mWorkHandler.sendMessage(message);
            return;
        }
        if (mRtcEngine == null) {
            L.i(TAG, "resumeLocalCamera,mRtcEngine is not existed");
            return;
        }
        // Disabling first makes the call a full off-then-on cycle, even when local video is
        // already enabled.
        mRtcEngine.enableLocalVideo(false);
        mRtcEngine.enableLocalVideo(true);

        ZMMediaTracker.track(ZMMediaTrackerEvent.LOCAL_VIDEO, engineDefault, engineDefault, new Pair<String, String>("resumeLocalCamera", engineDefault));

    }

    /**
     * Order matters: the looper must exist before the WorkHandler binds to it. The engine is
     * created before the ready flag is set, and the flag is set before loop() blocks until exit
     * quits the looper.
     */
    @Override
    public void run() {
        // No Runnable is passed to this thread's constructor, so Thread.run does nothing here.
        super.run();
        Looper.prepare();
        mWorkHandler = new WorkHandler(this);
        ensureEngineCreated();
        isThreadReady = true;
        Looper.loop();
    }

    public int setEffectsVolume(double volume) {
        if (mRtcEngine != null) {
            int result = mRtcEngine.getAudioEffectManager().setEffectsVolume(volume);
            L.i(TAG, "setEffectsVolume result=" + result);
            return result;
        } else {
            L.i(TAG, "setEffectsVolume mRtcEngine=null");
        }
        return -1;
    }
    /**
     * Only stores a new 15 fps config; an existing engine keeps its current setting until it is
     * recreated after leaveEngine. E.g. (640, 360, 2) stores 640x360 fixed portrait.
     */
    public void setUpConfig(int width,int height,int orientaionMode){
        VideoEncoderConfiguration.ORIENTATION_MODE mode = getOriMode(orientaionMode);

        videoConfig = new VideoEncoderConfiguration(width, height,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                mode);

    }

    public int setVolumeOfEffect(int soundId, double volume) {
        if (mRtcEngine != null) {
            int result = mRtcEngine.getAudioEffectManager().setVolumeOfEffect(soundId, volume);
            L.i(TAG, "setVolumeOfEffect result=" + result);
            return result;
        } else {
            L.i(TAG, "setVolumeOfEffect mRtcEngine=null");
        }
        return -1;
    }

    /**
     * The type argument goes straight into VideoCanvas as its render mode. Runs on the caller's
     * thread and does nothing without an engine.
     */
    public void setupRemoteVideo(SurfaceView view, int type, String channelId, int uid) {

        if (mRtcEngine != null) {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(view, type, channelId, uid));
            ZMMediaTracker.track(ZMMediaTrackerEvent.SF_ADD, engineDefault, String.valueOf(uid));
        }
    }

    /**
     * Returns the SDK result, or -1 with an error log when no engine exists.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (mRtcEngine != null) {
            int result = mRtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
            L.i(TAG, "startAudioMixing filepath=" + filePath + " result=" + result);
            return result;
        } else {
            L.e(TAG, "startAudioMixing mRtcEngine=null");
        }
        return -1;
    }

    public int stopAllEffects() {
        if (mRtcEngine != null) {
            int result = mRtcEngine.getAudioEffectManager().stopAllEffects();
            L.i(TAG, "stopAllEffects result=" + result);
            return result;
        } else {
            L.i(TAG, "stopAllEffects mRtcEngine=null");
        }
        return -1;
    }

    public int stopEffect(int soundId) {
        if (mRtcEngine != null) {
            int result = mRtcEngine.getAudioEffectManager().stopEffect(soundId);
            L.i(TAG, "stopEffect result=" + result);
            return result;
        } else {
            L.i(TAG, "stopEffect mRtcEngine=null");
        }
        return -1;
    }
    /**
     * Builds and stores a 15 fps config, and when the engine exists applies it at once. A
     * mirrorMode of 0, 1 or 2 is copied onto the config; any other value leaves the config's
     * default. E.g. (480, 640, 2, 1) applies 480x640 fixed portrait with mirror 1.
     */
    public void updateConfig(int width, int height, int orientationMode, int mirrorMode) {
        VideoEncoderConfiguration.ORIENTATION_MODE mode = getOriMode(orientationMode);

        final VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                width, height,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                mode);
        this.videoConfig = configuration;
        if (mirrorMode == 0) {
            this.videoConfig.mirrorMode = 0;
        } else if (mirrorMode == 1) {
            this.videoConfig.mirrorMode = 1;
        } else if (mirrorMode == 2) {
            this.videoConfig.mirrorMode = 2;
        }
        if (mRtcEngine != null) {
            mRtcEngine.setVideoEncoderConfiguration(configuration);
            L.i(TAG, "engine updateConfig,orientationMode=" + orientationMode + ",mirrorMode=" + mirrorMode);
        }
    }

    /**
     * Polls every 20 ms until run() has set isThreadReady. Callers wait here after start() because
     * the rerouting methods post to mWorkHandler, which run() creates. An interrupt is printed and
     * polling continues.
     */
    public void waitForReady() {
        while (!isThreadReady) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
