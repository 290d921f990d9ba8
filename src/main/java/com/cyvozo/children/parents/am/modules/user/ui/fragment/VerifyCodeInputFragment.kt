/*
 * Shows a screen for entering a verification code sent to a mobile number, then either logs in or
 * binds that phone, depending on the mode passed in the arguments. newInstance keeps the
 * FragmentManager and packs the mode, mobile, area and optional openId/unionId/wechatCode into the
 * arguments, which initViews reads back into fields. initListener then wires the code view, the
 * resend countdown and the login button. When the code view reports a complete code, mVerifyCode
 * is filled and the button is enabled. A click builds a LoginBody for the presenter's login or
 * bindPhone, and the presenter answers through loginSuccess, which forwards to successCallback, or
 * loginError, which clears the input.
 */
package com.cyvozo.children.parents.am.modules.user.ui.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.UserInfo
import com.cyvozo.children.parents.am.api.body.LoginBody
import com.cyvozo.children.parents.am.di.component.VideoLessonComponentImpl
import com.cyvozo.children.parents.contract.VerifyCodeInputContract
import com.cyvozo.children.parents.user.event.LoginEvent
import com.cyvozo.children.parents.am.modules.user.presenter.VerifyCodeInputPresenter
import com.cyvozo.children.parents.am.modules.user.ui.VerificationCodeView
import com.cyvozo.children.parents.am.widget.view.CountDownTextView
import com.cyvozo.children.parents.am.util.GeetestManager as BehaviorValidateHelper
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.util.InputMethodUtils
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.util.ThreadUtils
import com.cyvozo.lib_common.widgt.StatusBarUtils
import kotlinx.android.synthetic.main.fragment_verifycode_input.*

