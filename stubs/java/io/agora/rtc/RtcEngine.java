// Stand-in for the Agora RTC 3.x SDK (io.agora.rtc, not served). A plain engine without audio, video
// or network: every call is recorded (see getCalls) and answers success; joining and leaving call
// back the handler the way the SDK does (onJoinChannelSuccess, onLeaveChannel, mixing state and effect/mixing
// finished), on the main thread. The stand-in microphone hears silence: a registered audio frame observer gets
// silent record frames while in a channel, and startAudioRecording creates the recording file where asked.
// The stand-in camera: once local video runs on a local view (video enabled, local video on, previewing or in a
// channel), the handler hears onFirstLocalVideoFrame, again each time local video starts anew.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.internal.EncryptionConfig;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RtcEngine {
    private static final String TAG = "RtcEngine(stand-in)";
    private static final AtomicInteger NEXT_UID = new AtomicInteger(10000);
    private static volatile RtcEngine instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final IRtcEngineEventHandler handler;
    private final String appId;
    private String channel;
    private int localUid;
    private String mixingFile;
    private int mixingPosition;
    private int mixingPlayoutVolume = 100;
    private int mixingPublishVolume = 100;
    private final EffectManager effects = new EffectManager();
    private IAudioFrameObserver frameObserver;
    private int recordRate = 16000;
    private int recordSamples = 160;
    private final Runnable recordFrame = this::deliverRecordFrame;
    private boolean videoEnabled;
    private boolean localVideoOn = true;
    private boolean previewing;
    private boolean localView;
    private boolean capturing;

    protected RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new Exception("Failed to create RtcEngine: invalid context or appId");
        }
        if (instance == null) {
            instance = new RtcEngine(context, appId, handler);
        }
        instance.record("create appId=" + appId);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.record("destroy");
            instance.main.removeCallbacks(instance.recordFrame);
        }
        instance = null;
    }

    /**
     * The engine created last (null after destroy): lets a run see what the engine was asked.
     */
    public static RtcEngine getInstance() {
        return instance;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static String getSdkVersion() {
        return "3.x-stand-in";
    }

    static int assignUid() {
        return NEXT_UID.incrementAndGet();
    }

    public List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    void record(String call) {
        calls.add(call);
        Log.i(TAG, call);
    }

    void post(Runnable r) {
        main.post(r);
    }

    private void tell(java.util.function.Consumer<IRtcEngineEventHandler> event) {
        post(() -> {
            if (handler != null) {
                event.accept(handler);
            }
        });
    }

    private int ok(String call) {
        record(call);
        return 0;
    }

    public RtcChannel createRtcChannel(String channelId) {
        record("createRtcChannel " + channelId);
        return new RtcChannel(this, channelId);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        record("joinChannel " + channelName + " uid=" + uid);
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        localUid = uid == 0 ? assignUid() : uid;
        final String joined = channelName;
        final int joinedUid = localUid;
        post(() -> {
            if (handler != null) {
                handler.onJoinChannelSuccess(joined, joinedUid, 0);
            }
        });
        post(recordFrame);
        checkCapture();
        return 0;
    }

    public int leaveChannel() {
        record("leaveChannel " + channel);
        if (channel == null) {
            return 0;
        }
        channel = null;
        main.removeCallbacks(recordFrame);
        checkCapture();
        post(() -> {
            if (handler != null) {
                handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            }
        });
        return 0;
    }

    public int setChannelProfile(int profile) { return ok("setChannelProfile " + profile); }
    public int setClientRole(int role) { return ok("setClientRole " + role); }
    public int setAudioProfile(int profile, int scenario) { return ok("setAudioProfile " + profile + " " + scenario); }
    public int setParameters(String parameters) { return ok("setParameters " + parameters); }
    public int setLogFile(String path) { return ok("setLogFile " + path); }
    public int enableAudio() { return ok("enableAudio"); }
    public int disableAudio() { return ok("disableAudio"); }
    public int enableVideo() { videoEnabled = true; checkCapture(); return ok("enableVideo"); }
    public int disableVideo() { videoEnabled = false; checkCapture(); return ok("disableVideo"); }
    public int enableLocalAudio(boolean enabled) { return ok("enableLocalAudio " + enabled); }
    public int enableLocalVideo(boolean enabled) { localVideoOn = enabled; checkCapture(); return ok("enableLocalVideo " + enabled); }
    public int enableDualStreamMode(boolean enabled) { return ok("enableDualStreamMode " + enabled); }
    public int enableWebSdkInteroperability(boolean enabled) { return ok("enableWebSdkInteroperability " + enabled); }
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) { return ok("enableAudioVolumeIndication " + interval); }
    public int enableEncryption(boolean enabled, EncryptionConfig config) { return ok("enableEncryption " + enabled); }
    public int startPreview() { previewing = true; checkCapture(); return ok("startPreview"); }
    public int stopPreview() { previewing = false; checkCapture(); return ok("stopPreview"); }
    public int setupLocalVideo(VideoCanvas canvas) {
        localView = canvas != null && canvas.view != null;
        checkCapture();
        return ok("setupLocalVideo uid=" + (canvas == null ? null : canvas.uid));
    }

    /** Local video starts when all it needs holds, and stops when any of it goes; its first frame is reported on start. */
    private void checkCapture() {
        boolean on = videoEnabled && localVideoOn && localView && (previewing || channel != null);
        if (on && !capturing) {
            tell(h -> h.onFirstLocalVideoFrame(640, 360, 0));
        }
        capturing = on;
    }
    public int setupRemoteVideo(VideoCanvas canvas) { return ok("setupRemoteVideo uid=" + (canvas == null ? null : canvas.uid)); }
    public int setLocalRenderMode(int mode) { return ok("setLocalRenderMode " + mode); }
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { return ok("setVideoEncoderConfiguration " + config); }
    public int muteLocalAudioStream(boolean muted) { return ok("muteLocalAudioStream " + muted); }
    public int muteLocalVideoStream(boolean muted) { return ok("muteLocalVideoStream " + muted); }
    public int muteRemoteAudioStream(int uid, boolean muted) { return ok("muteRemoteAudioStream " + uid + " " + muted); }
    public int muteRemoteVideoStream(int uid, boolean muted) { return ok("muteRemoteVideoStream " + uid + " " + muted); }
    public int muteAllRemoteAudioStreams(boolean muted) { return ok("muteAllRemoteAudioStreams " + muted); }
    public int muteAllRemoteVideoStreams(boolean muted) { return ok("muteAllRemoteVideoStreams " + muted); }
    public int registerAudioFrameObserver(IAudioFrameObserver observer) { frameObserver = observer; return ok("registerAudioFrameObserver " + (observer != null)); }
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        recordRate = sampleRate;
        recordSamples = samplesPerCall;
        return ok("setRecordingAudioFrameParameters " + sampleRate);
    }

    /** One frame of silence (16-bit mono) to the observer each samplesPerCall/sampleRate while in a channel. */
    private void deliverRecordFrame() {
        IAudioFrameObserver observer = frameObserver;
        if (channel == null || observer == null) {
            return;
        }
        AudioFrame frame = new AudioFrame();
        frame.type = 0;
        frame.numOfSamples = recordSamples;
        frame.bytesPerSample = 2;
        frame.channels = 1;
        frame.samplesPerSec = recordRate;
        frame.samples = java.nio.ByteBuffer.wrap(new byte[recordSamples * 2]);
        frame.renderTimeMs = android.os.SystemClock.uptimeMillis();
        observer.onRecordFrame(frame);
        main.postDelayed(recordFrame, Math.max(1, recordSamples * 1000L / Math.max(1, recordRate)));
    }
    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) { return ok("setMixedAudioFrameParameters " + sampleRate); }
    public int switchCamera() { return ok("switchCamera"); }
    public boolean isCameraZoomSupported() { record("isCameraZoomSupported"); return false; }
    public boolean isCameraTorchSupported() { record("isCameraTorchSupported"); return false; }
    public boolean isCameraFocusSupported() { record("isCameraFocusSupported"); return false; }
    public boolean isCameraExposurePositionSupported() { record("isCameraExposurePositionSupported"); return false; }
    public boolean isCameraAutoFocusFaceModeSupported() { record("isCameraAutoFocusFaceModeSupported"); return false; }
    public float getCameraMaxZoomFactor() { record("getCameraMaxZoomFactor"); return 1f; }
    public int setCameraZoomFactor(float factor) { return ok("setCameraZoomFactor " + factor); }
    public int setCameraFocusPositionInPreview(float x, float y) { return ok("setCameraFocusPositionInPreview"); }
    public int setCameraExposurePosition(float x, float y) { return ok("setCameraExposurePosition"); }
    public int setCameraTorchOn(boolean isOn) { return ok("setCameraTorchOn " + isOn); }
    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) { return ok("setCameraAutoFocusFaceModeEnabled " + enabled); }

    public int startAudioRecording(String filePath, int quality) {
        record("startAudioRecording " + filePath + " " + quality);
        if (filePath == null || filePath.isEmpty()) {
            return -2;
        }
        java.io.File file = new java.io.File(filePath);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            new java.io.FileOutputStream(file).close();
        } catch (java.io.IOException e) {
            return -2;
        }
        return 0;
    }
    public int stopAudioRecording() { return ok("stopAudioRecording"); }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        record("startAudioMixing " + filePath + " " + loopback + " " + replace + " " + cycle);
        // as the SDK reports it: a local file that can't be opened fails (714, 701); otherwise playing (710), and
        // with nothing to play a finite mixing ends at once
        if (filePath != null && filePath.startsWith("/") && !new java.io.File(filePath).exists()) {
            tell(h -> h.onAudioMixingStateChanged(714, 701));
            return 0;
        }
        mixingFile = filePath;
        mixingPosition = 0;
        tell(h -> h.onAudioMixingStateChanged(710, 0));
        if (cycle != -1) {
            tell(IRtcEngineEventHandler::onAudioMixingFinished);
        }
        return 0;
    }

    public int stopAudioMixing() {
        record("stopAudioMixing");
        mixingFile = null;
        mixingPosition = 0;
        return 0;
    }

    public int pauseAudioMixing() { return ok("pauseAudioMixing"); }
    public int resumeAudioMixing() { return ok("resumeAudioMixing"); }
    public int adjustAudioMixingVolume(int volume) { mixingPlayoutVolume = volume; mixingPublishVolume = volume; return ok("adjustAudioMixingVolume " + volume); }
    public int adjustAudioMixingPlayoutVolume(int volume) { mixingPlayoutVolume = volume; return ok("adjustAudioMixingPlayoutVolume " + volume); }
    public int adjustAudioMixingPublishVolume(int volume) { mixingPublishVolume = volume; return ok("adjustAudioMixingPublishVolume " + volume); }
    public int getAudioMixingPlayoutVolume() { record("getAudioMixingPlayoutVolume"); return mixingPlayoutVolume; }
    public int getAudioMixingPublishVolume() { record("getAudioMixingPublishVolume"); return mixingPublishVolume; }
    public int getAudioMixingDuration() { record("getAudioMixingDuration"); return mixingFile == null ? -1 : 0; }
    public int getAudioMixingCurrentPosition() { record("getAudioMixingCurrentPosition"); return mixingFile == null ? -1 : mixingPosition; }
    public int setAudioMixingPosition(int pos) { mixingPosition = pos; return ok("setAudioMixingPosition " + pos); }

    public IAudioEffectManager getAudioEffectManager() {
        return effects;
    }

    private class EffectManager implements IAudioEffectManager {
        private final Map<Integer, String> loaded = new HashMap<>();
        private final Map<Integer, Double> volumes = new HashMap<>();
        private double effectsVolume = 100;

        @Override public double getEffectsVolume() { record("getEffectsVolume"); return effectsVolume; }
        @Override public int setEffectsVolume(double volume) { effectsVolume = volume; return ok("setEffectsVolume " + volume); }
        @Override public int setVolumeOfEffect(int soundId, double volume) { volumes.put(soundId, volume); return ok("setVolumeOfEffect " + soundId + " " + volume); }
        @Override public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain) { return playEffect(soundId, filePath, loopCount, pitch, pan, gain, false, 0); }
        @Override public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) { return playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish, 0); }
        @Override public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish, int startPos) {
            loaded.put(soundId, filePath);
            if (loopCount != -1) { // nothing is played, so an effect that does not loop forever is finished at once
                tell(h -> h.onAudioEffectFinished(soundId));
            }
            return ok("playEffect " + soundId + " " + filePath + " loop=" + loopCount + " publish=" + publish + " start=" + startPos);
        }
        @Override public int stopEffect(int soundId) { return ok("stopEffect " + soundId); }
        @Override public int stopAllEffects() { return ok("stopAllEffects"); }
        @Override public int preloadEffect(int soundId, String filePath) { loaded.put(soundId, filePath); return ok("preloadEffect " + soundId + " " + filePath); }
        @Override public int unloadEffect(int soundId) { loaded.remove(soundId); return ok("unloadEffect " + soundId); }
        @Override public int pauseEffect(int soundId) { return ok("pauseEffect " + soundId); }
        @Override public int pauseAllEffects() { return ok("pauseAllEffects"); }
        @Override public int resumeEffect(int soundId) { return ok("resumeEffect " + soundId); }
        @Override public int resumeAllEffects() { return ok("resumeAllEffects"); }
        @Override public int getEffectDuration(String filePath) { record("getEffectDuration " + filePath); return 0; }
        @Override public int setEffectPosition(int soundId, int pos) { return ok("setEffectPosition " + soundId + " " + pos); }
        @Override public int getEffectCurrentPosition(int soundId) { record("getEffectCurrentPosition " + soundId); return loaded.containsKey(soundId) ? 0 : -1; }
    }
}
