/*
 * Builds one ApmDeviceInfoEvent describing the running device and app, for the tracker to report.
 * The context and channel id come from the ZMTrack singleton's tracker config, so that config must
 * be set before getDeviceInfoEvent is called. Most fields are read straight from Build, resources
 * and SystemUtil. Microphone and camera status come from actually opening the hardware, and only
 * when both permissions are granted. Each probe releases its hardware before returning.
 */
package com.cyvozo.track.event.apm.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.apm.bean.ApmDeviceInfoEvent;
import com.cyvozo.track.event.utils.SystemUtil;

import java.util.List;

/**
 * 设备信息
 */
public class DeviceInfo {

    private static final String TAG = "DeviceInfo";
    /**
     * Used in place of an empty OS release or manufacturer string.
     */
    private static final String UNKNOWN = "UNKNOWN";

    private static final String STATUS_CODE_NORMAL = "正常";
    private static final String STATUS_CODE_ERROR = "故障";
    private static final String STATUS_CODE_REFUSE = "被拒绝";
    private static final String STATUS_CODE_TOAST = "没弹窗";

    /**
     * 检查权限
     *
     * @return
     */
    private static boolean checkPermissions() {
        // True only when both RECORD_AUDIO and CAMERA are granted, so if just one is missing both
        // hardware probes are skipped.
        Context context= ZMTrack.getInstance().getTrackerConfig().getContext();
        boolean hasAudioPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        return hasAudioPermission && hasCameraPermission;
    }

    private static boolean checkCameraStatus() {
        Camera c = null;
        try {
            // Only front-facing cameras are tried, in index order, and the first one that opens
            // ends the search. A device with only back cameras therefore reports false.
            int numberOfCameras = Camera.getNumberOfCameras();
            boolean canUse = false;
            for (int i = 0; i < numberOfCameras; i++) {
                ZLog.d(TAG, "Trying to open camera with new open(" + i + ")");
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        // Camera.open throws RuntimeException when the camera is busy or broken.
                        // It is caught per camera so that the next front camera can still be
                        // tried.
                        c = Camera.open(i);
                        canUse = true;
                    } catch (RuntimeException e) {
                        ZLog.d(TAG, "Camera #" + i + "failed to open: " + e.getLocalizedMessage());
                    }
                    if (canUse) break; // 如果能找到可用的前置相机，就结束查找
                }
            }
            if (c != null) {
                Camera.Parameters params = c.getParameters();
                List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
                // The result depends only on the preview size list being non-null. If startPreview
                // then throws, the outer catch turns the result into false.
                boolean result = previewSizes != null;
                ZLog.d(TAG, "startPreview");
                c.startPreview();
                return result;
            } else {
                return false;
            }
        } catch (Throwable e) {
            ZLog.d(TAG, "Camera is not available (in use or does not exist): " + e.getLocalizedMessage());
            return false;
        } finally {
            // This runs after the return value is computed, so an opened camera is released on
            // every path, including a successful check.
            try {
                if (c != null) {
                    c.release();
                }
            } catch (Throwable e) {
                //ignore
            }
        }
    }

    private static boolean checkMicStatus() {
        AudioRecord audioRecord = null;
        try {
            Context context= ZMTrack.getInstance().getTrackerConfig().getContext();
            // The audio permission is checked again here, so this probe does not rely on
            // checkPermissions having run first.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            // A fixed 44100-byte buffer at 44100 Hz mono is used instead of a value queried from
            // AudioRecord.getMinBufferSize.
            int minBufferSize = 44100;
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_DEFAULT, minBufferSize);
            // This starts true only if the new recorder is in the STOPPED state. It is then forced
            // to false if startRecording does not reach RECORDING, so a true result needs both
            // conditions.
            boolean isRecording = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED;
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
                isRecording = false;
            }
            audioRecord.stop();
            return isRecording;
        } catch (Throwable e) {
            //ignore
        } finally {
            try {
                if (audioRecord != null) {
                    audioRecord.release();
                }
            } catch (Throwable e) {
                //ignore
            }
        }
        // Any exception ends here as false, after the finally block has released the recorder, for
        // example IllegalArgumentException from the constructor or IllegalStateException from
        // startRecording.
        return false;
    }

    public static ApmDeviceInfoEvent getDeviceInfoEvent() {
        Log.d(TAG, "trackDeviceInfo: ");
        Context context = ZMTrack.getInstance().getTrackerConfig().getContext();
        ApmDeviceInfoEvent deviceInfo = new ApmDeviceInfoEvent();
        deviceInfo.setOs("Android");
        String osVersion = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = UNKNOWN;
        }
        deviceInfo.setOsVersion(osVersion);

        String osLangague = SystemUtil.getOsLanguage(context);
        deviceInfo.setOsLanguage(osLangague);

        try {
            final Resources resources = context.getResources();
            final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            deviceInfo.setScreenHeight(displayMetrics.heightPixels);
            deviceInfo.setScreenWidth(displayMetrics.widthPixels);
        } catch (Throwable ignored) {
            // If display metrics cannot be read, the screen size is reported as 0 by 0.
            deviceInfo.setScreenHeight(0);
            deviceInfo.setScreenWidth(0);
        }

        String deviceManufacturer = Build.MANUFACTURER;
        deviceInfo.setDeviceManufacturer(TextUtils.isEmpty(deviceManufacturer) ? UNKNOWN : deviceManufacturer);
        // Without both permissions this method does not set mic or camera status. The microphone
        // is probed first, then the camera.
        if (checkPermissions()) {
            boolean isOK = checkMicStatus();
            deviceInfo.setMicStatus(isOK ? STATUS_CODE_NORMAL:STATUS_CODE_ERROR);
            deviceInfo.setCameraStatus(checkCameraStatus()? STATUS_CODE_NORMAL:STATUS_CODE_ERROR);
        }
        deviceInfo.setBundleID(context.getPackageName());
        deviceInfo.setAppName(SystemUtil.getAppName(context));
        deviceInfo.setSdkVersion("2.0.8.0-SNAPSHOT");

        deviceInfo.setChannelId(ZMTrack.getInstance().getTrackerConfig().getChannelId());

        deviceInfo.setMemorySize(SystemUtil.getTotalRamSize(context));
        ZLog.d(TAG, "trackDeviceInfo: " + deviceInfo);
        return deviceInfo;
    }

}
