/*
 * Wraps an AppFlyerTrack built from the same TrackConfig and forwards initialization, events and
 * the device ID to it. The login and registration helpers fill a map with AppsFlyer's standard
 * customer-user-ID and country parameter names, then send it under the matching standard event
 * type. Callers therefore never handle the SDK's key strings themselves.
 */
package com.android.track.appsflyer

import com.android.track.Track
import com.android.track.TrackConfig
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import kotlin.jvm.JvmOverloads

/**
 * Description: AppFlyerTrack统计
 */
class ZMAppFlyerTrack(
    config: TrackConfig
) : Track {

    private var appFlyerTrack = AppFlyerTrack(config)

    fun getDeviceId(): String {
        return appFlyerTrack.getDeviceId()
    }

    fun login(userId: String? = null, country: String? = null) {
        // User Login
        val eventValue: MutableMap<String, Any?> = HashMap()
        // HashMap accepts null values, so a missing userId or country is still stored as a key
        // whose value is null.
        eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID, userId)
        eventValue.put(AFInAppEventParameterName.COUNTRY, country)
        // eventId is null here, and only the event type and the map reach the SDK.
        onEvent(AFInAppEventType.LOGIN, null, eventValue)
    }

    /**
     * Generates Java overloads for the default arguments, so Java callers can leave out trailing
     * parameters; the other methods here lack this.
     */
    @JvmOverloads
    fun onEvent(eventNS: String? = null, eventId: String? = null, map: MutableMap<String, Any?>? =null) {
        appFlyerTrack.onEvent(eventNS, eventId, map)
    }

    /**
     * 注意如果需要立即发送数据到平台，并且相应的文档上面没有说明就不要使用这个方法了
     */
    fun onEventImme(eventNS: String ?=null, eventId: String ?=null, map: MutableMap<String, Any?>? =null) {
        // Takes the same trackEvent path as onEvent, so the event is not sent any sooner.
        appFlyerTrack.onEventImme(eventNS, eventId, map)
    }

    override fun initializeAtApplication() {
        appFlyerTrack.initializeAtApplication()
    }

    fun registration(userId: String? = null, country: String? = null) {
        // User Registration
        val eventValue: MutableMap<String, Any?> = HashMap()
        eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID, userId)
        eventValue.put(AFInAppEventParameterName.COUNTRY, country)
        onEvent(AFInAppEventType.COMPLETE_REGISTRATION, null, eventValue)
    }

    fun testEventAddWishList() {
        val eventValue: MutableMap<String, Any?> = HashMap()
        // Both keys carry null, so this sends an add-to-wishlist event with empty price and
        // content values.
        eventValue.put(AFInAppEventParameterName.PRICE, null)
        eventValue.put(AFInAppEventParameterName.CONTENT_ID, null)
        onEvent(AFInAppEventType.ADD_TO_WISH_LIST, null, eventValue)
    }

    override fun trackEvent(eventNS: String?, eventId: String?, map: MutableMap<String, Any?>?, shouldSendImmediate: Boolean) {
        appFlyerTrack.trackEvent(eventNS, eventId, map, shouldSendImmediate)
    }

}
