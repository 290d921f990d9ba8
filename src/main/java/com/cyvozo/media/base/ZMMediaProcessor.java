/*
 * Contract that each media engine backend implements. It covers joining and leaving a room, local
 * and remote audio and video control, camera features, music mixing, sound effects, recording and
 * Android lifecycle hooks. Callers hand it a Context through setUp and receive events through the
 * ZMMediaCallback given to setCallback. Remote streams are addressed by arrays of peer ids and
 * sound effects by an integer sound id, and many calls return an int.
 */
package com.cyvozo.media.base;

import android.content.Context;

public interface ZMMediaProcessor {

    /**
     * 控制外放音量
     */
    int adjustAudioMixingPlayoutVolume(int volume);

    /**
     * 发送音量
     */
    int adjustAudioMixingPublishVolume(int volume);

    /**
     * Takes a single volume, alongside the separate playout and publish adjusters above.
     */
    int adjustAudioMixingVolume(int volume);

    /**
     * Three overloads accept a configuration object, a profile string, or a profile string with a
     * mute mode.
     */
    void changeVideoProfile(ZMMediaVideoConfiguration videoConfiguration);

    void changeVideoProfile(String profile);

    void changeVideoProfile(String profile, int muteMode);

    void closeLocalAudio();

    void closeLocalVideo();

    /**
     * Remote streams are selected by arrays of peer ids; openRemoteAudio and openRemoteVideo are
     * the counterparts.
     */
    int closeRemoteAudio(String[] peerIds);

    int closeRemoteVideo(String[] peerIds);

    void exitBigClassroom();

    /**
     * 获取当前音乐播放的位置
     */
    int getAudioMixingCurrentPosition();

    /**
     * 获取音乐文件时长
     */
    int getAudioMixingDuration();

    /**
     * 获取音乐文件在本地的播放音量。
     */
    int getAudioMixingPlayoutVolume();

    /**
     * 获取音乐文件在远端的播放音量。
     */
    int getAudioMixingPublishVolume();

    /**
     * Pairs with setCameraZoomFactor and isCameraZoomSupported.
     */
    float getCameraMaxZoomFactor();

    String getChannelName();

    /**
     * 获取指定音效文件的播放位置
     */
    int getEffectCurrentPosition(int soundId);

    /**
     * Looked up by file path, whereas getEffectCurrentPosition takes a sound id.
     */
    int getEffectDuration(String filePath);

    /**
     * 获取全部音效文件的播放音量
     */
    double getEffectsVolume();

    /**
     * 检查摄像头是否支持自动人脸对焦功能
     */
    boolean isCameraAutoFocusFaceModeSupported();

    /**
     * 摄像头的曝光光度调节功能是否被支持
     */
    boolean isCameraExposurePositionSupported();

    /**
     * 检查摄像头的手动对焦功能是否被支持
     */
    boolean isCameraFocusSupported();

    /**
     * 检查摄像头的闪光灯功能是否被支持
     */
    boolean isCameraTorchSupported();

    /**
     * 检查摄像头是否支持缩放功能
     */
    boolean isCameraZoomSupported();

    void joinRoom();

    void muteAllRemoteVideoStreams(boolean muted);

    void muteLocalVideoStream(boolean muted);

    void onLifecycleDestroy();

    void onLifecyclePause();

    void onLifecycleResume();

    void onLifecycleStart();

    void onLifecycleStop();

    void openLocalAudio();

    void openLocalVideo();

    int openRemoteAudio(String[] peerIds);

    int openRemoteVideo(String[] peerIds);

    /**
     * 暂停全部音效文件
     */
    int pauseAllEffects();

    /**
     * 暂停播放音乐文件
     */
    int pauseAudioMixing();

    /**
     * 暂停播放指定的音效文件
     */
    int pauseEffect(int soundId);

    /**
     * 停止发送本地音频流
     */
    int pauseLocalAudio();

    void pauseLocalCamera();

    /**
     * 播放指定的音效文件
     */
    int playEffect(int soundId, String filePath, int loopCout, double pitch, double pan, double gain);

    /**
     * These overloads extend the six-argument form, first with a publish flag and then with a
     * start position.
     */
    int playEffect(int soundId, String filePath, int loopCout, double pitch, double pan, double gain, boolean publish);

    int playEffect(int soundId, String filePath, int loopCout, double pitch, double pan, double gain, boolean publish, int startPos);

    /**
     * 预加载指定的音效文件
     */
    int preloadEffect(int soundId, String filePath);

    void pushStream();

    short[] queryAVState();

    /**
     * 恢复播放全部音效文件
     */
    int resumeAllEffects();

    /**
     * 恢复播放音乐文件
     */
    int resumeAudioMixing();

    /**
     * 恢复播放指定的音效文件
     */
    int resumeEffect(int soundId);

    /**
     * 恢复发送本地音频流
     */
    int resumeLocalAudio();

    void resumeLocalCamera();

    /**
     * 设置音乐文件的播放位置
     */
    int setAudioMixingPosition(int pos);

    void setCallback(ZMMediaCallback callback);

    /**
     * 打开或关闭自动人脸对焦功能
     */
    int setCameraAutoFocusFaceModeEnabled(boolean enabled);

    /**
     * Pairs with isCameraExposurePositionSupported, in the same way the other camera setters pair
     * with their is...Supported checks.
     */
    int setCameraExposurePosition(float x, float y);

    /**
     * 设置本地摄像头焦点位置
     */
    int setCameraFocusPositionInPreview(float x, float y);

    /**
     * 打开或关闭闪光灯
     */
    int setCameraTorchOn(boolean isOn);

    /**
     * 调节摄像头的焦距，达到缩放效果
     */
    int setCameraZoomFactor(float factor);

    void setClientRole(String role);

    /**
     * These set defaults for remote streams and are separate from muteAllRemoteVideoStreams.
     */
    void setDefaultMuteAllRemoteAudioStreams(boolean muted);

    void setDefaultMuteAllRemoteVideoStreams(boolean muted);

    /**
     * 设置指定音效文件的播放位置
     */
    int setEffectPosition(int soundId, int pos);

    /**
     * 设置音效文件的播放音量
     */
    int setEffectsVolume(double volume);

    int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall);

    void setSurfaceChangeListener(ZMMediaSurfaceChangeListener listener);

    void setUp(Context context);

    /**
     * 修改指定音效文件的播放音量
     */
    int setVolumeOfEffect(int soundId, double volume);

    /**
     * 使用指定的音乐文件进行伴奏
     */
    int startAudioMixing(String filePath, boolean faster, boolean loopback, int playTime);

    /**
     * Ended by stopAudioRecording, which takes no arguments.
     */
    int startAudioRecording(String filePath, int index);

    /**
     * 停止播放全部音效文件
     */
    int stopAllEffects();

    /**
     * 停止播放音乐文件
     */
    int stopAudioMixing();

    int stopAudioRecording();

    /**
     * 停止播放指定的音效文件
     */
    int stopEffect(int soundId);

    int switchCamera();

    /**
     * 释放指定的预加载音效文件
     */
    int unloadEffect(int soundId);

    void userJoinRoomPreExit();

}
