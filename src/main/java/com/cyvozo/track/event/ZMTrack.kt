/*
 * Keeps one shared instance that holds trackers keyed by an integer type and forwards events to
 * them. Call registerConfig first, because it sets the lateinit config and context that
 * registerTrack, getMainHandler and the toast need. Then call registerTrack for each type, then
 * initializeAtApplication. The event methods look up the tracker under key 257 or 258 and silently
 * do nothing when no tracker is stored there.
 */
package com.cyvozo.track.event

import android.content.Context
import android.os.Handler
import android.widget.Toast
import com.android.track.Track
import com.android.track.TrackConfig
import com.android.track.appsflyer.ZMAppFlyerTrack
import com.google.gson.Gson
import com.cyvozo.track.event.net.TrackerRetrofitManager

public class ZMTrack {
    private lateinit var config: ZMTrackConfig
    private var configMap: Map<Int, TrackConfig>? = null
    private var mHandler: Handler? = null
    /**
     * Type 257 holds a ZMTrackerAgent and 258 a ZMAppFlyerTrack; any other type gets a
     * ZMTrackerAgent under its own key, which the event methods do not read.
     */
    private var trackerMap: MutableMap<Int, Track?> = mutableMapOf()
    private lateinit var context: Context

    companion object {
        /**
         * 存放唯一实例对象, 并使用懒加载同步加锁, 在多线程访问时, 只会向同步代码中添加一个线程.
         */
        @JvmStatic
        val instance: ZMTrack by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ZMTrack() }
    }

    fun getAgentTrack(): ZMTrackerAgent? {
        // The cast holds because registerTrack stores only ZMTrackerAgent instances under 257.
        return trackerMap[257] as ZMTrackerAgent?
    }

    fun getAppFlyTrack(): ZMAppFlyerTrack? {
        return trackerMap[258] as ZMAppFlyerTrack?
    }

    fun getContext(): Context {
        return context
    }

    /**
     * 各个tracker在Application里面初始化
     */
    fun initializeAtApplication(): ZMTrack {
        // The handler is created before trackers start, so toastErrorMessageFAT can post from then
        // on; before this call it shows nothing.
        getMainHandler()
        for ((_, track) in trackerMap) {
            if (track == null) {
                continue
            }
            track.initializeAtApplication()
        }
        TrackerRetrofitManager.getInstance().chgServerUrl()
        return this
    }

    fun getGson(): Gson? {
        return config.gson
    }

    fun objToString(obj: Any?): String? {
        return config.gson.toJson(obj)
    }

    @JvmOverloads
    fun onEvent(eventNS: String? = null, eventId: String? = null, map: HashMap<String, String>? = null) {
        sendTrackAgentEvent(eventNS, eventId, map)
    }

    fun getMainHandler(): Handler {
        // Needs registerConfig to have run, otherwise reading the uninitialized context throws.
        if (mHandler == null) {
            mHandler = Handler(context.mainLooper)
        }
        return mHandler!!
    }

    private fun sendTrackAgentEvent(eventNS: String? = null, eventId: String? = null, map: HashMap<String, String>?) {
        val trackAgent = getAgentTrack()
        trackAgent?.onEvent(null, eventNS, eventId, map, false)
    }

    fun onEventImme(eventNS: String, eventId: String, map: HashMap<String, String>) {
        val trackAgent = getAgentTrack()
        trackAgent?.onEventImme(null, eventNS, eventId, map, false)
    }

    fun registerConfig(config: ZMTrackConfig): ZMTrack {
        this.config = config
        this.context = config.context
        configMap = config.trackConfigStore
        return this
    }

    fun registerTrack(trackType: Int): ZMTrack {
        var track: Track? = null
        when (trackType) {
            257 -> track = ZMTrackerAgent(config)
            // Type 258 is stored only when configMap has a TrackConfig under 258; otherwise
            // getAppFlyTrack keeps returning null.
            258 -> configMap?.let {
                it[trackType]?.let {
                    track = ZMAppFlyerTrack(it)
                }
            }
            else -> track = ZMTrackerAgent(config)
        }
        // Registering the same type again replaces the earlier tracker.
        track?.let {
            trackerMap[trackType] = it
        }
        return this
    }

    /**
     * 上报appsFlyer事件
     * @param eventNS 事件评价对象名称
     * @param eventId 事件属性名称
     * @param map 事件属性值
     */
    fun sendTrackAppFlyEvent(eventNS: String, eventId: String, map: MutableMap<String, Any?>?) {
        val appTrack = getAppFlyTrack()
        appTrack?.onEvent(eventNS, eventId, map)
    }

    fun toastErrorMessageFAT(message: String?) {
        // Posts only when the handler exists and serverType is 0; for example, serverType 1 skips
        // the toast.
        if (!(mHandler == null || config.serverType != 0)) {
            mHandler?.post { Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
        }
    }

    fun trackEvent(eventNS: String, eventId: String, map: MutableMap<String, Any?>?, shouldSendImmediate: Boolean) {
        val trackAgent = getAgentTrack()
        trackAgent?.trackEvent(eventNS, eventId, map, shouldSendImmediate)
    }

    fun getTrackerConfig(): ZMTrackConfig {
        return config
    }
}
