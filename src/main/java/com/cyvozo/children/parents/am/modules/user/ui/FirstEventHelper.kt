/*
 * Keeps in-memory user flags (first app open, login, new user, paid, test lesson status) and turns
 * them into string maps for analytics event parameters. init seeds the first-open and login flags
 * from storage and the user helper, and the refresh methods update the flags later. Each getter
 * builds a fresh map from the current values.
 */
package com.cyvozo.children.parents.am.modules.user.ui

import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.util.SpHelper

object FirstEventHelper {

    /**
     * Flags are sent as Y/N under the if_ keys and as 1/0 under the is_ keys.
     */
    private const val YES = "Y"
    private const val NO = "N"
    private const val YES_NUM = "1"
    private const val NO_NUM = "0"

    private const val IF_FIRST = "if_first"
    private const val IF_NEW_USER = "if_new"
    private const val IF_LOADING = "if_loading"
    private const val IF_PAY = "if_pay"
    private const val IS_LOGIN = "is_login"
    private const val IS_PAY = "is_pay"
    /**
     * app是否首次打开
     */
    private var firstOpenApp = true

    /**
     * These stay false or 0 until init or a refresh method sets them, so the maps report N/0
     * before that.
     */
    private var isLogin = false
    private var isNewUser = false
    private var isPaid = false
    private var testLessonStatus = 0

    /**
     * 埋点通用参数
     */
    fun getEventParams() = hashMapOf(
        IF_NEW_USER to if (isNewUser) YES else NO,
        IF_LOADING to if (isLogin) YES else NO,
        IF_PAY to if (isPaid) YES else NO,
        IS_LOGIN to if (isLogin) YES_NUM else NO_NUM,
        IS_PAY to if (isPaid) YES_NUM else NO_NUM
    )
    /**
     * 埋点参数：首次打开与新用户
     */
    fun getEventParamsNewUser() = hashMapOf(
        IF_FIRST to if (firstOpenApp) YES else NO,
        IF_NEW_USER to if (isNewUser) YES else NO
    )

    /**
     * The status is sent as its decimal string, e.g. 3 becomes code="3".
     */
    fun getTestLessonStatus() = hashMapOf(
        "code" to testLessonStatus.toString()
    )

    /**
     * 初始化
     */
    fun init() {
        // Replaces the initial true with the stored value, so getEventParamsNewUser reflects
        // storage only after init has run.
        firstOpenApp = SpHelper.getInstance().getBoolean("sp_first_open_app_key", false)
        isLogin = UserInfoHelper.isLoggedIn()
    }

    /**
     * Login is re-read from UserInfoHelper instead of being passed in, and isNewUser is set only
     * here.
     */
    fun refreshLoginStatus(newUser: Boolean) {
        isLogin = UserInfoHelper.isLoggedIn()
        isNewUser = newUser
    }

    fun refreshPaidStatus(paid: Boolean) {
        this.isPaid = paid
    }

    fun refreshTestLessonStatus(status: Int) {
        this.testLessonStatus = status
    }
}
