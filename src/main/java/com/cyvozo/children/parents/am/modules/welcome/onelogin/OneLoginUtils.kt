package com.cyvozo.children.parents.am.modules.welcome.onelogin

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Carrier one-click login for the login judge screen. The carrier SDK (Geetest OneLogin) is not
 * part of this build, so no carrier can be reached: [requestToken] reports an error at once and
 * the screen falls back to the phone/code login, as it does on a phone without a SIM.
 * For local runs the setting [CARRIER_TOKEN_PROPERTY] (a system property, never set by the app)
 * stands for a carrier that vouches for this phone's number: its value is the token the carrier
 * hands out, which the gateway's oneLogin turns into the number's login.
 */
class OneLoginUtils(activity: Activity?, private val result: OneLoginResult?) {

    interface OneLoginResult {
        fun onUserCancel(containerActivity: Activity)
        fun onOneLoginError(message: String, reason: String)
        fun onSwitchLogin()
        fun onTokenSuccess(processId: String, token: String, authCode: String)
    }

    private val activityRef = WeakReference(activity)
    private var style = 0
    private var requesting = false

    /** The style (logo variant) the one-click page was opened with. */
    fun getLogoType(): Int = style

    fun setOneLoginStyle(mode: Int) {
        style = mode
    }

    /** Asks the carrier for a login token; without a reachable carrier this fails at once. */
    fun requestToken() {
        if (requesting) return
        requesting = true
        val token = System.getProperty(CARRIER_TOKEN_PROPERTY)
        if (token.isNullOrEmpty()) {
            result?.onOneLoginError("一键登录不可用", "carrier unreachable")
        } else {
            // a new auth process per request; the auth code is left empty, as carriers without one give it
            result?.onTokenSuccess(UUID.randomUUID().toString(), token, "")
        }
        requesting = false
    }

    /** Closes the one-click page, if one is open. */
    fun oneLoginEnd() {
        requesting = false
        activityRef.clear()
    }

    companion object {
        const val CARRIER_TOKEN_PROPERTY = "cyvozo.onelogin.carrierToken"

        private var attached: WeakReference<Activity>? = null

        /** The activity the one-click page is shown over. */
        @JvmStatic
        fun attachActivity(activity: Activity?) {
            attached = WeakReference(activity)
        }
    }
}
