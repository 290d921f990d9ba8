package com.cyvozo.lib_common.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Every call goes to the single default EventBus instance, which is fetched once when this class
 * loads.
 */
public final class EventBusUtils {
    private static EventBus eventBus = EventBus.getDefault();

    /**
     * 推送事件
     */
    public static <T> void postEvent(T event) {
        eventBus.c(event);
    }


    /**
     * 注册订阅者
     */
    public static void registerSubscriber(Object subscriber) {
        eventBus.q(subscriber);
    }

    /**
     * 注销订阅
     */
    public static void unregisterSubscriber(Object subscriber) {
        eventBus.t(subscriber);
    }

    /**
     * 分离指定订阅
     */
    public static void detachSubscriber(Object subscriber) {
        eventBus.v(subscriber);
    }


    public static void removeAllStickyEvents() {
        eventBus.w();
    }

    public static <T> T getStickyEvent(Class<T> eventClass) {
        return eventBus.x(eventClass);
    }

    public static void releaseSubscriber(Object subscriber) {
        eventBus.A(subscriber);
    }

}
