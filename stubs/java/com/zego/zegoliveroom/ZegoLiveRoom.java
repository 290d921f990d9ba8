// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom, vendor jar, not served). A plain room
// without audio, video or network: settings are kept, logging in and publishing succeed and call back
// the registered callbacks (on the main thread) the way the SDK does; getCalls() lists what was asked.
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ZegoLiveRoom {
    private static final String TAG = "ZegoLiveRoom(stand-in)";
    private static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());
    private static SDKContext sdkContext;
    private static String userId;
    private static String userName;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private String roomId;
    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback2 playerCallback;
    private IZegoIMCallback imCallback;
    private IZegoDeviceEventCallback deviceEventCallback;
    private IZegoAudioRecordCallback2 audioRecordCallback;
    private ZegoAudioRecordConfig recordConfig;
    private final Runnable recordFrame = this::deliverRecordFrame;

    public interface SDKContext {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();
    }

    public interface SDKContextEx extends SDKContext {
        long getLogFileSize();

        String getSubLogFolder();

        IZegoLogHookCallback getLogHookCallback();
    }

    private static boolean record(String call) {
        CALLS.add(call);
        Log.i(TAG, call);
        return true;
    }

    /**
     * What the rooms of this process were asked, oldest first.
     */
    public static List<String> getCalls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    public static String version() {
        return "zego-stand-in";
    }

    public static boolean setSDKContext(SDKContext context) {
        sdkContext = context;
        return record("setSDKContext");
    }

    public static void setTestEnv(boolean testEnv) {
        record("setTestEnv " + testEnv);
    }

    public static void setConfig(String config) {
        record("setConfig " + config);
    }

    public static boolean setUser(String id, String name) {
        userId = id;
        userName = name;
        return record("setUser " + id);
    }

    public static void setAudioDeviceMode(int mode) {
        record("setAudioDeviceMode " + mode);
    }

    public static void requireHardwareEncoder(boolean required) {
        record("requireHardwareEncoder " + required);
    }

    public static void requireHardwareDecoder(boolean required) {
        record("requireHardwareDecoder " + required);
    }

    public boolean initSDK(long appId, byte[] appSign) {
        record("initSDK " + appId);
        initialized = appSign != null && appSign.length == 32 && sdkContext != null;
        return initialized;
    }

    public boolean unInitSDK() {
        initialized = false;
        main.removeCallbacks(recordFrame);
        return record("unInitSDK");
    }

    public boolean loginRoom(final String roomID, int role, final IZegoLoginCompletionCallback callback) {
        return loginRoom(roomID, roomID, role, callback);
    }

    public boolean loginRoom(final String roomID, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        record("loginRoom " + roomID + " role=" + role + " user=" + userId);
        if (!initialized || roomID == null || roomID.isEmpty() || callback == null) {
            return false;
        }
        roomId = roomID;
        main.post(() -> callback.onLoginCompletion(0, new ZegoStreamInfo[0]));
        main.post(recordFrame);
        return true;
    }

    public boolean logoutRoom() {
        record("logoutRoom " + roomId);
        roomId = null;
        main.removeCallbacks(recordFrame);
        return true;
    }

    public boolean startPublishing(final String streamID, String title, int flag) {
        record("startPublishing " + streamID + " " + title + " " + flag);
        if (roomId == null) {
            return false;
        }
        main.post(() -> {
            if (publisherCallback != null) {
                publisherCallback.onPublishStateUpdate(0, streamID, new HashMap<>());
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        return record("stopPublishing");
    }

    public boolean startPlayingStream(String streamID, Object view) {
        return record("startPlayingStream " + streamID);
    }

    public boolean stopPlayingStream(String streamID) {
        return record("stopPlayingStream " + streamID);
    }

    public int activateAudioPlayStream(String streamID, boolean active) {
        record("activateAudioPlayStream " + streamID + " " + active);
        return 0;
    }

    public int activateVideoPlayStream(String streamID, boolean active) {
        record("activateVideoPlayStream " + streamID + " " + active);
        return 0;
    }

    public boolean setPreviewView(Object view) { return record("setPreviewView"); }
    public boolean setPreviewViewMode(int mode) { return record("setPreviewViewMode " + mode); }
    public boolean setViewMode(int mode, String streamID) { return record("setViewMode " + mode + " " + streamID); }
    public boolean setPlayVolume(int volume, String streamID) { return record("setPlayVolume " + volume + " " + streamID); }
    public boolean startPreview() { return record("startPreview"); }
    public boolean stopPreview() { return record("stopPreview"); }
    public boolean setAVConfig(ZegoAvConfig config) { return record("setAVConfig " + config); }
    public boolean setAppOrientation(int orientation) { return record("setAppOrientation " + orientation); }
    public boolean setVideoMirrorMode(int mode, int channelIndex) { return record("setVideoMirrorMode " + mode); }
    public boolean setVideoCodecId(int codecId, int channelIndex) { return record("setVideoCodecId " + codecId); }
    public void setLatencyMode(int mode) { record("setLatencyMode " + mode); }
    public void enableTrafficControl(int properties, boolean enable) { record("enableTrafficControl " + properties + " " + enable); }
    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) { record("setRoomConfig"); }
    public boolean enableAEC(boolean enable) { return record("enableAEC " + enable); }
    public void enableAECWhenHeadsetDetected(boolean enable) { record("enableAECWhenHeadsetDetected " + enable); }
    public boolean enableAGC(boolean enable) { return record("enableAGC " + enable); }
    public boolean enableNoiseSuppress(boolean enable) { return record("enableNoiseSuppress " + enable); }
    public boolean enableMic(boolean enable) { return record("enableMic " + enable); }
    public boolean enableCamera(boolean enable) { return record("enableCamera " + enable); }
    public boolean enableSpeaker(boolean enable) { return record("enableSpeaker " + enable); }
    public boolean muteAudioPublish(boolean mute) { return record("muteAudioPublish " + mute); }
    public boolean enableSelectedAudioRecord(ZegoAudioRecordConfig config) {
        recordConfig = config != null && config.mask != 0 ? config : null;
        return record("enableSelectedAudioRecord " + (config == null ? null : config.sampleRate));
    }

    /** The stand-in microphone hears silence: 10 ms of 16-bit samples each 10 ms while in a room with recording enabled. */
    private void deliverRecordFrame() {
        ZegoAudioRecordConfig config = recordConfig;
        IZegoAudioRecordCallback2 callback = audioRecordCallback;
        if (roomId == null || config == null || callback == null) {
            return;
        }
        int channels = Math.max(1, config.channels);
        byte[] silence = new byte[config.sampleRate / 100 * channels * 2];
        callback.onAudioRecordCallback(silence, silence.length, channels, 16, config.sampleRate);
        main.postDelayed(recordFrame, 10);
    }

    /**
     * Kept as the code calls it; the stand-in captures nothing, so there is no first frame to report.
     */
    public void onCaptureVideoFirstFrame() {
        record("onCaptureVideoFirstFrame");
    }

    public boolean takeSnapshotOfStream(String streamID, final IZegoSnapshotCompletionCallback callback) {
        record("takeSnapshotOfStream " + streamID);
        main.post(() -> {
            if (callback != null) {
                callback.onZegoSnapshotCompletion(null);
            }
        });
        return true;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) { roomCallback = callback; }
    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) { publisherCallback = callback; }
    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback2 callback) { playerCallback = callback; }
    public void setZegoIMCallback(IZegoIMCallback callback) { imCallback = callback; }
    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) { deviceEventCallback = callback; }
    public void setZegoAudioRecordCallback(IZegoAudioRecordCallback2 callback) { audioRecordCallback = callback; }
}
