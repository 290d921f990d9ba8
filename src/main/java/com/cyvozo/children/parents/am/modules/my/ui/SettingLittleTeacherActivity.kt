/*
 * Shows one switch whose state is the inverse of a video secret flag, read and written through
 * SecretSettingFragment. currentCheckStatus mirrors what setSwitch last applied. The listener then
 * ignores changes made by setSwitch and handles only user toggles.
 */
package com.cyvozo.children.parents.am.modules.my.ui

import android.widget.CompoundButton

import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.videosquare.preview.SecretSettingFragment
import com.cyvozo.children.parents.am.modules.videosquare.utils.PrivacyDialogUtil
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.util.SpHelper
import kotlinx.android.synthetic.main.activity_setting_little_teacher.*

class SettingLittleTeacherActivity : BaseActivity() {

    private var currentCheckStatus = false

    override fun attachLayoutRes(): Int {
        return R.layout.activity_setting_little_teacher
    }

    override fun initData() {
        SecretSettingFragment.getVideoSecret(supportFragmentManager) { isSecret ->
            setSwitch(isSecret)
        }
    }

    override fun initListener() {
        switch_secret.setOnCheckedChangeListener { button, b ->
            onSecretSwitchChecked(button, b)
        }
    }

    // On a user toggle it stores 1 or 0, marks privacy agreed and requests secret = !b, so turning
    // the switch on requests false. The callback re-syncs the switch.
    private fun onSecretSwitchChecked(button: CompoundButton?, b: Boolean) {
        if (currentCheckStatus == b) {
            return
        }
        SpHelper.getInstance().putInt("sp_agree_video_open", if (b) 1 else 0)
        PrivacyDialogUtil.setAgreePrivacy()
        SecretSettingFragment.updateVideoSecret(supportFragmentManager, !b) { isSecret ->
            setSwitch(isSecret)
        }

    }

    private fun setSwitch(isSecret: Boolean) {
        // Set before isChecked so the listener call triggered by the next line returns early.
        currentCheckStatus = !isSecret
        switch_secret.isChecked = !isSecret
    }
}
