/*
 * Holds one shared AppEventsLogger and logs app events through it. initAppEventLogger must run
 * first, because until the logger is set the safe calls skip every event without any error.
 */
package com.cyvozo.children.parents.am.util

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

object FacebookLogEventHelper {
    private var appEventLogger: AppEventsLogger? = null



    fun initAppEventLogger(context: Context) {
        appEventLogger = AppEventsLogger.newLogger(context)


    }

    @JvmStatic
    fun appLogEvent(eventName: String, extra: Bundle?) {
        appEventLogger?.logEvent(eventName, extra)
    }

    @JvmStatic
    fun logCompleteRegistrationEvent(registrationMethod: String?){
        // The registration method may be null and is stored under the SDK's standard
        // registration-method key.
        val bundle =Bundle()
        bundle.putString(
            AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD,
            registrationMethod
        )//bundle 是拓展参数，记录注册方式。
        appEventLogger?.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, bundle)
    }


}
