/*
 * Sends analytics events to ZMTrack under a fixed namespace, adding shared lesson context held in
 * mutable singleton state. The setters and resetRoomSessionId fill that state. Each onEvent call
 * merges it into the event parameters through appendLessonInfo, then picks immediate or normal
 * delivery.
 */
package com.cyvozo.children.parents.am.utils.log

import com.cyvozo.track.event.ZMTrack
import java.util.UUID

object ZmLinkEvent {

    const val namespace = "kid_parent_android"

    private var scene: String = "1"
    private var mLessonUid: String? = null
    private var mMediaUid: String? = null
    @JvmField
    var mRoomSessionId: String? = null

    /**
     * Runs on first access to the object, so the tracker's role and namespace are set before any
     * event goes out.
     */
    init {
        ZMTrack.instance.getTrackerConfig()
            .setRole("watcher")
            .setNamespace(namespace)
    }

    /**
     * Builds a fresh map and leaves the caller's map untouched. Scene and room_session_id
     * overwrite caller keys, but lesson_uid and media_uid give way to them: a caller map
     * {lesson_uid=A} with mLessonUid B keeps A.
     */
    private fun appendLessonInfo(hashMap: HashMap<String, String>? = null): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        if (!hashMap.isNullOrEmpty()) {
            params.putAll(hashMap);
        }
        params["scene"] = scene
        if (!mLessonUid.isNullOrEmpty() && !params.containsKey("lesson_uid")) {
            params["lesson_uid"] = mLessonUid ?: ""
        }
        if (!mMediaUid.isNullOrEmpty() && !params.containsKey("media_uid")) {
            params["media_uid"] = mMediaUid ?: ""
        }
        mRoomSessionId?.let {
            params["room_session_id"] = it
        }
        return params
    }

    @JvmStatic
    fun onEvent(eventId: String, imme: Boolean, map: HashMap<String, String>?) {
        val params = appendLessonInfo(map);
        com.orhanobut.logger.Logger.d("alex : zm_event2 -> $eventId   $params");
        if (imme) {
            ZMTrack.instance.onEventImme(namespace, eventId, params)
        } else {
            ZMTrack.instance.onEvent(namespace, eventId, params)
        }
    }

    fun onEvent(eventId: String, imme: Boolean, mapFun: (HashMap<String, String>.() -> Unit)? = null) {
        val map = hashMapOf<String, String>()
        mapFun?.invoke(map)
        onEvent(eventId, imme, map)
    }

    /**
     * Until this is first called, the session id is null and events carry no room_session_id.
     */
    fun resetRoomSessionId() {
        mRoomSessionId = UUID.randomUUID().toString()
    }

    fun setLessonUid(lessonUid: String) {
        this.mLessonUid = lessonUid
    }

    fun setMediaUid(mediaUid: String) {
        this.mMediaUid = mediaUid
    }

    fun setScene(scene: String) {
        ZmLinkEvent.scene = scene
    }
}
