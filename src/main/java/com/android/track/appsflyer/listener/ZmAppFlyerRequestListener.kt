package com.android.track.appsflyer.listener

import android.util.Log
import com.android.track.appsflyer.AppFlyerTrack
import com.appsflyer.attribution.AppsFlyerRequestListener
import kotlin.reflect.KProperty

/**
 * Hears the result of the SDK start and of each logged event; used as a property delegate, each
 * read returns a new listener.
 */
internal class ZmAppFlyerRequestListener : AppsFlyerRequestListener {

    private val LOG_TAG = "AppsFlyerRequest"

    operator fun getValue(appFlyerTrack: AppFlyerTrack, property: KProperty<*>): AppsFlyerRequestListener {
        return ZmAppFlyerRequestListener()
    }

    override fun onSuccess() {
        Log.d(LOG_TAG, "request sent")
    }

    override fun onError(code: Int, description: String) {
        Log.e(LOG_TAG, "request failed: $code $description")
    }
}
