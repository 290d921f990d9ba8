/*
 * Sends analytics events through AnalyticsUtils.onEventWithParams, always with the application
 * instance from BaseApplication, and builds the parameter map each event carries. All members live
 * in the companion object, so callers pick an overload by what the event needs: a page_id, login
 * state, paid state, lesson and topic IDs, a status label or a success flag. Login and paid state
 * are read from UserInfoHelper at each call, never cached. Two flag encodings coexist: "1"/"0" for
 * login and most paid flags, and "Y"/"N" for the paid flag in onEventLog(eventId) and for upload
 * success.
 */
package com.cyvozo.children.parents.am.constants

import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.util.AnalyticsUtils

class AppEventUtils {
    companion object {
        /**
         * "Y"/"N" pair, used for the paid flag in onEventLog(eventId) and for the success flag of
         * video uploads.
         */
        const val YES = "Y"

        const val NO = "N"

        /**
         * "1"/"0" pair, used by isLogin, isPay and the status flags in most of the sends below.
         */
        const val YES_2 = "1"

        const val NO_2 = "0"
        // 是否首次
        private const val IF_FIRST = "if_first"
        // 是否已登陆
        const val IF_LOADING = "if_loading"
        // 是否是新用户
        private const val IF_NEW_USER = "if_new"
        // 是否购课
        const val IF_PAY = "if_pay"
        // 课程ID
        const val LESSON_ID = "lesson_id"
        //专题id
        const val TOPIC_ID = "topic_id"
        // 用户ID
        const val USER_ID = "user_id"
        // 状态
        private const val STATUS = "status"
        // 是否成功
        const val IF_SUCCESS = "if_success"
        //做题入口
        const val ENTRANCE = "entrance"

        /**
         * Each call returns a new empty map whose values may be null, so its type does not match
         * the HashMap<String, String> that onEvent takes.
         */
        fun getMap() = HashMap<String, String?>()

        /**
         * 是否登录
         */
        fun isLogin() =
            if (UserInfoHelper.isLoggedIn()) YES_2 else NO_2
        /**
         * 是否购课
         */
        fun isPay() : String {
            return if (UserInfoHelper.getCurrentUser().isPaid) YES_2 else NO_2
        }

        /**
         * 是否已登陆 和 是否购课
         */
        fun isLoginAndPay(): HashMap<String, String> {
            // Builds a new map on each call, for example {if_loading=1, if_pay=0} for a logged-in
            // user who has not paid; onEvent can then add page_id to it.
            return hashMapOf<String, String>().also {
                it[IF_LOADING] = isLogin()
                it[IF_PAY] = isPay()
            }
        }

        /**
         * 统计事件
         * @param pageId 对应页面的ID
         * @param eventId 对应的事件ID
         * @param map 扩展字段
         */
        fun onEvent(
            pageId: String,
            eventId: String,
            map: HashMap<String, String>
        ) {
            // Writes into the map the caller passed, so that map is changed after the call and any
            // page_id already in it is overwritten.
            map["page_id"] = pageId
            AnalyticsUtils.onEventWithParams(
                BaseApplication.getInstance(),
                eventId,
                map
            )
        }

        /**
         * 事件统计事件
         * @param pageId 对应页面的ID
         * @param eventId 对应的事件ID
         */
        fun onEvent(pageId: String, eventId: String) {
            // A new empty map means the event carries page_id and nothing else.
            onEvent(pageId, eventId, HashMap())
        }

        /**
         * 统计事件 带参数
         * @param eventId 对应的事件ID
         */
        fun onEventLog(
            eventId: String
        ) {
            val currentUser = UserInfoHelper.getCurrentUser()
            AnalyticsUtils.onEventWithParams(
                BaseApplication.getInstance(),
                eventId,
                hashMapOf<String, String>().also {
                    // Same key as IF_PAY, but encoded "Y"/"N" rather than the "1"/"0" that isPay
                    // returns; the login flag goes under loginStatus, not IF_LOADING.
                    it["if_pay"] = if (currentUser. isPaid) YES else NO
                    it["loginStatus"] = if (UserInfoHelper.isLoggedIn()) YES_2 else NO_2
                }
            )
        }

        /**
         * 统计事件 带参数: the page, and the given parameters.
         */
        fun onEventLog(pageId: String, eventId: String, params: Map<String, String>?) {
            AnalyticsUtils.onEventWithParams(
                BaseApplication.getInstance(),
                eventId,
                hashMapOf<String, String>().also {
                    it["page_id"] = pageId
                    // Params are copied after page_id, so a page_id entry in params replaces
                    // pageId; a null params sends page_id alone.
                    params?.let { p -> it.putAll(p) }
                }
            )
        }

        /**
         * 统计事件 带参数
         * @param pageId 对应页面的ID
         * @param eventId 对应的事件ID
         */
        fun onEventLogIsLogin(
            pageId: String,
            eventId: String
        ) {
            AnalyticsUtils.onEventWithParams(
                BaseApplication.getInstance(),
                eventId,
                hashMapOf<String, String>().also {
                    it["page_id"] = pageId
                    // Login state as "1"/"0" from isLogin, read at send time.
                    it[IF_LOADING] = isLogin()
                }
            )
        }

        /**
         * 统计事件 带参数
         * @param pageId 对应页面的ID
         * @param eventId 对应的事件ID
         */
        fun onEventLogIsPlay(
            pageId: String,
            eventId: String
        ) {
            val currentUser = UserInfoHelper.getCurrentUser()
            AnalyticsUtils.onEventWithParams(
                BaseApplication.getInstance(),
                eventId,
                hashMapOf<String, String>().also {
                    it["page_id"] = pageId
                    // Paid state as "1"/"0", the same encoding isPay uses.
                    it[IF_PAY] = if (currentUser. isPaid) YES_2 else NO_2
                }
            )
        }

        /**
         * 统计事件 带参数
         * @param eventId 对应的事件ID
         * @param pageId 对应页面的ID
         */
        fun onEventLogVideo(
            eventId: String,
            pageId: String,
            lessonId: Long,
            videoId: String?
        ) {
            AnalyticsUtils.onEventWithParams(
                BaseApplication.getInstance(),
                eventId,
                hashMapOf<String, String>().also {
                    it["page_id"] = pageId
                    // The Long is sent as its decimal text, for example 42 becomes "42".
                    it[LESSON_ID] = lessonId.toString()
                    // topic_id is left out entirely when videoId is null or empty; the check also
                    // lets videoId be stored as a non-null String.
                    if (!videoId.isNullOrEmpty()) {
                        it[TOPIC_ID] = videoId
                    }
                }
            )
        }

        /**
         * 统计事件 带参数
         * @param eventId 对应的事件ID
         * @param pageId 对应页面的ID
         * @param lessonId 课ID
         * @param videoId 专题课ID
         * @param status 状态 1 视频录制 2 相同视频 其他 关闭
         */
        fun onEventLogVideoBtnShowStatus(
            eventId: String,
            pageId: String,
            lessonId: Long,
            videoId: String?,
             status : Int
        ) {
            AnalyticsUtils.onEventWithParams(
                BaseApplication.getInstance(),
                eventId,
                hashMapOf<String, String>().also {
                    it["page_id"] = pageId
                    it[LESSON_ID] = lessonId.toString()
                    if (!videoId.isNullOrEmpty()) {
                        it[TOPIC_ID] = videoId
                    }
                    // Only 1 and 2 have their own labels; every other value, including 0 and
                    // negatives, is sent as "close".
                    it[STATUS] = when(status){
                        1 -> "videotake"
                        2 -> "samevideo"
                        else -> "close"
                    }
                }
            )
        }

        /**
         * 统计事件 带参数
         * @param eventId 对应的事件ID
         * @param pageId 对应页面的ID
         * @param lessonId 课ID
         * @param videoId 专题课ID
         * @param isSuccess 是否成功 true 成功
         */
        fun onEventLogVideoUploadStatus(
            eventId: String,
            pageId: String,
            lessonId: Long,
            videoId: String?,
            isSuccess: Boolean
        ) {
            AnalyticsUtils.onEventWithParams(
                BaseApplication.getInstance(),
                eventId,
                hashMapOf<String, String>().also {
                    it["page_id"] = pageId
                    it[LESSON_ID] = lessonId.toString()
                    if (!videoId.isNullOrEmpty()) {
                        it[TOPIC_ID] = videoId
                    }
                    // Success goes out as "Y"/"N", not "1"/"0".
                    it[IF_SUCCESS] = if(isSuccess) YES else NO
                }
            )
        }
    }
}
