/*
 * Connects the shared Track interface to the AppsFlyer SDK singleton. initializeAtApplication
 * reads context, appId and secretKey from TrackConfig, registers the conversion listener through
 * init, then starts the SDK with the request listener and applies the debug flag. Both event
 * methods end in trackEvent, which logs through AppsFlyerLib.logEvent.
 */
package com.android.track.appsflyer

import android.content.Context
import com.android.track.Track
import com.android.track.TrackConfig
import com.android.track.appsflyer.listener.ZmAppFlyerConversionListener
import com.android.track.appsflyer.listener.ZmAppFlyerRequestListener
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener

/**
 * Track платформа AppsFlyerTrack
 */
class AppFlyerTrack(
    var config: TrackConfig
) : Track {

    /**
     * Captured once at construction, so assigning a new config later does not change the context
     * used by trackEvent and getDeviceId.
     */
    private val context = config.context

    /**
     * Both listeners come from property delegates; the conversion listener goes to init, the
     * request listener to start and to every logEvent call.
     */
    private val listener: AppsFlyerConversionListener by ZmAppFlyerConversionListener()
    private val startRequestListener: AppsFlyerRequestListener by ZmAppFlyerRequestListener()

    private fun initialize(context: Context, appId: String, secretKey: String) {
        // secretKey serves as the SDK key here and in start; init has to run before start, which
        // initializeAtApplication keeps.
        AppsFlyerLib.getInstance().init(secretKey, listener, context.applicationContext)
    }

    private fun initializeAtApplication(context: Context, appId: String, secretKey: String) {
        initialize(context,appId, secretKey)
        setupTrack(context, appId, secretKey)
        AppsFlyerLib.getInstance().setDebugLog(config.debug)
    }

    private fun setupTrack(context: Context, appId: String, secretKey: String) {
        AppsFlyerLib.getInstance()
            .start(context.applicationContext, secretKey,startRequestListener)
    }


    fun onEvent(eventNS: String? = null, eventId: String? = null, map: MutableMap<String, Any?>? =null) {
        trackEvent(eventNS, eventId, map)
    }

    /**
     * 注意如果需要立即发送数据到平台，并且相应的文档上面没有说明就不要使用这个方法了
     */
    fun onEventImme(eventNS: String ?=null, eventId: String ?=null, map: MutableMap<String, Any?>? =null) {
        trackEvent(eventNS, eventId, map)
    }

    override fun initializeAtApplication() {
        initializeAtApplication(config.context,config.appId,config.secretKey)
    }

    override fun trackEvent(eventNS: String?, eventId: String?, map: MutableMap<String, Any?>?, shouldSendImmediate: Boolean) {
        // eventNS is sent as the AppsFlyer event name and map as its values, with the outcome
        // reported to startRequestListener.
        AppsFlyerLib.getInstance().logEvent(context, eventNS, map, startRequestListener)
    }

    /**
     * 获取设备的 ID
     */
    fun getDeviceId(): String {
        // Reads the identifier the AppsFlyer SDK holds for this install.
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context)
    }
}
