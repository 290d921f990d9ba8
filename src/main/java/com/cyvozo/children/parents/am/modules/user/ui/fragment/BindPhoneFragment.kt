/*
 * Collects a phone number to bind to the WeChat identity passed in the arguments, and sends a
 * verification code once the number is valid and the agreement box is ticked. A successful send
 * swaps in a code-entry child fragment. The area code returned by the country picker decides both
 * the input length limit and the validity rule. Text changes and picker results both re-run
 * setLoginButton, so the button's enabled state follows the input. The host's successCallback is
 * copied into the child fragment at send time, so it must be assigned before a code is sent.
 */
package com.cyvozo.children.parents.am.modules.user.ui.fragment

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.ToastUtils
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.UserInfo
import com.cyvozo.children.parents.am.di.component.DaggerBindPhoneComponent
import com.cyvozo.children.parents.am.di.module.FragmentApiModule
import com.cyvozo.children.parents.contract.BindPhoneContract
import com.cyvozo.children.parents.am.modules.user.presenter.BindPhonePresenter
import com.cyvozo.children.parents.am.modules.user.ui.BindPhoneActivity
import com.cyvozo.children.parents.am.modules.user.ui.CountrySelectActivity
import com.cyvozo.children.parents.am.modules.user.ui.ViewAnimUtils
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.util.GeetestManager as BehaviorValidateHelper
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.utils.setClickableSpans
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.InputMethodUtils
import com.cyvozo.lib_common.util.ThreadUtils
import com.cyvozo.lib_common.widgt.StatusBarUtils
import kotlinx.android.synthetic.main.fragment_bind_phone.*
import javax.inject.Inject

