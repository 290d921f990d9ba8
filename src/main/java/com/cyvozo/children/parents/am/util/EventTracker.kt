/*
 * Sends analytics events through ZmLinkEvent and supplies small filler objects that write fields
 * into an EventBuilder before it is sent. Callers can set the lesson context (scene, lesson and
 * media uids, room session id) ahead of time. Each send first copies roomSessionId into
 * ZmLinkEvent.mRoomSessionId, so every event carries the id held here. onEventBuilder runs the
 * caller's builder lambda, flattens the result with ResultEventFiller, and then sends it.
 */
package com.cyvozo.children.parents.am.util

import android.text.TextUtils
import com.blankj.utilcode.util.ProcessUtils
import com.cyvozo.children.parents.am.util.AppState
import com.cyvozo.children.parents.am.utils.log.ZmEventManager2
import com.cyvozo.children.parents.am.utils.log.ZmLinkEvent

object EventTracker {

    /** The classroom session id sent with the lesson events (ZmLinkEvent's), reset per lesson. */
    @JvmField
    var roomSessionId: String? = null

    /**
     * This is read from ZmEventManager2 on every access, so fillers see the current value rather
     * than a cached one.
     */
    private val appStatusType: String
        get() = ZmEventManager2.appStatusType

    private val reasonCode: Int
        get() = ZmEventManager2.reasonCode

    /** Memory figures are reported in MB (MemoryUtil gives KB). */
    fun getMemoryUnit(): Long = 1024L

    fun getReconnectRetryCount(): Int = ZmEventManager2.reconnectRetryCount

    /**
     * ZmLinkEvent makes the new id first and this copy takes it afterwards. If the order were
     * reversed, the next send would write the old id back over the new one.
     */
    fun resetRoomSessionId() {
        ZmLinkEvent.resetRoomSessionId()
        roomSessionId = ZmLinkEvent.mRoomSessionId
    }

    fun setScene(scene: String) {
        ZmLinkEvent.setScene(scene)
    }

    /**
     * A null uid is ignored, so the previously set lesson uid stays in effect.
     */
    fun setLessonUid(lessonUid: String?) {
        lessonUid?.let { ZmLinkEvent.setLessonUid(it) }
    }

    fun setMediaUid(mediaUid: String?) {
        mediaUid?.let { ZmLinkEvent.setMediaUid(it) }
    }

    @JvmStatic
    fun onEvent(eventId: String, params: Map<String, String>) {
        // The local id wins when it is set; otherwise the existing value is kept.
        ZmLinkEvent.mRoomSessionId = roomSessionId ?: ZmLinkEvent.mRoomSessionId
        // The params are copied into a new HashMap and sent with the immediate flag false.
        ZmLinkEvent.onEvent(eventId, false, HashMap(params))
    }

    /** Sends the event the builder fills: its success and info, then its own params. */
    fun onEventBuilder(eventId: String, imme: Boolean, builder: () -> EventBuilder) {
        val event = builder()
        val params = HashMap<String, String>()
        // success and info are written before the builder's own params. A builder param keyed
        // "success" or "info" therefore overwrites them.
        ResultEventFiller(event).invoke(params)
        ZmLinkEvent.mRoomSessionId = roomSessionId ?: ZmLinkEvent.mRoomSessionId
        ZmLinkEvent.onEvent(eventId, imme, params)
    }

    /**
     * Sets type 1 and status "1" in the foreground or "2" in the background. msg joins a label
     * chosen by whether appStatusType is "1", a foreground/background label, and " packageName:"
     * followed by the current process name.
     */
    object ConnectionStateEventFiller : (EventBuilder) -> Unit {
        override fun invoke(event: EventBuilder) {
            event.type = 1
            event.params["type"] = appStatusType
            event.params["status"] =
                if (AppState.isForeground()) "1" else "2"
            event.params["msg"] = (if (appStatusType == "1"
                ) "课外" else "课中") + (if (AppState.isForeground()) "前台" else "后台") +
                    " packageName:" + ProcessUtils.getCurrentProcessName()
        }
    }

