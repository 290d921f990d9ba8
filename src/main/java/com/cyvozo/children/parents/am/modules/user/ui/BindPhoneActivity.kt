package com.cyvozo.children.parents.am.modules.user.ui

import android.content.Intent
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.UserInfo
import com.cyvozo.children.parents.am.modules.user.ui.fragment.BindPhoneFragment
import com.cyvozo.children.parents.am.modules.user.ui.fragment.VerifyCodeInputFragment
import com.cyvozo.lib_common.base.ui.BaseActivity

/**
 * @description 绑定手机号码Activity
 */
class BindPhoneActivity : BaseActivity() {

    private var loginSuccessCallback: ((UserInfo) -> Unit)? = null
    override fun attachLayoutRes(): Int {
        return R.layout.activity_container
    }

    override fun initData() {
        // Missing extras fall back to empty strings, so the fragment always receives non-null ids.
        val openId = intent.getStringExtra("openId") ?: ""
        val unionId = intent.getStringExtra("unionId") ?: ""
        val wechatCode = intent.getStringExtra("wechat_code") ?: ""
        // This must be assigned before showBindPhoneFragment, because the callback is handed to
        // the fragment there, whether it is new or restored. On success it sends the user info as a local
        // broadcast to this process only, then closes the screen.
        loginSuccessCallback = {
            val localBroadcastManager = LocalBroadcastManager.getInstance(this)
            val intent = Intent("broadcast_bind_success")
            intent.putExtra("key_intent_user_info", it)
            localBroadcastManager.sendBroadcast(intent)
            finish()
        }
        showBindPhoneFragment(openId, unionId, wechatCode)

    }

    private fun showBindPhoneFragment(openId: String, unionId: String, wechatCode: String) {
        val tag = "bindPhone"
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        // If a fragment with this tag is already attached, it is kept and no second copy is added.
        if (fragment == null) {
            val bindPhoneFragment = BindPhoneFragment.newInstance(openId, unionId, wechatCode)
            bindPhoneFragment.successCallback = loginSuccessCallback
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            supportFragmentManager.beginTransaction()
                .replace(
                    com.airclass.children.parents.am.R.id.layout_container,
                    bindPhoneFragment,
                    tag
                )
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commitAllowingStateLoss()
        } else if (fragment is BindPhoneFragment) {
            fragment.successCallback = loginSuccessCallback
            // A restored code-entry step lost the callback the fragment handed it; it gets it here.
            fragment.childFragmentManager.fragments.filterIsInstance<VerifyCodeInputFragment>()
                .forEach { it.successCallback = loginSuccessCallback }
        }
    }
}