class VerifyCodeInputFragment : BaseMvpFragment<VerifyCodeInputContract.IView, VerifyCodeInputPresenter>(),
        VerifyCodeInputContract.IView {

    companion object {
        const val MODE_CODE_LOGIN = 3
        const val MODE_BIND_PHONE = 4
        const val KEY_MODE = "keu_mode"
        const val KEY_MOBILE = "key_mobile"
        const val KEY_AREA = "key_area"
        const val KEY_OPENID = "key_openid"
        const val KEY_UNIONID = "key_unionid"
        const val KEY_WECHAT_CODE = "key_wechat_code"

        fun newInstance(fm: FragmentManager, verifyType: Int, mobile: String, area: String,
                        openId: String? = null, unionId: String? = null, wechatCode: String? = null): VerifyCodeInputFragment {
            val verifyCodeInputFragment = VerifyCodeInputFragment()
            // fm is kept only in a field, not in the arguments bundle, so it is not restored
            // together with the arguments; null ids are stored as null and become "" in initViews.
            verifyCodeInputFragment.fm = fm
            verifyCodeInputFragment.arguments = bundleOf(
                    KEY_MODE to verifyType,
                    KEY_MOBILE to mobile,
                    KEY_AREA to area,
                    KEY_OPENID to openId,
                    KEY_UNIONID to unionId,
                    KEY_WECHAT_CODE to wechatCode
            )
            return verifyCodeInputFragment
        }
    }

    // Used only to hide this fragment when the toolbar's back button is clicked.
    private var fm: FragmentManager? = null
    var successCallback: ((UserInfo) -> Unit)? = null
    // Receives false when a resend starts the countdown and true when the countdown finishes, so
    // the host can track whether sending is allowed.
    var canSendCallBack: ((Boolean) -> Unit)? = null

    // Created on the first resend click and reused for later resends.
    private var behaviorValidateHelper: BehaviorValidateHelper? = null
    // Holds the value from the most recent onCodeComplete; onCodeIncomplete leaves it as it was
    // but disables the button instead.
    private var mVerifyCode: String = ""
    private var mAccount: String = ""
    // Default used when the arguments carry no area.
    private var mArea: String = "86"
    private var mOpenId: String = ""
    private var mUnionId: String = ""
    private var mWechatCode: String = ""
    private var mVerifyType: Int = MODE_CODE_LOGIN

    /**
     * 初始化依赖注入
     */
    override fun initInjector() {
        VideoLessonComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun loginSuccess(userInfo: UserInfo) {
        if (mVerifyType == MODE_CODE_LOGIN) {
            // With the defaults (true, false), a first code login writes the flag as false, so
            // later calls read false and skip the write.
            val isFirstCodeLogin = SpHelper.getInstance().getBoolean("sp_first_code_login_key", true)
            val hasLogon = SpHelper.getInstance().getBoolean("sp_has_logon_key", false)
            if (isFirstCodeLogin && !hasLogon) {
                SpHelper.getInstance().putBoolean("sp_first_code_login_key", false)
            }
            FullLinkHelper.onEventImmeWithMap("old_code_login")
        }
        successCallback?.invoke(userInfo)
    }

    override fun loginError() {
        login_verifyCode_input.clearCode()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            hideSoftInput()
        } else {
            requestFocus()
            // context!! throws if the fragment is not attached when it is shown again.
            LoginEvent.onEvent(context!!, "security_acquire_entrance")
        }
    }

    /**
     * 监听验证码输入
     */
    private fun listenCodeInput() {
        // The 60-second countdown starts as soon as the listeners are installed, before any resend
        // click.
        login_verifyCode_reGet.startCountDown(60)
        login_verifyCode_reGet.setOnCountDownComplete { canSendCallBack?.invoke(true) }
        // The button stays disabled until the code view reports a complete code.
        setLoginButton(false)
        login_verifyCode_input.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            override fun onCodeComplete(view: View?, content: String) {
                setLoginButton(true)
                mVerifyCode = content
            }

            override fun onCodeIncomplete(view: View?, code: String?) {
                setLoginButton(false)
            }
        })
    }

    /**
     * 按钮 使能否
     */
    fun setLoginButton(enable: Boolean) {
        if (enable) {
            login_button.isEnabled = true
            login_button.alpha = 1f
        } else {
            login_button.isEnabled = false
            login_button.alpha = 0.4f
        }
    }

    private fun clickReSendVerifyCode() {
        login_verifyCode_reGet.setOnClickListener(CountDownTextView.OnCountDownClickListener {
            // A resend restarts the countdown, tells the host that sending is blocked, and clears
            // any partly typed code before asking the presenter to send.
            login_verifyCode_reGet.startCountDown(60)
            canSendCallBack?.invoke(false)
            if (mVerifyType == MODE_CODE_LOGIN) {
                LoginEvent.onEvent(context!!, "security_acquire_code_click")
            }
            login_verifyCode_input.clearCode()
            // The helper is built only once, with the application's service provider and this
            // fragment.
            if (behaviorValidateHelper == null) {
                behaviorValidateHelper = BehaviorValidateHelper(context, ZmChildParentsApplication.getAppComponent().getServiceProvider(), this)
            }
            presenter.sendCode(mArea, mAccount, 1, behaviorValidateHelper!!)
        })
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_verifycode_input
    }

    override fun initViews() {
        // The fallback keeps MODE_CODE_LOGIN (3) both when there are no arguments and when the key
        // is missing.
        mVerifyType = arguments?.getInt(KEY_MODE, mVerifyType) ?: mVerifyType
        mAccount = arguments?.getString(KEY_MOBILE, "") ?: ""
        mArea = arguments?.getString(KEY_AREA, mArea) ?: mArea
        mOpenId = arguments?.getString(KEY_OPENID) ?: ""
        mUnionId = arguments?.getString(KEY_UNIONID) ?: ""
        mWechatCode = arguments?.getString(KEY_WECHAT_CODE) ?: ""
        val spanStr = resources.getString(R.string.login_verify_code_send)
        // The mobile number fills the placeholder in the string resource.
        val str = String.format(spanStr, mAccount)
        val content = SpannableString(str)
        val gray3_333333 = Color.parseColor("#333333")
        // Colors the text from character index 7 to the end; setSpan needs the formatted text to
        // be at least 7 characters long.
        content.setSpan(ForegroundColorSpan(gray3_333333), 7, content.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        top_subTitle.text = content
        if (mVerifyType == MODE_CODE_LOGIN) {
            LoginEvent.onEvent(context!!, "security_page_entrance")
        }

        StatusBarUtils.setToolbarStatusBar(requireActivity(), 0, code_toolbar)
    }

    override fun initData() {
        requestFocus()
    }

    private fun requestFocus() {
        //第一个是0
        login_verifyCode_input.getChildAt(0).requestFocus()
        //键盘弹出来
        showSoftKeyBoard()
    }

    private fun showSoftKeyBoard() {
        activity?.let { activity ->
            ThreadUtils.runDelayed(Runnable {
                val inputMethodManager = InputMethodUtils.getInputMethodManager(activity)
                inputMethodManager.showSoftInput(activity.login_verifyCode_input.getChildAt(0), 0)
            }, 200)
        }
    }

    override fun initListener() {
        code_toolbar.setLeftClickListener {
            hideOrRemoveVerifyCodeInputFragment()
            LoginEvent.onEvent(context!!, "security_return_click")
            LoginEvent.onEvent(context!!, "security_page_exit")
        }
        listenCodeInput()
        clickReSendVerifyCode()
        login_button.setOnClickListener {
            if (!login_button.isGradientEnable()) return@setOnClickListener
            hideSoftInput()
            // The body carries the current time in milliseconds and the mode along with the
            // account, code and area.
            val body = LoginBody(mAccount, mVerifyCode, System.currentTimeMillis(), mVerifyType, mArea)
            // Only the two declared modes send a request; for any other mode, a click only hides
            // the keyboard.
            when (mVerifyType) {
                MODE_CODE_LOGIN -> {
                    LoginEvent.onEvent(context!!, "security_login_click")
                    presenter.login(body)
                }
                MODE_BIND_PHONE -> {
                    // In bind mode the three ids are added, and each is "" when it was not passed
                    // to newInstance.
                    body.openid = mOpenId
                    body.unionid = mUnionId
                    body.wechatCode = mWechatCode
                    presenter.bindPhone(body)
                }
            }
        }
    }

    /**
     *  隐藏键盘
     */
    private fun hideSoftInput() {
        activity?.let { activity ->
            val inputMethodManager = InputMethodUtils.getInputMethodManager(activity)
            // Uses the decor view's window token, so the keyboard closes whichever view has focus.
            inputMethodManager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        }
    }

    /**
     * 隐藏验证码输入框
     */
    private fun hideOrRemoveVerifyCodeInputFragment() {
        // When fm is null, nothing happens; commitAllowingStateLoss lets the hide run even after
        // the state has been saved.
        fm?.let { fm ->
            fm.beginTransaction().hide(this).commitAllowingStateLoss()
        }
    }
}
