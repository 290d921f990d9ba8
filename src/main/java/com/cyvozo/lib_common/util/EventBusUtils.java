/*
 * Routes all posting, sticky events and subscriber registration through the single default
 * EventBus instance, held in a static field. Subscribers must be registered here before posts can
 * reach them, and released when done. Sticky events stay stored until removeAllStickyEvents clears
 * them.
 */
package com.cyvozo.lib_common.util;

import org.greenrobot.eventbus.EventBus;

public final class EventBusUtils {
    private static EventBus eventBus = EventBus.getDefault();

    /**
     * 推送事件
     */
    public static <T> void postEvent(T event) {
        eventBus.post(event);
    }

    /** postEvent under its shorter name. */
    public static <T> void post(T event) {
        postEvent(event);
    }


    /**
     * 推送粘性事件，由 getStickyEvent 读取
     */
    public static void postStickyEvent(Object event) {
        // The event is also kept as the latest sticky event of its class, which getStickyEvent can
        // read later.
        eventBus.postSticky(event);
    }

    /**
     * 注册订阅者
     */
    public static void registerSubscriber(Object subscriber) {
        eventBus.register(subscriber);
    }


    public static void removeAllStickyEvents() {
        eventBus.removeAllStickyEvents();
    }

    public static <T> T getStickyEvent(Class<T> eventClass) {
        // Returns the most recent sticky event of exactly this class, or null if none is stored.
        return eventBus.getStickyEvent(eventClass);
    }

    /**
     * 注销订阅者
     */
    public static void releaseSubscriber(Object subscriber) {
        eventBus.unregister(subscriber);
    }

}
