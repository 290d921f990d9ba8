/*
 * Sends login-flow analytics events through AnalyticsUtils and works out how long a page stayed
 * open from its entrance and exit events. Each call to onEventWithParams first updates the shared
 * startTime and duration fields, then reports the event itself, and, when a duration was measured,
 * reports a second event named by EXIT_DURATION_EVENTS with the milliseconds as a string. One
 * timer in this object serves every page, so an exit measures from the latest entrance of any
 * page, and entrance and exit calls must come in order. getClientTypeValue returns "Apad" or
 * "Android", depending on whether DeviceUtils reports a tablet.
 */
package com.cyvozo.children.parents.user.event

import android.content.Context
import com.cyvozo.children.parents.am.util.DeviceUtils
import com.cyvozo.lib_common.util.AnalyticsUtils

object LoginEvent {
    fun getClientTypeValue(context: Context): String = if (DeviceUtils.isTablet(context)) "Apad" else "Android"

    /**
     * Passes a null map to onEventWithParams, so entrance and exit timing still applies to these
     * calls.
     */
    fun onEvent(context: Context, eventId: String) {
        onEventWithParams(context, eventId, null)
    }

    //-----------------------------------------------新手机号首页----------------------------------------------
    const val FILL_NUMBER_ENTRANCE = "fill_number_entrance"             //输入手机号页面进入
    const val FILL_NUMBER_EXIT = "fill_number_exit"                     //输入手机号页面退出
    const val FILL_NUMBER_DURATION = "fill_number_duration"             //输入手机号页面时长
    const val NUMBER_CLOSE_CLICK = "number_close_click"                 //手机号输入页面关闭按钮点击
    const val NUMBER_CODE_LOGIN_CLICK = "number_code_login_click"       //手机号输入页面验证码登录按钮点击
    const val NUMBER_ACQUIRE_CODE_CLICK = "number_acquire_code_click"   //获取安全验证码按钮点击
    const val NUMBER_PRIVACY_CLICK = "number_privacy_click"             //用户协议隐私政策点击
    const val APPLOGIN_OTHER_WX = "applogin_other_wx"                   //微信三方登录点击

    //-------------------------------------------获取安全验证码页面--------------------------------------------
    const val SECURITY_PAGE_ENTRANCE = "security_page_entrance"     //页面进入
    const val SECURITY_PAGE_EXIT = "security_page_exit"             //页面退出
    const val SECURITY_PAGE_DURATION = "security_page_duration"     //页面时长
    const val SECURITY_RETURN_CLICK = "security_return_click"       //返回按钮点击
    const val SECURITY_ACQUIRE_CODE_CLICK = "security_acquire_code_click"  //获取安全验证码按钮点击

    //------------------------------------------- 验证码登录 ---------------------------
    const val CODE_LOGIN_ENTRANCE = "code_login_entrance"  //验证码登录页面进入
    const val CODE_LOGIN_EXIT = "code_login_exit"          //验证码登录页面退出
    const val CODE_LOGIN_DURATION = "code_login_duration"  //验证码登录页面时长
    const val LOGIN_CLOSE_CLICK = "login_close_click"      //关闭按钮点击
    const val LOGIN_CLICK = "login_click"                  //登录按钮点击
    const val CODE_RESET_CLICK = "code_reset_click"        //重新获取验证码按钮点击
    const val SECURITY_LOGIN_CLICK = "security_login_click"


    // 埋点参数
    const val LOGIN_STU = "login_stu"
    const val LOGIN_CHANNEL = "login_channel"           //登录渠道
    const val CLIENT_TYPE = "client_type"               //客户端类型
    /**
     * The LOGIN_TYPE_* values are strings, so they fit the String-to-String parameter maps that
     * onEventWithParams takes.
     */
    const val LOGIN_TYPE_0 = "0"
    const val LOGIN_TYPE_1 = "1"
    const val LOGIN_TYPE_2 = "2"
    const val LOGIN_TYPE_3 = "3"
    const val LOGIN_TYPE_4 = "4"