    object ReconnectCountEventFiller : (EventBuilder) -> Unit {
        override fun invoke(event: EventBuilder) {
            event.params["retryCount"] =
                EventTracker.getReconnectRetryCount().toString()
        }
    }

    object MemoryEventFiller : (EventBuilder) -> Unit {
        override fun invoke(event: EventBuilder) {
            // Integer division truncates, e.g. 2048500 / 1024 gives 2000.
            val leftMemory: Long =
                MemoryUtil.getRamMemory() / EventTracker.getMemoryUnit()
            val programMemPercent: Int = MemoryUtil.getMemoryRate()
            val param = event.params
            param["leftMemory"] = leftMemory.toString()
            param["programMemPercent"] = programMemPercent.toString()
        }
    }

    /**
     * This handler and the three below it leave the builder unchanged.
     */
    object BlankEventHandler : (EventBuilder) -> Unit {
        override fun invoke(eventBuilder: EventBuilder) {}
    }

    object SilentEventHandler : (EventBuilder) -> Unit {
        override fun invoke(t: EventBuilder) {}
    }

    object PassiveEventHandler : (EventBuilder) -> Unit {
        override fun invoke(eventBuilder: EventBuilder) {}
    }

    object InertEventHandler : (EventBuilder) -> Unit {
        override fun invoke(t: EventBuilder) {}
    }

    /**
     * Writes the same retryCount key as ReconnectCountEventFiller.
     */
    object RetryCountEventFiller : (EventBuilder) -> Unit {
        override fun invoke(eventBuilder: EventBuilder) {
            eventBuilder.params["retryCount"] = EventTracker.getReconnectRetryCount().toString()
        }
    }

    object SocketOptionsEventFiller : (EventBuilder) -> Unit {
        override fun invoke(eventBuilder: EventBuilder) {
            // Every option is stored as a fixed string, alongside type 1.
            eventBuilder.type = 1
            val param = eventBuilder.params
            param["timeout"] = "300000"
            param["transports"] = "websocket"
            param["upgrade"] = "1"
            param["reconnection"] = "1"
            param["reconnectionAttempts"] = "2147483647"
            param["reconnectionDelay"] = "300000"
            param["reconnectionDelayMax"] = "5000"
        }
    }

    object ReasonCodeEventFiller : (EventBuilder) -> Unit {
        override fun invoke(eventBuilder: EventBuilder) {
            eventBuilder.params["reasonCode"] = reasonCode.toString()
        }
    }

    /**
     * A null url or typeList is left out of the params. isZmgNew is always written, as "true" or
     * "false".
     */
    class TypedUrlEventFiller(private val type: Int,
                              private val url: String?,
                              private val isZmgNew: Boolean,
                              private val typeList: String?) : (EventBuilder) -> Unit {
        override fun invoke(eventBuilder: EventBuilder) {
            eventBuilder.type = type
            val param: HashMap<String, String> = eventBuilder.params
            if (url != null) {
                param["url"] = url
            }
            param["isZmgNew"] = "$isZmgNew"
            if (typeList != null) {
                param["typeList"] = typeList
            }
        }

    }

    /**
     * A success of -1 means unset and is not sent. Both null and empty info are skipped.
     */
    class ResultEventFiller(private val eventBuilder: EventBuilder) : (HashMap<String, String>) -> Unit {
        override fun invoke(params: HashMap<String, String>) {
            if (eventBuilder.success != -1) {
                params["success"] = eventBuilder.success.toString()
            }
            if (!TextUtils.isEmpty(eventBuilder.info)) {
                params["info"] = eventBuilder.info!!
            }
            params.putAll(eventBuilder.params)
        }
    }

    /**
     * Works like TypedUrlEventFiller but never writes typeList.
     */
    class UrlEventFiller(private val type: Int, private val url: String?, private val isZmgNew: Boolean) : (EventBuilder) -> Unit {
        override fun invoke(eventBuilder: EventBuilder) {
            eventBuilder.type = type
            val param = eventBuilder.params
            if (url != null) {
                param["url"] = url
            }
            param["isZmgNew"] = "$isZmgNew"
        }
    }
}
