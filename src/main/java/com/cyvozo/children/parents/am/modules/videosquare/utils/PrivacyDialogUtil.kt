/*
 * Tracks per-user consent to the video privacy policy as one comma-joined list of user keys in
 * shared preferences. fetchAgreePrivacy reads that list and setAgreePrivacy extends it.
 * checkPrivacy consults it and opens the dialog only when the current key is absent, and the
 * dialog callbacks hand the choice to the caller and log it. Agreeing in the dialog does not
 * record consent by itself, so the caller must call setAgreePrivacy.
 */
package com.cyvozo.children.parents.am.modules.videosquare.utils

import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.children.parents.am.widget.dialog.OnVideoPrivacyClickListener
import com.cyvozo.children.parents.am.widget.dialog.VideoPrivacyDialog
import com.cyvozo.lib_common.util.SpHelper

object PrivacyDialogUtil {
    /**弹出用户隐私政策Dialog*/
    private fun showPrivacyDialog(
        activity: FragmentActivity?,
        action: (Boolean) -> Unit,
        closeAction: () -> Unit
    ) {
        FullLinkHelper.onEvent("pop_agreement")
        // Without a live activity no dialog is shown, no listener is set and no callback ever runs,
        // but "pop_agreement" was already logged.
        VideoPrivacyDialog.showDialog(activity)?.privacyClickListener = (object: OnVideoPrivacyClickListener {
            override fun onNotAgree() {
                // The caller's callback runs before the analytics event is logged.
                action.invoke(false)
                FullLinkHelper.onEvent("disagree")
            }

            override fun onAgree() {
                action.invoke(true)
                FullLinkHelper.onEvent("agree")
            }

            override fun onClose() {
                // Closing is reported separately and logs nothing, so the caller can tell it apart
                // from a refusal.
                closeAction.invoke()
            }
        })
    }

    /**检查是否已同意隐私政策，未同意则弹出Dialog*/
    fun checkPrivacy(
        activity: FragmentActivity?,
        action: (Boolean) -> Unit,
        closeAction: () -> Unit) {
        // When the user key is already recorded, action receives false at once and no dialog or
        // event follows.
        if (fetchAgreePrivacy()) {
            action.invoke(false)
        } else {
            showPrivacyDialog(activity, action, closeAction)
        }
    }
    /**判断是否已经同意过隐私政策*/
    fun fetchAgreePrivacy(): Boolean {
        // A missing preference yields false, and keys match only whole, so key "12" does not match
        // stored "123".
        return SpHelper.getInstance().getString("sp_uid_agree_video_privacy")?.split(",")?.contains(UserInfoHelper.getUserKey()) ?: false
    }
    /**设置已经同意过隐私政策*/
    fun setAgreePrivacy() {
        val agreeStr = SpHelper.getInstance().getString("sp_uid_agree_video_privacy") ?: ""
        // Existing keys are not appended again, so for example "a,b" with key "c" becomes "a,b,c".
        if (!agreeStr.split(",").contains(UserInfoHelper.getUserKey()))
            SpHelper.getInstance().putString(
                "sp_uid_agree_video_privacy",
                "$agreeStr,${UserInfoHelper.getUserKey()}")
    }
}
