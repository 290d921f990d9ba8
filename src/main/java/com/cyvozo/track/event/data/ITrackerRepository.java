package com.cyvozo.track.event.data;

import com.cyvozo.track.event.ZMTrackerAgent;
import com.cyvozo.track.event.config.TrackerConfig;

import java.util.List;

/**
 * ITrackerRepository 事件中转站
 */
public interface ITrackerRepository {

    /**
     * 缓存事件
     */
    void cacheEvents(TrackerEvent event, boolean sync);

    /**
     * 缓存事件列表
     */
    void cacheEvents(List<TrackerEvent> events, boolean sync);

    /**
     * 异步转发数据
     */
    void asyncForwardJson(String events, ZMTrackerAgent.IUploadCallback callback);

    /**
     * 同步转发数据
     */
    int forwardJson(String events);

    /**
     * 获取配置信息
     */
    TrackerConfig getTrackerConfigParams();

    /**
     * 设置配置信息
     */
    void setTrackerConfigParams(TrackerConfig config);

    /**
     * 开始session
     */
    void sessionStart();

    /**
     * 停止session
     */
    void sessionStop();

    /**
     * 判断内存使用量是否低于阈值
     */
    boolean belowMemThreshold();
}
