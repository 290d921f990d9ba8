package com.cyvozo.children.parents.am.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.cyvozo.children.parents.aidl.ChildWebService
import com.cyvozo.children.parents.am.event.ShotEvent
import com.cyvozo.children.parents.am.util.LoginHelper
import com.cyvozo.lib_common.util.ActivityUtils
import com.cyvozo.lib_common.util.EventBusUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs in the web pages' process; the main process binds it through WebChildServiceHelper to tell
 * this process about a login change (it takes up the stored login), a screenshot and an uploaded
 * picture, and to ask whether the web process may be stopped (true when no activity of this process is open).
 */
class WebChildService : Service() {

    private val binder = object : ChildWebService.ChildWebServiceStub() {
        override fun isReady(): Boolean = ActivityUtils.getActivities().isEmpty()

        // Takes up the stored login without an event: a LoginStatusChangeEvent here would go back
        // to the main process through WebPageActivity and come back again without end.
        override fun restoreLoginStateSilently() {
            LoginHelper.restoreLoginStateSilently()
        }

        override fun notifyScreenShot(code: Int) {
            EventBusUtils.postEvent(ShotEvent(code))
        }

        override fun cacheSlide(slideHash: String?, fileName: String?) {
            if (slideHash != null && fileName != null) uploadedSlides[slideHash] = fileName
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    companion object {
        /** Whether the web process's service is taken as running; a web page clears it when it binds the main process. */
        var running = false

        /** Slides uploaded from the main process: hash to file name. */
        @JvmStatic
        val uploadedSlides: MutableMap<String, String> = ConcurrentHashMap()
    }
}
