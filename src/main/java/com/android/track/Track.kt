package com.android.track

/**
 * One analytics platform registered in ZMTrack: started from the Application, then fed events.
 */
interface Track {
    fun initializeAtApplication()

    fun trackEvent(eventNS: String?, eventId: String?, map: MutableMap<String, Any?>?, shouldSendImmediate: Boolean = false)
}
