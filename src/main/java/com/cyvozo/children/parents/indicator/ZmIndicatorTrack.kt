/*
 * Reports indicator events carrying a uuid, a success flag and an error code. One uuid is kept in
 * the object and shared by every event that does not pass its own, so refreshClassUUid has to run
 * before those events for them to share a new value. Until then the default uuid is an empty
 * string.
 */
package com.cyvozo.children.parents.indicator

import com.cyvozo.children.parents.am.util.EventTracker2
import java.util.UUID

/**
 * 指标track工具类
 */
@Deprecated("3.7.0需求增加，但是后来不做，待统一埋点统一后一起埋")
object ZmIndicatorTrack {

    //同一个课堂内通用的uuid
    private var classUuid:String? = null

    //生成uuid
    fun createUuid() = UUID.randomUUID().toString()

    //获取进课堂的uuid
    fun getClassUuid():String = if (classUuid.isNullOrEmpty()) "" else classUuid!!

    //刷新课堂的uuid
    fun refreshClassUUid() :String{
        // Replaces the shared uuid, so events sent after this carry the new value.
        classUuid = createUuid()
        // The cast holds because the field was assigned a non-null value just above.
        return classUuid as String
    }

    //上报事件
    @JvmOverloads
    fun onEvent(eventId: String, uuid: String = getClassUuid(), success: Boolean = false, errorCode:String =""){
        // All three keys are always present: success is "1" or "0" and error_code defaults to an
        // empty string.
        val paramsMap = hashMapOf<String, String?>().also {
            it[MapKey.UUID] = uuid
            it[MapKey.SUCCESS] = if (success) "1" else "0"
            it[MapKey.ERROR_CODE] = errorCode
        }
        // The finished map is handed to EventTracker2.FullLinkHelper.onEventImmeWithMap.
        EventTracker2.FullLinkHelper.onEventImmeWithMap(eventId, paramsMap)
    }

    /** onEvent under the name the web page reports with. */
    fun reportEvent(eventId: String, uuid: String, success: Boolean, errorCode: String) =
        onEvent(eventId, uuid, success, errorCode)

    /**
     * Event names to pass as eventId to onEvent.
     */
    object ZmIndicatorEvent{
        const val ENTER_CLASSROOM_START = "enter_classroom_start"
        const val ENTER_CLASSROOM_RESULT = "enter_classroom_result"

        const val H5_HOMEWORK_LOADING_START = "h5_homework_loading_start"
    }

    /**
     * Keys of the parameter map that onEvent builds.
     */
    object MapKey{
        const val UUID = "uuid"
        const val SUCCESS = "success"
        const val ERROR_CODE = "error_code"
    }
}
