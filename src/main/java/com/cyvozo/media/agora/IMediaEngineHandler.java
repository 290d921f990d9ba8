package com.cyvozo.media.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Callback contracts for the engine wrapper. Per-channel events carry a channel name, while
 * engine-wide events do not. MediaEngineHandler forwards engine events to at most one registered
 * ZMMediaEngineListener.
 */
public interface IMediaEngineHandler {
    /**
     * Every method takes the channel name first, so one listener can serve several channels.
     * Quality values from 0 to 6 rank from better to worse, 8 marks the end of the call, and uid 0
     * is the local user.
     */
    interface ZMMediaChannelListener {
        /*
        onJoinChannelSuccess
         */
        void onChannelJoinSuccess(String channel, int uid, int elapsed);

        /*
        onLeaveChannel
         */
        void onChannelLeave(String channel, IRtcEngineEventHandler.RtcStats stats);

        /*
        onUserJoined
         */
        void onChannelUserJoined(String channel, int uid, int elapsed);

        /*
        onUserOffline
         */
        void onChannelUserOffline(String channel, int uid, int reason);

        /*
        onError
         */
        void onChannelError(String channel, int error, int errorType, String errorName);

        /**
         * Reports the first remote video frame from uid in the given channel, with width, height
         * and elapsed as the engine reports them.
         */
        void onChannelFirstRemoteVideoFrame(String channel, int uid, int width, int height, int elapsed);

        /**
         * 网络质量回调
         *
         * @param uid  网络质量评估的用户uid, 0 代表本地用户
         * @param txQuality 上行网络质量，0~6 数值越小，质量越好。8表示通话结束。
         * @param rxQuality 下行网络质量，0~6 数值越小，质量越好。8表示通话结束。
         */
        void onNetworkQuality(String channel, int uid, int txQuality, int rxQuality);

        /**
         * RTC引擎统计数据回调
         *
         * @param stats 查看{@link IRtcEngineEventHandler.RtcStats}
         */
        void onRtcStats(String channel, IRtcEngineEventHandler.RtcStats stats);

        /**
         * 远端音频状态发生改变
         *
         * @param uid  用户 ID
         * @param state    状态
         * @param reason   改变的原因
         * @param elapsed  从本地用户发起连接请求到连接建立的延迟，单位为毫秒
         * @param stateName 状态名称
         * @param reasonName 原因详情
         */
        void onChannelRemoteAudioStateChanged(String channel, int uid, int state, int reason, String stateName, int elapsed, String reasonName);

        /**
         * 远端视频状态发生改变
         *
         * @param uid 远端用户uid
         * @param state 远端视频流状态
         * @param reason 远端视频流状态改变的原因
         * @param elapsed 自发布事件起始的毫秒数
         */
        void onChannelRemoteVideoStateChanged(String channel, int uid, int state, int reason, String stateName, int elapsed, String reasonName);
    }

    /**
     * Engine-wide callbacks. In the local state callbacks, status is mapped by MediaEngineHandler:
     * 2 for stopped, 1 for failed, 0 for any other state. Next come the raw engine state, its
     * name, the raw error and the error's name. Names come from lookup tables and are null for
     * codes those tables lack. In onEngineError, errorType is 0 only when error is 0.
     */
    interface ZMMediaEngineListener {
        /*
         *远端用户加入当前频道回调
         *
         * 触发该回调的情况:
         * 该客户端成功加入频道后，有新的用户加入频道时会收到该回调；
         * 如果该客户端在通话中掉线并重新加入频道，也会收到该回调;
         */
        void onEngineUserJoined(int uid, int elapsed);

        /**
         * 加入channel成功回调
         */
        void onEngineJoinSuccess(String channel, int uid, int elapsed);

        /**
         * 离开channel回调
         *
         * @param stats 通话统计数据
         */
        void onEngineLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