class BindPhoneFragment: BaseMvpFragment<BindPhoneContract.IView, BindPhonePresenter>
    (), BindPhoneContract.IView {

    companion object {
        /**
         * Stores the three ids under the keys below; initData reads them back, with "" when a key
         * is missing.
         */
        fun newInstance(openId: String, unionId: String, wechatCode: String): BindPhoneFragment {
            val fragment = BindPhoneFragment()
            fragment.arguments = bundleOf(
                KEY_OPENID to openId, KEY_UNIONID to unionId, KEY_WECHAT_CODE to wechatCode)
            return fragment
        }

        const val KEY_OPENID = "openId"
        const val KEY_UNIONID = "unionId"
        const val KEY_WECHAT_CODE = "wechat_code"
    }

    /**
     * "86" is the mainland case; any other value, including "" from a picker result without
     * "code_send", makes isOversea true.
     */
    private var areaCode = "86"
    private var privacyAnimator: ValueAnimator? = null
    private var openId: String = ""
    private var unionId: String = ""
    private var wechatCode: String = ""

    /**
     * Never invoked here. It is forwarded to VerifyCodeInputFragment in onCodeSendSuccess, so
     * reassigning it after the child exists does not reach that child.
     */
    var successCallback: ((UserInfo) -> Unit)? = null

    @Inject
    lateinit var behaviorValidateHelper: BehaviorValidateHelper

    override fun attachLayoutRes(): Int = R.layout.fragment_bind_phone

    /**
     * Runs after the presenter's sendCode succeeds. It builds the child from the current number,
     * area code and ids and replaces layout_container through this fragment's own
     * childFragmentManager. commitAllowingStateLoss lets the swap go ahead even after state has
     * been saved.
     */
    override fun onCodeSendSuccess() {
        childFragmentManager.beginTransaction().apply {
            val fragment = VerifyCodeInputFragment.newInstance(
                childFragmentManager, 4,
                et_mobile.text?.toString() ?: "", areaCode, openId, unionId, wechatCode)
            fragment.successCallback = this@BindPhoneFragment.successCallback
            replace(com.airclass.children.parents.am.R.id.layout_container, fragment)
        }.commitAllowingStateLoss()

    }

    /**
     * The ids are read after the view setup. None of these setup calls use them; only
     * onCodeSendSuccess needs them later.
     */
    override fun initData() {
        focusMobileInput()
        setupAgreementText()
        setLoginButton()
        StatusBarUtils.setTranslucentForView(requireActivity(), 0, bind_toolbar)
        openId = arguments?.getString(KEY_OPENID,"") ?: ""
        unionId = arguments?.getString(KEY_UNIONID,"") ?: ""
        wechatCode = arguments?.getString(KEY_WECHAT_CODE,"") ?: ""
    }

    override fun initInjector() {
        DaggerBindPhoneComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .fragmentApiModule(FragmentApiModule(this))
                .build()
                .inject(this)
    }

    override fun initListener() {
        bind_button.setOnClickListener {
            hideSoftInput()
            // With the box unticked, checkCheckBox shows a toast and shakes the box instead, and
            // no request is made.
            if (checkCheckBox()) {
                presenter.sendCode(areaCode, et_mobile.text?.toString() ?: "", behaviorValidateHelper)
            }
        }
        // Inside BindPhoneActivity, back finishes the whole activity. Under any other host, the
        // fragment only removes itself from the activity's fragment manager with a close
        // transition.
        bind_toolbar.setLeftClickListener {
            activity?.let { activity ->
                if (activity is BindPhoneActivity) {
                    activity.finish()
                } else {
                    activity.supportFragmentManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                            .remove(this)
                            .commitAllowingStateLoss()
                }
            }
        }
        iv_mobile_clear.setOnClickListener {
            iv_mobile_clear.makeGone()
            et_mobile.setText("")
        }
        bindCountrySelect()
        listenMobileInput()
    }

    private fun setupAgreementText() {
        val userAgreement = getString(R.string.user_agreement)
        val privacyAgreement = getString(R.string.privacy_agreement)
        val fullText = getString(R.string.privacy_checkbox)
        // Each pair links a substring of fullText to a click action that opens the matching page.
        // setClickableSpans colours those parts with the link colour.
        val agreements = arrayOf(
            userAgreement to { ->
                routingWeb("https://agreement.example/agreement/user/", "用户协议")
            },
            privacyAgreement to { ->
                routingWeb("https://agreement.example/agreement/policy/", "隐私政策")
            }
        )
        privacy_check.setClickableSpans(fullText, agreements, ContextCompat.getColor(context!!, R.color.common_color_link))
        // The selected state serves as the tick mark, and checkCheckBox reads it before any code
        // is sent.
        privacy_check.setOnClickListener {
            it.isSelected = !it.isSelected
        }
    }

    /**
     * Passes url and title to WebPageActivity as "linkUrl" and "linkTitle", opened in a mode that
     * allows going back.
     */
    fun routingWeb(url: String?, title: String?) {
        Bundle().apply {
            putString("linkUrl", url)
            putString("linkTitle", title)
            go2Next(WebPageActivity::class.java, NavigationMode.CAN_BACK.setBundle(this))
        }
    }

    /**
     * Checks length only, not digits. With "86", an 11-character number passes and 10 characters
     * fail. With "1", a single character passes. Null text never equals 11, and it counts as 0 in
     * the oversea branch.
     */
    private fun isMobileValid(): Boolean {
        return if (!isOversea() && et_mobile.text?.length == 11 ||
                isOversea() && (et_mobile.text?.length ?: 0) > 0) {
            true
        } else {
            false
        }
    }

    private fun isOversea(): Boolean = areaCode != "86"

    private fun listenMobileInput() {

        // Only afterTextChanged acts. It shows the clear icon for non-empty text and recomputes
        // the button state on every edit, including the clear button's setText("").
        et_mobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    iv_mobile_clear.makeGone()
                } else {
                    iv_mobile_clear.makeVisible()
                }
                setLoginButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun focusMobileInput() {
        et_mobile.requestFocus()
    }

    /**
     * A disabled button is also dimmed to 0.4 alpha, so the look matches the enabled state.
     */
    private fun setLoginButton() {
        if (isMobileValid()) {
            bind_button.isEnabled = true
            bind_button.alpha = 1f
        } else {
            bind_button.isEnabled = false
            bind_button.alpha = 0.4f
        }
    }

    private fun bindCountrySelect() {
        tv_countryCode.setOnClickListener {
            startActivityForResult(Intent(context, CountrySelectActivity::class.java), 10)
        }
    }

    /**
     * Request 10 matches bindCountrySelect, and result code 11 is the only one accepted from the
     * picker. areaCode is set first so that setMobileInputLength and setLoginButton both see the
     * new region.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the country picker started in bindCountrySelect()
        if (requestCode == 10 && resultCode == 11 && data != null) {
            data.extras?.let { bundle ->
                areaCode = bundle.getString("code_send") ?: ""
                setMobileInputLength()
                setLoginButton()
                tv_countryCode.text = bundle.getString("code_show")
            }
        }
    }

    // Oversea numbers may be up to 16 digits, mainland numbers 11
    private fun setMobileInputLength() {
        // Replaces any earlier filters on the field with a single length limit for the current
        // region.
        if (isOversea()) {
            et_mobile.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(
                    16))
        } else {
            et_mobile.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(
                    11))
        }
    }

    override fun onDestroy() {
        // Ends a shake that is still going, so the animator does not keep driving privacy_check
        // after the fragment is destroyed.
        if (privacyAnimator != null && (privacyAnimator!!.isStarted || privacyAnimator!!.isRunning)) {
            privacyAnimator!!.end()
        }
        super.onDestroy()
    }

    private fun showSoftKeyBoard() {
        activity?.let {
            ThreadUtils.postDelayed({
                InputMethodUtils.getInputMethodManager(it).showSoftInput(it.findViewById<EditText>(R.id.et_mobile), 0)
            }, 200)
        }
    }

    private fun hideSoftInput() {
        activity?.let { InputMethodUtils.getInputMethodManager(it).hideSoftInputFromWindow(it.window.decorView.windowToken, 0) }
    }

    /**
     * Returns whether the box is ticked. When it is not, a new shake starts only if none exists or
     * the last one is no longer started, so repeated taps do not stack animations.
     */
    private fun checkCheckBox(): Boolean {
        return if (!privacy_check.isSelected) {
            ToastUtils.showShort("请勾选同意《ExampleApp用户协议》《隐私条款》")
            if (privacyAnimator == null || !privacyAnimator!!.isStarted) {
                privacyAnimator = ViewAnimUtils.shakeHorizontal(privacy_check)
            }
            false
        } else {
            true
        }
    }

}
