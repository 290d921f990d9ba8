/*
 * Sends tracking events through ZMTrack. Every method is a static member of the companion, and all
 * of them share one lessonUid, which setUid stores. Most event methods add that value as
 * "lesson_uid" whenever it is non-empty. The log overloads all end in one method that fills
 * "code", "message" and "level" and sends the event "app_log". Other methods build parameter maps
 * from maps, "a=1&b=2" strings or "eventId&key&value" strings. Most methods swallow any exception,
 * so a failed build or send drops the event without a trace.
 */
package com.cyvozo.children.parents.am.utils.fulllink

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.cyvozo.children.parents.am.util.gson
import com.cyvozo.track.event.ZMTrack

class FullLinkHelper {

    companion object {
        /**
         * Used both as the "code" value for log and as the "success" value the ByNewMethod
         * overloads write when success is true; CODE_FAIL is the false case.
         */
        const val CODE_SUCCESS = "1"
        const val CODE_FAIL = "0"

        /**
         * Passed as the namespace to every ZMTrack call except the one in log.
         */
        private const val nameSpace = "kid_parent_android"

        /**
         * app_log 数据埋点
         */
        @JvmStatic
        fun log(message: String?) {
            log(CODE_SUCCESS, message, null)
        }

        /**
         * Shared by all calls; once setUid stores a non-empty value, later events carry it as
         * "lesson_uid" until setUid("") clears it.
         */
        private var lessonUid: String = ""

        /**
         * app_log 数据埋点
         */
        @JvmStatic
        @JvmOverloads
        fun log(code: String?, message: String?, map: HashMap<String, String>? = null) {
            // An empty or null message is reported as a failure instead; the replacement message
            // is a non-empty literal, so the recursive call sends it and does not recurse again.
            if (TextUtils.isEmpty(message)) {
                log(CODE_FAIL, "AgentHelper the message is not null or empty")
                return
            }
            // A supplied map is written into directly, so the caller's map gains the code,
            // message, level and lesson_uid keys.
            var data = map ?: HashMap<String, String>()
            data["code"] = code ?: CODE_SUCCESS
            data["message"] = message!!
            data["level"] = "INFO"
            if (lessonUid.isNotEmpty()) {
                data["lesson_uid"] = lessonUid
            }
            // namespace argument left at its default
            ZMTrack.instance
                    .onEvent(eventId = "app_log", map = data)
        }

        /**
         * app_log 数据埋点
         */
        @JvmStatic
        fun log(message: String?, map: HashMap<String, String>? = null) {
            log(CODE_SUCCESS, message, map)
        }

        /**
         * 数据埋点
         */
        @JvmStatic
        @JvmOverloads
        fun onEvent(eventId: String, map: HashMap<String, String>? = null) {
            // A null map sends nothing at all; only a non-null map reaches ZMTrack.
            map?.run {
                try {
                    ZMTrack.instance.onEventImme(nameSpace, eventId, map)
                } catch (e: Exception) {
                }
            }
        }

        /**
         * 数据埋点
         * eventId&param1&value1&param2&value2
         */
        @JvmStatic
        fun onLessonUidEvent(eventId: String) {
            try {
                val map = HashMap<String, String>()
                if (lessonUid.isNotEmpty()) {
                    map["lesson_uid"] = lessonUid
                }
                // For "click&page&home&pos&2" the event id becomes "click" and the map gains
                // page=home and pos=2, alongside lesson_uid.
                var pId = eventId
                if (eventId.contains("&")) {
                    var list = eventId.split("&") as ArrayList<String>
                    var first = list[0]
                    list.removeAt(0)
                    // Parts are read as key/value pairs. With an odd count of trailing parts,
                    // list[i + 1] throws, and the catch drops the whole event.
                    for (i in 0..(list.size - 1) step 2) {
                        map[list[i]] = list[i + 1]
                    }
                    pId = first
                }
                ZMTrack.instance
                    .onEvent(nameSpace, pId, map)
            } catch (e: Exception) {
            }

        }

        /** "a=1&b=2" as a map; a pair without "=" gets an empty value. */
        private fun paramsToMap(params: String): HashMap<String, String> {
            // Empty segments are skipped and only the first "=" splits, so "a=1&&b&x=1=2" gives
            // {a=1, b="", x="1=2"}; a repeated key keeps its last value.
            val map = HashMap<String, String>()
            params.split("&").filter { it.isNotEmpty() }.forEach {
                val i = it.indexOf('=')
                if (i < 0) map[it] = "" else map[it.substring(0, i)] = it.substring(i + 1)
            }
            return map
        }

        /** The same event as onLessonUidEvent(eventId, params). */
        @JvmStatic
        fun onLessonUidEventWithMap(eventId: String, params: String) = onLessonUidEvent(eventId, params)

        /**
         * 数据埋点
         */
        @JvmStatic
        fun onLessonUidEvent(eventId: String, params: String) {
            try {
                // The map is freshly parsed, so adding lesson_uid here touches no caller data.
                val map = paramsToMap(params)
                if (lessonUid.isNotEmpty()) {
                    map["lesson_uid"] = lessonUid
                }
                ZMTrack.instance
                    .onEventImme(nameSpace, eventId, map)
            } catch (e: Exception) {
            }
        }

        /**
         * 数据埋点
         */
        @JvmStatic
        fun onLessonUidEvent(eventId: String, map: HashMap<String, String>) {
            try {
                // Writes lesson_uid into the caller's map, so the caller sees that key after the
                // call.
                if (lessonUid.isNotEmpty()) {
                    map["lesson_uid"] = lessonUid
                }
                ZMTrack.instance
                    .onEventImme(nameSpace, eventId, map)
            } catch (e: Exception) {
            }
        }

        /**
         * 数据埋点
         * @param eventId 埋点自定义标识
         */
        @JvmStatic
        fun onLessonUidEventByNewMethod(eventId: String, params: String, success: Boolean = true, value: String? = null) {
            try {
                // The top-level event holds only lesson_uid, value, success and data; all parsed
                // params are nested as one JSON string under "data".
                val event = HashMap<String, String>()
                val map = paramsToMap(params)
                if (lessonUid.isNotEmpty()) {
                    event["lesson_uid"] = lessonUid
                }
                value?.run {
                    event["value"] = this
                }
                event["success"] = if (success) CODE_SUCCESS else CODE_FAIL
                // With params "a=1", data is {"a":"1"}.
                event["data"] = gson.toJson(map)
                ZMTrack.instance
                    .onEventImme(nameSpace, eventId, event)
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun onLessonUidEventByNewMethod(eventId: String, dataParams: HashMap<String, String>, success: Boolean = true, value: String? = null) {
            try {
                val event = HashMap<String, String>()
                if (lessonUid.isNotEmpty()) {
                    event["lesson_uid"] = lessonUid
                }
                value?.run {
                    event["value"] = this
                }
                event["success"] = if (success) CODE_SUCCESS else CODE_FAIL
                event["data"] = GsonBuilder().disableHtmlEscaping().create().toJson(dataParams);
                ZMTrack.instance
                    .onEventImme(nameSpace, eventId, event)
            } catch (e: Exception) {
            }
        }

        /**
         * eventId&param1&value1&param2&value2
         */
        @JvmStatic
        fun onLessonUidEventByNewMethod(eventId: String, success: Boolean = true, value: String? = null) {
            try {
                val event = HashMap<String, String>()
                // Parsed pairs go into the nested "data" JSON, not into the top-level event as in
                // onLessonUidEvent(eventId).
                val params: MutableMap<String, String> = HashMap<String, String>()
                if (lessonUid.isNotEmpty()) {
                    event["lesson_uid"] = lessonUid
                }
                var pId = eventId
                if (eventId.contains("&")) {
                    var list = eventId.split("&") as ArrayList<String>
                    var first = list[0]
                    list.removeAt(0)
                    for (i in 0..(list.size - 1) step 2) {
                        params[list[i]] = list[i + 1]
                    }
                    pId = first
                }
                value?.run {
                    event["value"] = this
                }
                // Without a value argument the event has no "value" key at all, not an empty one.
                event["success"] = if (success) CODE_SUCCESS else CODE_FAIL
                event["data"] = gson.toJson(params)
                ZMTrack.instance
                    .onEventImme(nameSpace, pId, event)
            } catch (e: Exception) {
            }
        }

        /**
         * Never adds lesson_uid. An id without "&" is sent immediately with an empty map, and "&"
         * pairs are parsed as in onLessonUidEvent(eventId).
         */
        @JvmStatic
        fun onUserIdEvent(eventId: String) {
            // eventId&param1&value1&param2&value2
            try {
                if (eventId.contains("&")) {
                    val map = HashMap<String, String>()
                    var list = eventId.split("&") as ArrayList<String>
                    var first = list[0]
                    list.removeAt(0)
                    for (i in 0..(list.size - 1) step 2) {
                        map[list[i]] = list[i + 1]
                    }
                    ZMTrack.instance
                        .onEventImme(nameSpace, first, map)
                }else {
                    ZMTrack.instance
                        .onEventImme(nameSpace, eventId, HashMap())
                }
            } catch (e: Exception) {
            }

        }

        /**
         * lesson_uid is added only to a non-null map, so a null map sends an empty map without it.
         * imme picks the immediate send over the regular one.
         */
        @JvmStatic
        @JvmOverloads
        fun onZmEvent(eventId: String, map: HashMap<String, String>? = null, imme: Boolean = false) {
            // 如果uid不为空，并且参数不为空，添加uid数据
            try {
                if (lessonUid.isNotEmpty() && map != null){
                    map["lesson_uid"] = lessonUid
                }
                if (imme) ZMTrack.instance
                    .onEventImme(nameSpace, eventId, map ?: HashMap())
                else ZMTrack.instance
                    .onEvent(nameSpace, eventId, map ?: HashMap())
            } catch (e: Exception) {
            }
        }

        /**
         * 立即上报的数据埋点 (no map: the event goes out with empty params)
         */
        @JvmStatic
        @JvmOverloads
        fun onEventImmeWithMap(eventId: String, map: HashMap<String, String>? = null) {
            // Sends immediately without adding lesson_uid, even when one is set.
            try {
                ZMTrack.instance.onEventImme(nameSpace, eventId, map ?: HashMap())
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun setUid(uid: String) {
            lessonUid = uid
        }
    }
}