        /*
         *远端用户离开当前频道回调
         *
         * uid  离线的用户 ID
         * reason 离线原因
         * - USER_OFFLINE_QUIT = 0: 用户主动离开
         * - USER_OFFLINE_DROPPED = 1: 因过长时间收不到对方数据包，超时掉线。
         *   注意：由于 SDK 使用的是不可靠通道，也有可能对方主动离开时因为网络原因而没有收到对方的 BYE 包，
         *   造成对方掉线的误判。只有在超过一定时长后才会收到 onUserOffline 回调通知。
         */
        void onEngineUserOffline(int uid, int reason);

        /*
         *引擎报错回调
         *
         * errorType 为 0 表示无错误，否则为 1
         */
        void onEngineError(int errorType, int error, String errorName);

        /*
         *本地视频首帧渲染回调
         *
         * width 画面宽度
         * height 画面高度
         * elapsed 首帧渲染延迟，从 joinChannel 到首帧渲染的时间间隔 (ms)
         */
        void onEngineFirstLocalVideoFrame(int width, int height, int elapsed);
        /*
         *远端视频首帧渲染回调
         *
         * uid 用户 id
         * width 画面宽度
         * height 画面高度
         */
        void onEngineFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);
        /*
         *本地视频状态发生变化回调
         * 本地视频状态发生变化时，SDK 会触发该回调并返回当前的本地视频状态以及出错原因
         * localVideoState 本地视频状态
         * - LOCAL_VIDEO_STREAM_STATE_STOPPED = 0
         * - LOCAL_VIDEO_STREAM_STATE_CAPTURING = 1
         * - LOCAL_VIDEO_STREAM_STATE_ENCODING = 2
         * - LOCAL_VIDEO_STREAM_STATE_FAILED = 3
         * error 出错原因
         * - LOCAL_VIDEO_STREAM_ERROR_OK = 0: 本地视频状态正常。
         * - LOCAL_VIDEO_STREAM_ERROR_FAILURE = 1: 错误原因未知。
         * - LOCAL_VIDEO_STREAM_ERROR_DEVICE_NO_PERMISSION = 2: 没有摄像头访问权限。
         * - LOCAL_VIDEO_STREAM_ERROR_DEVICE_BUSY = 3: 本地视频捕获设备已被占用。
         * - LOCAL_VIDEO_STREAM_ERROR_CAPTURE_FAILURE = 4: 本地视频捕获失败。移动应用程序中视频捕获模块处于后台时，会出现此错误。
         * - LOCAL_VIDEO_STREAM_ERROR_ENCODE_FAILURE = 5: 本地视频编码失败。
         */
        void onLocalVideoStateChanged(int status, int errorType, String errorName, int error, String errorCode);
        /*
         *本地音频状态发生变化回调
         * 本地音频状态发生变化时，SDK 会触发该回调并返回当前的本地音频状态以及出错原因
         * localAudioState 本地音频状态
         * - LOCAL_AUDIO_STREAM_STATE_STOPPED = 0
         * - LOCAL_AUDIO_STREAM_STATE_CAPTURING = 1
         * - LOCAL_AUDIO_STREAM_STATE_ENCODING = 2
         * - LOCAL_AUDIO_STREAM_STATE_FAILED = 3
         * error 出错原因
         * - LOCAL_AUDIO_STREAM_ERROR_OK = 0: 本地音频状态正常。
         * - LOCAL_AUDIO_STREAM_ERROR_FAILURE = 1: 音频捕获失败的原因未知。
         * - LOCAL_AUDIO_STREAM_ERROR_DEVICE_NO_PERMISSION = 2: 没有麦克风访问权限。
         * - LOCAL_AUDIO_STREAM_ERROR_DEVICE_BUSY = 3: 麦克风被占用。
         * - LOCAL_AUDIO_STREAM_ERROR_CAPTURE_FAILURE = 4: 录音失败。应用程序在后台时，可能会出现此错误，请提醒用户将应用程序切到前台运行。
         * - LOCAL_AUDIO_STREAM_ERROR_ENCODE_FAILURE = 5: 本地音频编码失败。
         */
        void onLocalAudioStateChanged(int status, int errorType, String errorName, int error, String errorCode);
        /**
         * 引擎音效播放完成回调
         *
         * @param soundId  音效id
         */
        void onAudioEffectFinished(int soundId);
    }
}
