/*
 * Receives AppsFlyer conversion and attribution callbacks, and also acts as a property delegate on
 * AppFlyerTrack that hands out listener instances.
 */
package com.android.track.appsflyer.listener

import com.android.track.appsflyer.AppFlyerTrack
import com.appsflyer.AppsFlyerConversionListener
import java.util.Objects
import kotlin.reflect.KProperty

internal class ZmAppFlyerConversionListener : AppsFlyerConversionListener {

    private val LOG_TAG = "AppsFlyerConversion"

    /**
     * Every read of the delegated AppFlyerTrack property builds a new listener rather than
     * returning this one.
     */
    operator fun getValue(appFlyerTrack: AppFlyerTrack, property: KProperty<*>): AppsFlyerConversionListener {
        return ZmAppFlyerConversionListener()
    }

    override fun onAttributionFailure(errorMessage: String?) {

    }

    override fun onConversionDataSuccess(conversionDataMap: MutableMap<String, Any>?) {
        // requireNonNull throws NullPointerException when the map is null or lacks af_status;
        // otherwise the value's text is compared with Organic.
        val isOrganic = Objects.requireNonNull(conversionDataMap?.get("af_status")).toString() == "Organic"
    }

    override fun onConversionDataFail(errorMessage: String?) {

    }

    override fun onAppOpenAttribution(p0: MutableMap<String, String>?) {

    }
}
