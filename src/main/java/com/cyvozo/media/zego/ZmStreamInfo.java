/*
 * Public, mutable state for one remote stream: the publishing user, play attempts, freeze and
 * network counters, first-frame notification flags, pending mute flags, the timer that checks the
 * stream, and the view it renders to. Every field starts at its default and is changed directly by
 * the code that uses it.
 */
package com.cyvozo.media.zego;

import android.view.SurfaceView;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.Timer;

public class ZmStreamInfo {
    public String uid = null;//远程端userId
    public long joinTime = 0;//消息到达本地的时间
    public int tryPlayTimes = 0;//尝试play的次数
    public ZegoStreamInfo zegoStreamInfo = null;//流信息
    public boolean isFrozen = false;//远程视频是否卡顿
    public int abnormalRemoteCount = 0;
    public int badRemoteNetCount = 0;

    public boolean isRemoteCameraClosed = false;//远程端是否关闭了摄像头
    public boolean isRemoteVideoStreamClosed=false;//远程端是否关闭了视频流(音频流依然存在)

    public boolean isNeedNotifyFirstAudioRemote = true;
    public boolean isNeedNotifyFirstVideoRemote = true;

    public boolean isRemoteAudioNeedToBeMuted = false;
    public boolean isRemoteVideoNeedToBeMuted = false;

    public Timer checkRemoteAVTimer = null;//检测远端的音视频流

    public SurfaceView displayView = null;
}