    /**
     * 安全验证码获取页面事件
     */
    const val SECURITY_ACQUIRE_ENTRANCE = "security_acquire_entrance" //安全验证码页面进入
    const val SECURITY_ACQUIRE_EXIT = "security_acquire_exit"         //安全验证码页面退出
    const val SECURITY_ACQUIRE_DURATION = "security_acquire_duration" //安全验证码页面时长
    const val CODERESET_SECURITY_REACQUIRE_CLICK = "codereset_security_reaquire_clcik"
    const val CODERESET_SECURITY_RETURN_CLICK = "codereset_security_return_click"
    const val CODERESET_SECURITY_FINISH_CLICK = "codereset_security_finish_click"

    /**
     * 重新输入手机号页面事件
     */
    const val RENUMBER_INPUT_ENTRANCE = "renumber_input_entrance" //重新输入手机号页面进入
    const val RENUMBER_INPUT_EXIT = "renumber_input_exit"         //重新输入手机号页面退出
    const val RENUMBER_INPUT_DURATION = "renumber_input_duration" //重新输入手机号页面时长
    const val RENUMBER_RETURN_CLICK = "renumber_return_click"     //重新输入手机号返回按钮点击
    const val RENUMBER_NEXT_CLICK = "renumber_next_click"         //重新输入手机号下一步按钮点击

    /**
     * Maps each exit event to the duration event sent after it. The keys are exactly the five exit
     * ids matched in onEventWithParams, so the lookup there finds a name whenever duration is
     * nonzero.
     */
    private val EXIT_DURATION_EVENTS = mapOf(
        FILL_NUMBER_EXIT to FILL_NUMBER_DURATION,
        SECURITY_PAGE_EXIT to SECURITY_PAGE_DURATION,
        CODE_LOGIN_EXIT to CODE_LOGIN_DURATION,
        RENUMBER_INPUT_EXIT to RENUMBER_INPUT_DURATION,
        SECURITY_ACQUIRE_EXIT to SECURITY_ACQUIRE_DURATION
    )

    /**
     * Time in ms of the latest entrance event, shared by all pages. It stays 0 until an entrance
     * is seen, so an exit before any entrance measures from 0.
     */
    private var startTime: Long = 0L

    /**
     * Reassigned on every call: elapsed ms for exit events and 0 otherwise. A nonzero value is
     * what triggers the extra duration report.
     */
    private var duration: Long = 0L

    // 页面进入时开始计时，退出时额外上报对应的时长事件
    fun onEventWithParams(context: Context, eventId: String, map: HashMap<String, String>? = null) {
        // The else branch clears duration, so a duration left over from an earlier exit is never
        // reported again for a later, unrelated event.
        when (eventId) {
            LoginEvent.FILL_NUMBER_ENTRANCE, LoginEvent.RENUMBER_INPUT_ENTRANCE, LoginEvent.SECURITY_PAGE_ENTRANCE,
            LoginEvent.CODE_LOGIN_ENTRANCE, LoginEvent.SECURITY_ACQUIRE_ENTRANCE -> {
                // Each entrance restarts the timer, so a second entrance before the exit discards
                // the earlier start.
                startTime = System.currentTimeMillis()
                duration = 0
            }
            // Example: an entrance at 1,000 ms and an exit at 4,500 ms give a duration of 3500,
            // reported as "3500" under the matching duration event.
            LoginEvent.FILL_NUMBER_EXIT, LoginEvent.RENUMBER_INPUT_EXIT, LoginEvent.SECURITY_PAGE_EXIT,
            LoginEvent.CODE_LOGIN_EXIT, LoginEvent.SECURITY_ACQUIRE_EXIT -> duration = System.currentTimeMillis() - startTime
            else -> duration = 0
        }
        // The event itself is always reported first, with the caller's map, which may be null.
        AnalyticsUtils.onEventWithParams(context, eventId, map)
        // Skips the extra report for non-exit events, and for an exit in the same millisecond as
        // its entrance, because both leave duration at 0.
        if (duration != 0L) {
            // The duration event carries only a new map holding the duration; the caller's map is
            // not passed along with it.
            AnalyticsUtils.onEventWithParams(context, EXIT_DURATION_EVENTS[eventId], hashMapOf("duration" to duration.toString()))
        }
    }
}
