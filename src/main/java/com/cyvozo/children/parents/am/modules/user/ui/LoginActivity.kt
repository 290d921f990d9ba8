/*
 * Runs the login screen for phone accounts in two modes, verification code (ACTION_CHECK_PHONE)
 * and password (ACTION_LOGIN_PWD), plus a WeChat entry. Text watchers enable the login button only
 * when the number fits the area-code rule and, in password mode, the password is long enough. Each
 * tap on the button first requires the privacy box to be ticked. In code mode the presenter
 * requests a code through behaviorValidateHelper, and onBehaviorValidated leads to
 * VerifyCodeInputFragment, while a WeChat login may open BindPhoneFragment. Both fragments hold
 * loginSuccessCallback, so they and the presenter all end in onLoginSuccess, which applies the
 * login, sends analytics, sets SpHelper flags and then routes on to the free-course page,
 * MainActivity or the previous screen.
 */
package com.cyvozo.children.parents.am.modules.user.ui

import com.toptechs.libaction.action.ActionDispatcher
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateSuccessInfo
import com.cyvozo.children.parents.aidl.api.bean.UserInfo
import com.cyvozo.children.parents.am.event.MainSelectTabEvent
import com.cyvozo.children.parents.am.event.RefreshEvent
import com.cyvozo.children.parents.am.event.WeChatCodeEvent
import com.cyvozo.children.parents.am.di.component.LoginComponent
import com.cyvozo.children.parents.am.di.module.FragmentApiModule
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity
import com.cyvozo.children.parents.am.modules.user.ui.fragment.BindPhoneFragment
import com.cyvozo.children.parents.am.modules.user.ui.fragment.VerifyCodeInputFragment
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.modules.welcome.SplashViewModel
import com.cyvozo.children.parents.contract.LoginContract
import com.cyvozo.children.parents.am.user.helper.CheckLoginHelper
import com.cyvozo.children.parents.am.user.presenter.LoginPresenter
import com.cyvozo.children.parents.am.user.helper.BannerCache
import com.cyvozo.children.parents.user.event.LoginEvent
import com.cyvozo.children.parents.am.util.FacebookLogEventHelper
import com.cyvozo.children.parents.am.util.GeetestManager
import com.cyvozo.children.parents.am.util.LoginHelper
import com.cyvozo.children.parents.am.utils.OtherLoginUtils
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.utils.setClickableSpans
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.children.parents.am.widget.CommonToolBar
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.ActivityUtils
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.SoftInputUtil
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.net.HeaderStore
import com.cyvozo.lib_common.widgt.CommonButton
import com.cyvozo.lib_common.widgt.StatusBarUtils
import com.cyvozo.track.event.ZMTrack
import kotlinx.android.synthetic.main.activity_login.*
import javax.inject.Inject
import kotlin.random.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseMvpActivity<LoginContract.View, LoginPresenter>(), LoginContract.View {

    /**
     * Shake animation started by checkPrivacyAgreement; kept so a shake already started is not
     * restarted and so onDestroy can end it.
     */
    private var mPrivateAnim: ValueAnimator? = null

    @Inject
    lateinit var behaviorValidateHelper: GeetestManager

    @Inject
    lateinit var requestHeaderHelper: HeaderStore


    /**
     * Current mode, set only by showLoginWithVerifyCode and showLoginWithPwd; the button, back,
     * country and forgot-password handlers all branch on it.
     */
    private var mAction = ACTION_CHECK_PHONE

    /**
     * Area code digits without the display prefix; "86" makes the number domestic (exactly 11
     * digits), any other value, the empty string included, counts as overseas (1 to 16 digits).
     */
    private var mAreaCode = DEFAULT_AREA

    /**
     * True when validation status is not 1 or onNewIntent gets flag 1; onLoginSuccess then sends
     * registration events instead of the first-login event.
     */
    private var newUser = false


    /**
     * From the "is_go_home_key" extra; when true, success and close both go to MainActivity
     * through checkIsGoMainActivity instead of going back.
     */
    private var isGoHome = false

    /**
     * From "key_skip_free_course"; when true, users who have neither booked nor paid are not sent
     * to the free-course page.
     */
    private var isSkipFreeCourse = false

    /**
     * Launch extras, kept so jumpMainWithSelectHome can read "position" on close.
     */
    private var bundle: Bundle? = null



    /**
     * Set only when the keep-user dialog is confirmed, and passed to MainActivity as
     * "key_hide_free_course".
     */
    private var mHideFreeCourse = false

    /**
     * Login channel sent with analytics: "2" code, "1" password, "4" WeChat.
     */
    private var paramLoginType = "2"
    /**
     * Up to five recent accounts, null until isAccountSaved first loads them; saveAccounts does
     * nothing while this is null.
     */
    private var mLoginedAccounts: MutableList<String>? = null

    /**
     * Remembers a manual tick of the privacy box, so the number watcher keeps it ticked when the
     * number changes.
     */
    private var mUserCheck = false

    /**
     * Nullable so initLoginBackFlag reads the intent extra once only; true makes closing just
     * finish.
     */
    private var mCanBack: Boolean? = null

    /**
     * Made on the first WeChat tap and reused after that.
     */
    private var otherLoginUtils: OtherLoginUtils? = null

    /**
     * Whether a new code may be requested: cleared when a code is sent, set by the fragment
     * callback and by every error toast. While false and the number is unchanged, the button
     * reopens the existing code page.
     */
    private var mCanSend = false

    /**登录成功的回调*/
    private var loginSuccessCallback: ((userInfo: UserInfo) -> Unit)? = null

    /**能否发送验证码的回调*/
    private var canSendCallBack: ((canSend: Boolean) -> Unit)? = null

    override fun attachLayoutRes() = R.layout.activity_login

    override fun isClickOtherHideSoftInput() = false

    /**
     * Loads the banner only when the keep-user dialog is not turned off and a cached banner with
     * an image already exists, the same test isShowKeepUserDialog makes.
     */
    override fun initData() {
        if (!SpHelper.getInstance().getBoolean("sp_hide_keep_user_dialog", false)) {
            if (isShowKeepUserDialog()) {
                mPresenter.loadBanner()
            }
        }
    }

    override fun initInjector() {
        LoginComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .fragmentApiModule(FragmentApiModule(this))
                .build()
                .inject(this)
    }

    override fun initListener() {
        setCountrySelectListener()
        login_mobile_clear.setOnClickListener {
            it.makeGone()
            login_mobile.setText("")
        }
        login_pwd_toggle.setOnCheckedChangeListener { _, isChecked ->
            setChecked(isChecked, login_pwd)
        }
        setToolbarLeftListener()
        setLoginButtonListener()
        initOtherLoginButtons()
        setForgotPasswordListener()
        listenMobileInput()
        listenPwdInput()
        listenSoftInput()
        // Fragments copy this lambda when they are created, so it must be set before
        // showVerifyCodeInput or showBindPhoneFragment runs, or they would get null.
        loginSuccessCallback = {
            onLoginSuccess(it)
        }
        canSendCallBack = {
            this@LoginActivity.mCanSend = it
        }
    }

    override fun initStatusBar() {
        StatusBarUtils.transparent(this)
        StatusBarUtils.setTitleBar(this, 0, login_toolbar)
    }

    /**
     * Extras are read first because the later steps use them; loginMode picks the mode, and its
     * code path already calls initLoginBackFlag, whose null check keeps the extra to a single
     * read.
     */
    override fun initViews() {
        isGoHome = intent.getBooleanExtra("is_go_home_key", false)
        isSkipFreeCourse = intent.getBooleanExtra("key_skip_free_course", false)
        bundle = intent.extras
        initCheckBox()
        postFocusMobileInput()
        loginMode()
        initLoginBackFlag()
        ZmChildParentsApplication.reportPageShow("page_login")
    }

    /**
     * Applies the login to the request headers, saves the refresh time, closes any one-login page,
     * then sends the analytics and routing steps below.
     */
    override fun onLoginSuccess(data: UserInfo) {
        LoginHelper.applyUserLogin(data, requestHeaderHelper)
        SplashViewModel.saveRefreshTokenTime(System.currentTimeMillis())
        // 关闭一键登录页
        hideOneLoginActivity()
        val account = data.account
        // Stored only when isAccountSaved has already loaded the list, which happens as soon as
        // the number field changes.
        saveAccounts(account)
        val params = FirstEventHelper.getEventParams()
        params["login_channel"] = paramLoginType
        params["client_type"] = LoginEvent.getClientTypeValue(this)
        AnalyticsUtils.onEventWithParams(this, "enter_stusystem", params)
        //统计登录
        val paramsMap = FirstEventHelper.getEventParams()
        // "1" marks a successful login; toast sends the same event with "0" for a failure.
        paramsMap["code"] = "1"
        paramsMap["client_type"] = LoginEvent.getClientTypeValue(this)
        paramsMap["login_channel"] = paramLoginType
        LoginEvent.onEventWithParams(this, "login_stu", paramsMap)
        LoginEvent.onEventWithParams(this, "login_success", hashMapOf("login_channel" to paramLoginType))
        if (mAction == ACTION_LOGIN_PWD) {
            LoginEvent.onEvent(this, "code_login_exit")
        }
        // Read before it is set to true below, so the first-login checks see the state from before
        // this login.
        val hasLogon = SpHelper.getInstance().getBoolean("sp_has_logon_key", false)
        if (newUser) {
            //统计new_code_login
            FullLinkHelper.onEventImmeWithMap("new_code_login")
            FacebookLogEventHelper.logCompleteRegistrationEvent("new_code_login")
            ZMTrack.instance.getAppFlyTrack()?.registration(data.userId.toString(), data.areaCode)
        }
        // A returning user with no earlier login on this device sends "first_login"; later logins
        // skip it because the flag is set at the end.
        if (!newUser && !hasLogon) {
            FullLinkHelper.onEventImmeWithMap("first_login")
        }
        //老用户首次密码登录
        val first = SpHelper.getInstance().getBoolean("sp_first_password_login_key", true)
        if (mAction == ACTION_LOGIN_PWD && first && !hasLogon) {
            //统计密码登入,只统计一次
            FullLinkHelper.onEventImmeWithMap("old_password_login")
            SpHelper.getInstance().putBoolean("sp_first_password_login_key", false)
        }
        CheckLoginHelper.instance.checkLogin()
        //未预约且未付费时跳转免费课程
        if (!data.isAppointed && !data.isPaid && !isSkipFreeCourse) {
            // Set here because the early return skips the put at the end of the method.
            SpHelper.getInstance().putBoolean("sp_has_logon_key", true)
            routingFreeCourse(data.gradeCode, data.name)
            return
        }
        // When isGoHome is set, MainActivity opens and this screen finishes; only otherwise does
        // it go back and call ActionDispatcher.
        if (!checkIsGoMainActivity()) {
            back2Pre()
            //派发事件
            ActionDispatcher.getInstance().doCall()
        }
        SpHelper.getInstance().putBoolean("sp_has_logon_key", true)
    }

    override fun onCodeSent() {
        // A sent code blocks resending until the fragment reports otherwise; isClick=true makes a
        // fresh code page replace any existing one.
        mCanSend = false
        showVerifyCodeInput(true)
    }

    /**
     * Opens WebPageActivity with linkUrl and linkTitle in a mode that can come back here.
     */
    fun routingWeb(url: String?, title: String?) {
        val bundle = Bundle().apply {
            putString("linkUrl", url)
            putString("linkTitle", title)
        }
        go2Next(WebPageActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The entrance event for the current mode is sent for every returned result, not only for
        // country selection.
        when (mAction) {
            ACTION_CHECK_PHONE -> LoginEvent.onEvent(this, "fill_number_entrance")//手机号页面进入
            ACTION_LOGIN_PWD -> LoginEvent.onEvent(this, "code_login_entrance")//密码登录页进入
        }
        if (requestCode == CountrySelectActivity.REQUEST_COUNTRY_CODE && resultCode == CountrySelectActivity.RESULT_CODE && data != null) {
            data.extras?.let {
                // A missing "code_send" gives the empty string, which isOversea treats as
                // overseas.
                mAreaCode = it.getString("code_send") ?: ""
                // The length filter is set before the button is refreshed, because number validity
                // depends on the area code.
                setMobileInputLength()
                refreshLoginButton()
                login_countryCode.text = it.getString("code_show")
            }
        }
    }

    override fun onDestroy() {
        behaviorValidateHelper.release()
        // Ends the privacy shake if it is still going, before the activity is destroyed.
        if (mPrivateAnim != null && (mPrivateAnim!!.isStarted || mPrivateAnim!!.isRunning)) {
            mPrivateAnim!!.end()
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val bundle = intent?.extras
        bundle?.let {
            // Flag 1 marks a new user and 2 an existing one, and both fill in the number; any
            // other value clears newUser and leaves the number as it is. A missing areaCode keeps
            // the current one.
            val flag = it.getInt("flag", 0)
            mAreaCode = it.getString("areaCode") ?: mAreaCode
            when (flag) {
                1 -> {
                    newUser = true
                    // setText fires the number watcher, so the button, the clear icon and the
                    // privacy box are refreshed as well.
                    setMobile(it.getString("mobile"))
                }
                2 -> {
                    newUser = false
                    setMobile(it.getString("mobile"))
                }
                else-> {
                    newUser = false
                }
            }
        }
    }

    /**
     * 微信登录
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun onWeChatCode(event: WeChatCodeEvent) {
        // Marked as used so other handlers can tell it was taken; priority 1 lets this subscriber
        // receive it before lower-priority ones.
        event.isUsed = true
        // Kept so showValidateDialog can pass the same code to BindPhoneFragment.
        mWechatCode = event.code ?: ""
        paramLoginType = "4"//微信登录方式
        presenter.loginWithWeChat(mWechatCode)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val currentFocus = currentFocus
        // The keyboard is shown only when the window gains focus with an EditText focused and the
        // activity is not finishing; every other case hides it.
        if (hasFocus && currentFocus is EditText && !isFinishing) {
            showSoftInput(currentFocus)
        } else {
            hideSoftInput()
        }
    }

    /**
     * Called when a WeChat account has to be bound to a phone; the bind page reuses the last
     * WeChat code.
     */
    override fun showValidateDialog(openId: String, unionId: String) = showBindPhoneFragment(openId, unionId, mWechatCode)

    override fun onBehaviorValidated(data: BehaviorValidateSuccessInfo) {
        // Status 1 means an existing account; any other value marks a new user. After that the
        // flow is the same as a sent code.
        newUser = data.status != 1
        onCodeSent()
    }

    override fun toast(text: String?) {
        // Every toast from the presenter counts as a failed login ("code" "0") and allows
        // resending, whatever the text is.
        mCanSend = true
        //统计登录
        val paramsMap = FirstEventHelper.getEventParams()
        paramsMap["code"] = "0"
        paramsMap["client_type"] = LoginEvent.getClientTypeValue(this)
        paramsMap["login_channel"] = paramLoginType
        LoginEvent.onEventWithParams(this, "login_stu", paramsMap)
        super.toast(text)
    }

    private fun processLogin() {
        doLogin(mAction)
    }

    /**
     * The mobile and area code go to the presenter in both modes, but a login is sent only in
     * password mode, with type 2 and the typed password.
     */
    private fun doLogin(action: Int) {
        presenter.setMobile(login_mobile.text.toString())
        presenter.setAreaCode(mAreaCode)
        if (action == ACTION_LOGIN_PWD) {
            //统计密码登录
            LoginEvent.onEvent(this, "log_xiayibu_mima")
            presenter.loginWithCredential(2, login_pwd.text.toString())
        }
    }

    private fun hideOneLoginActivity() {
        // Finds a one-login page by class name and finishes it if it is still in the stack.
        val activity = ActivityUtils.findActivityByName("OneLoginActivity")
        activity?.finish()
    }

    private fun hideSoftInput() = SoftInputUtil.hideSoftInput(window.decorView)

    private fun setToolbarLeftListener() {
        login_toolbar.setLeftClickListener { backPress() }
    }

    private fun setLoginButtonListener() {
        login_button.setOnClickListener {
            // Taps are ignored while the gradient is disabled; the keyboard is hidden even when
            // the privacy check then stops the tap.
            if (!login_button.isGradientEnable()) return@setOnClickListener
            hideSoftInput()
            if (!checkPrivacyAgreement()) return@setOnClickListener
            when (mAction) {
                ACTION_CHECK_PHONE -> {
                    LoginEvent.onEvent(this, "log_xiayibu")
                    LoginEvent.onEvent(this, "number_acquire_code_click")//正常流程
                    //首次点击获取验证码
                    if (SpHelper.getInstance().getBoolean("sp_first_click_verify_code_key", true)) {
                        FullLinkHelper.onEventImmeWithMap("first_click_code")
                        //点击后 不管哪个阶段都设为false
                        SpHelper.getInstance().putBoolean("sp_first_click_verify_code_key", false)
                    }
                    //号码未变且不能重新发送时，直接展示已有的验证码输入页
                    if (!mCanSend && mPresenter.getMobile() == login_mobile.text.toString()) {
                        showVerifyCodeInput()
                        return@setOnClickListener
                    }
                    // Otherwise requests a new code; the result comes back through
                    // onBehaviorValidated, or through toast on failure.
                    mPresenter.login(
                            login_mobile.text.toString(),
                            mAreaCode,
                            behaviorValidateHelper
                    )
                }
                ACTION_LOGIN_PWD -> {
                    LoginEvent.onEvent(this, "login_click")
                    // Password mode sends the login straight away, with no privacy step other than
                    // the check above.
                    processLogin()
                }
            }
        }
    }

    /**
     * 是否显示收起键盘保留用户弹框
     */
    private fun isShowKeepUserDialog(): Boolean {
        // True only when the dialog has not been turned off and a cached banner has a non-empty
        // image; a null banner gives false.
        var result = false
        if (!SpHelper.getInstance().getBoolean("sp_hide_keep_user_dialog", false)) {
            val banner = BannerCache.getBanner()
            if (banner?.image?.isNotEmpty() == true) { // 有banner时候才能检查是否需要显示弹框
                result = true
            }
        }
        return result
    }

    private fun setForgotPasswordListener() {
        login_forgot_pwd.setOnClickListener {
            LoginEvent.onEvent(this, "log_wangjimima")//忘记密码
            LoginEvent.onEvent(this, "code_reset_click")
            when (mAction) {
                ACTION_CHECK_PHONE -> LoginEvent.onEvent(this, "fill_number_exit")
                ACTION_LOGIN_PWD -> LoginEvent.onEvent(this, "code_login_exit")
            }
            val bundle = Bundle()
            // Drops the first display character, so "+86" becomes "86"; the screen gets the number
            // and area code so it can fill them in.
            val areaCode = login_countryCode.text.toString().substring(1)
            bundle.putString("areaCode", areaCode)
            bundle.putString("mobile", login_mobile.text.toString())
            go2Next(RetrievePwdFirstActivity::class.java, NavigationMode.FOR_RESULT.setBundle(bundle))
        }
    }

    private fun setMobileInputLength() {
        // Overseas numbers may be up to 16 characters and domestic ones up to 11, which matches
        // isMobileValid.
        if (isOversea()) {
            login_mobile.filters = arrayOf(InputFilter.LengthFilter(16))
        } else {
            login_mobile.filters = arrayOf(InputFilter.LengthFilter(11))
        }
    }

    private fun setCountrySelectListener() {
        // Sends the exit event for the current mode, then opens country selection; the result
        // comes back in onActivityResult.
        login_countryCode.setOnClickListener {
            when (mAction) {
                ACTION_CHECK_PHONE -> LoginEvent.onEvent(this, "fill_number_exit")
                ACTION_LOGIN_PWD -> LoginEvent.onEvent(this, "code_login_exit")
            }
            go2Next(CountrySelectActivity::class.java, NavigationMode.FOR_RESULT.setRequestCode(CountrySelectActivity.REQUEST_COUNTRY_CODE))
        }
    }

    /**
     * Code from the last WeChat event, empty until one arrives.
     */
    private var mWechatCode = ""

    /**
     * 显示绑定手机号页面
     */
    private fun showBindPhoneFragment(openId: String, unionId: String, wechatCode: String) {
        // The tag check stops a second bind page from stacking; commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        if (supportFragmentManager.findFragmentByTag("bindPhone") == null) {
            val fragment = BindPhoneFragment.newInstance(openId, unionId, wechatCode)
            fragment.successCallback = loginSuccessCallback
            supportFragmentManager.beginTransaction().add(com.airclass.children.parents.am.R.id.layout_container, fragment, "bindPhone")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commitAllowingStateLoss()
        }

    }

    //=== 密码登录
    private fun showLoginWithPwd() {
        // Shows the password field and the forgot link, and swaps the other-login link to code.
        // The number field is given the keyboard but not requested focus.
        paramLoginType = "1" //密码登录方式
        LoginEvent.onEvent(this, "fill_number_exit")
        LoginEvent.onEvent(this, "code_login_entrance")
        mAction = ACTION_LOGIN_PWD
        login_forgot_pwd.makeVisible()
        login_layout_pwd.makeVisible()
        login_layout_other.findViewById<TextView>(R.id.password).makeGone()
        login_layout_other.findViewById<TextView>(R.id.code).makeVisible()
        login_top_title.text = getString(R.string.login_with_password)
        showSoftInput(login_mobile)
        refreshLoginButton()
    }

    private fun setChecked(isChecked: Boolean, editText: EditText) {
        // Shown text when checked, masked when not; the cursor goes back to the end in both cases.
        if (isChecked) {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            editText.setSelection(editText.text.toString().length)
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            editText.setSelection(editText.text.toString().length)
        }
    }

    /*===验证码登录==*/
    private fun showLoginWithVerifyCode() {
        // Code mode hides the password area, so isPwdValid passes and only the number controls the
        // button.
        paramLoginType = "2" //验证码登录
        LoginEvent.onEvent(this, "fill_number_entrance")//验证码登录进入
        mAction = ACTION_CHECK_PHONE
        login_mobile_clear.makeGone()
        login_forgot_pwd.makeGone()
        login_layout_pwd.makeGone()
        login_layout_mobile.makeVisible()
        login_layout_other.makeVisible()
        login_layout_other.findViewById<TextView>(R.id.password).makeVisible()
        login_layout_other.findViewById<TextView>(R.id.code).makeGone()
        login_top_title.text = getString(R.string.welcome_join_juvenile)
        initLoginBackFlag()
        login_mobile.requestFocus()
        showSoftInput(login_mobile)
        refreshLoginButton()
    }

    /*其他登录方式*/
    private fun initOtherLoginButtons() {
        // WeChat, code and password links live in login_layout_other; code and password switch the
        // mode in place, with no new screen.
        val weixin = login_layout_other.findViewById<TextView>(R.id.weixin)
        weixin.setOnClickListener {
            if (otherLoginUtils == null) {
                otherLoginUtils = OtherLoginUtils()
            }
            otherLoginUtils!!.startWechatLogin(this)
        }
        val code = login_layout_other.findViewById<TextView>(R.id.code)
        code.setOnClickListener {
            LoginEvent.onEvent(this, "security_login_click")//快捷登录
            LoginEvent.onEvent(this, "code_login_exit")
            showLoginWithVerifyCode()
        }
        val password = login_layout_other.findViewById<TextView>(R.id.password)
        password.setOnClickListener {
            LoginEvent.onEvent(this, "number_code_login_click")//密码登录
            showLoginWithPwd()
        }
    }

    private fun showSoftInput(et: View) {
        SoftInputUtil.showSoftInput(et)
    }

    private fun showVerifyCodeInput(isClick: Boolean = false) {
        // Reuses the tagged fragment unless there is none or isClick is set; a new one replaces
        // the container and gets both callbacks, and show() makes an existing hidden page visible
        // again.
        val transaction = supportFragmentManager.beginTransaction()
        var fragment = supportFragmentManager.findFragmentByTag("verfiycode") as VerifyCodeInputFragment?
        if (fragment == null || isClick) {
            fragment = VerifyCodeInputFragment.newInstance(supportFragmentManager, VerifyCodeInputFragment.MODE_CODE_LOGIN, login_mobile.text.toString(), mAreaCode)
            fragment.canSendCallBack = canSendCallBack
            fragment.successCallback = loginSuccessCallback
            transaction.replace(com.airclass.children.parents.am.R.id.layout_container, fragment, "verfiycode")
        }
        transaction.show(fragment).commitAllowingStateLoss()
        LoginEvent.onEvent(this, "fill_number_exit")
    }

    private fun setMobile(phone: String?) {
        // Pushes the area code and number to the presenter before the field, so the button's
        // same-number check matches.
        presenter.setAreaCode(mAreaCode)
        presenter.setMobile(phone)
        login_mobile.setText(phone)
    }

    private fun isMobileValid(): Boolean {
        // With area "86", "1380013800" (10 digits) fails and 11 digits pass; overseas, any
        // non-empty text passes.
        return if (!isOversea()) {
            login_mobile.text?.length == 11
        } else {
            (login_mobile.text?.length ?: 0) > 0
        }
    }

    private fun isOversea(): Boolean = mAreaCode != "86"

    /**
     * A hidden password area always passes; otherwise "abc12345" (8 characters) passes and 7
     * characters fail.
     */
    private fun isPwdValid(): Boolean = !login_layout_pwd.isVisible || (login_pwd.text?.length ?: 0) >= 8

    /**
     * The label follows the mode; an invalid input disables the button and dims it to 0.4.
     */
    private fun refreshLoginButton() {
        if (mAction == ACTION_LOGIN_PWD) {
            login_button.setText(getString(R.string.login))
        } else {
            login_button.setText(getString(R.string.next_step))
        }
        if (isMobileValid() && isPwdValid()) {
            login_button.alpha = 1.0f
            login_button.isEnabled = true
        } else {
            login_button.alpha = 0.4f
            login_button.isEnabled = false
        }
    }

    private fun initLoginBackFlag() {
        if (mCanBack == null) {
            mCanBack = intent.getBooleanExtra(KEY_INTENT_BUTTON_BACK, false)
        }
    }

    private fun loginMode() {
        // A null intent or missing extra gives code mode; any other value, LOGIN_WITH_PWD (0)
        // included, gives password mode.
        val action: Int = intent?.getIntExtra(KEY_INTENT_LOGIN_MODE, LOGIN_WITH_CODE) ?: LOGIN_WITH_CODE
        if (action == LOGIN_WITH_CODE) {
            showLoginWithVerifyCode()
        } else {
            showLoginWithPwd()
        }
    }

    private fun backPress() {
        // Sends close events for the mode, then either shows the keep-user dialog or leaves at
        // once.
        hideSoftInput()
        if (mAction == ACTION_LOGIN_PWD) {
            LoginEvent.onEvent(this, "login_close_click")
            LoginEvent.onEvent(this, "code_login_exit")
        } else {
            LoginEvent.onEvent(this, "number_close_click")
            LoginEvent.onEvent(this, "fill_number_exit")
        }
        LoginEvent.onEvent(this, "log_guangbi")

        if (isShowKeepUserDialog()) {
            // Variant 0 or 1 is picked at random; confirming hides the free course on MainActivity
            // and leaves.
            KeepUserDialog(
                    this,
                    Random.nextInt(2),
                    positiveAction = {
                        mHideFreeCourse = true
                        finishOrGoBack()
                    }
            ).show()
            return
        }

        finishOrGoBack()
    }

    /**
     * 需要回首页时跳转主页
     */
    private fun checkIsGoMainActivity(): Boolean {
        // Opens MainActivity and finishes; true tells callers that routing is done.
        if (isGoHome) {
            go2Next(MainActivity::class.java,
                    NavigationMode.JUST_FINISH.setBundle(bundleOf("key_hide_free_course" to mHideFreeCourse)))
            return true
        }
        return false
    }

    /**
     * 跳转预约免费课程
     */
    private fun routingFreeCourse(grade: String, name: String) {
        // Passes grade, name and isGoHome to the free-course page and finishes this screen.
        Bundle().apply {
            putString("grade", grade)
            putString("name", name)
            putBoolean("is_go_home_key", isGoHome)
            putString("intent_key_from", "一键登录")
            go2Next(FreeCourseActivity::class.java, NavigationMode.JUST_FINISH.setBundle(this))
        }
    }

    private fun checkPrivacyAgreement(): Boolean {
        // When unticked, shows a toast and shakes the privacy row unless a shake is already
        // started, and blocks the tap.
        val selected = privacy_check.isSelected
        if (!selected) {
            ToastUtils.showShort("请勾选同意《Brightkids用户协议》《隐私条款》")
            if (mPrivateAnim == null || !mPrivateAnim!!.isStarted) {
                mPrivateAnim = PrivacyAnimator.shake(privacy_container)
            }
            return false
        }
        return true
    }

    /**
     * 用户协议
     */
    private fun initCheckBox() {
        // Links the two agreement names inside the checkbox text; each link sends an event and
        // opens its web page.
        val agreement = getString(R.string.user_agreement)
        val privacy = getString(R.string.privacy_agreement)
        val privacyChecked = getString(R.string.privacy_checkbox)
        val clickables = arrayOf(
                agreement to {
                    LoginEvent.onEvent(this, "number_privacy_click")
                    routingWeb("https://agreement.brightkids.example/kids/agreement/user/", "用户协议")
                },
                privacy to {
                    LoginEvent.onEvent(this, "number_privacy_click")
                    routingWeb("https://agreement.brightkids.example/kids/agreement/policy/", "隐私政策")
                }
        )
        privacy_text.setClickableSpans(
                privacyChecked,
                clickables,
                ContextCompat.getColor(this, R.color.common_color_link))

        // The box uses isSelected rather than a checked state, and the manual choice is kept in
        // mUserCheck.
        privacy_check.setOnClickListener {
            it.isSelected = !it.isSelected
            mUserCheck = it.isSelected
        }
    }

    private fun finishOrGoBack() {
        // The first close before any login sends "first_code_tiaoguo" once, then clears its flag.
        val firstClickClose = SpHelper.getInstance().getBoolean("sp_first_click_close_key", true)
        val hasLogon = SpHelper.getInstance().getBoolean("sp_has_logon_key", false)
        if (firstClickClose && !hasLogon) {
            FullLinkHelper.onEventImmeWithMap("first_code_tiaoguo")
            SpHelper.getInstance().putBoolean("sp_first_click_close_key", false)
        }
        // mCanBack just finishes; otherwise tries MainActivity, then a tab jump, and else goes
        // back.
        if (mCanBack == true) {
            finish()
        } else {
            if (!checkIsGoMainActivity() && !jumpMainWithSelectHome()) back2Pre()
        }
    }

    /**
     * Duplicates are skipped; a full list of five drops its oldest entry first, so [a,b,c,d,e]
     * plus f becomes [b,c,d,e,f]. The list is saved as JSON.
     */
    private fun saveAccounts(account: String) {
        mLoginedAccounts?.let {
            if (it.contains(account)) return
            if (it.size >= 5) {
                it.removeAt(0)
            }
            it.add(account)
            SpHelper.getInstance().putString("sp_accounts_logined", GsonUtils.toJson(it))
        }
    }

    /**
     * 该账号是否登录过
     */
    private fun isAccountSaved(account: String): Boolean {
        // Uses the cached list, else the saved JSON, else an empty list, and caches a mutable
        // copy; this runs on each change to the number.
        val saved: List<String> = mLoginedAccounts
                ?: SpHelper.getInstance().getObject("sp_accounts_logined", GsonUtils.getListType(String::class.java)) as List<String>?
                ?: ArrayList()
        mLoginedAccounts = ArrayList<String>().apply { addAll(saved) }
        return saved.contains(account)
    }


    private fun jumpMainWithSelectHome(): Boolean {
        return bundle?.let {
            // A missing "position" gives -1 and returns false, so the caller goes on to back2Pre
            // itself.
            val position = it.getInt("position", -1)
            if (position != -1) {
                // Goes back at once and posts the tab event 100 ms later: 0 home, 1 accompany, 3
                // mine plus a refresh; other values post nothing.
                Handler().postDelayed({
                    when (bundle!!.getInt("position", 0)) {
                        0 -> {
                            //首页
                            EventBusUtils.postEvent(MainSelectTabEvent(MainSelectTabEvent.Tab.HOME))
                        }
                        1 -> {
                            //课程
                            EventBusUtils.postEvent(MainSelectTabEvent(MainSelectTabEvent.Tab.ACCOMPANY))
                        }
                        3 -> {
                            //个人中心
                            EventBusUtils.postEvent(MainSelectTabEvent(MainSelectTabEvent.Tab.MINE))
                            //刷新个人中心数据
                            EventBusUtils.postEvent(RefreshEvent(true))
                        }
                    }
                }, 100)
                back2Pre()
                return true
            } else {
                return false
            }
        } == true
    }


    private fun listenMobileInput() {
        login_mobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows only for non-empty text; the privacy box stays ticked after
                // a manual tick or for an account that has logged in before.
                if (s == null || s.isEmpty()) {
                    login_mobile_clear.makeGone()
                } else {
                    login_mobile_clear.makeVisible()
                }
                refreshLoginButton()
                //已勾选过或该账号登录过时，自动勾选协议
                privacy_check.isSelected = mUserCheck || isAccountSaved(s.toString())

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun listenPwdInput() {
        login_pwd.addTextChangedListener(object : TextWatcher {
            // Only the button needs to follow the password; the other two callbacks are left
            // empty.
            override fun afterTextChanged(s: Editable?) {
                refreshLoginButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun listenSoftInput() {
        SoftInputUtil().attachSoftInput(privacy_container, object : SoftInputUtil.ISoftInputChanged {
            // Shifts the form up by the keyboard height from its current offset (0 with a 600 px
            // keyboard gives -600); negative heights are ignored and hiding resets it to 0.
            override fun onChanged(isShow: Boolean, totalHeight: Int, keyboardHeight: Int) {
                if (isShow) {
                    if (keyboardHeight < 0) return
                    layout_login.translationY = (layout_login.translationY - keyboardHeight)
                } else {
                    layout_login.translationY = 0f
                }
            }
        })
    }

    private fun postFocusMobileInput() {
        // 主线程空闲时再弹出键盘
        Looper.myQueue().addIdleHandler {
            login_mobile.requestFocus()
            showSoftInput(login_mobile)
            false
        }
    }

    companion object {
        /**
         * mAction values; LOGIN_WITH_PWD and LOGIN_WITH_CODE are separate intent values for
         * KEY_INTENT_LOGIN_MODE.
         */
        const val ACTION_CHECK_PHONE = 0
        const val ACTION_LOGIN_PWD = 2
        const val DEFAULT_AREA = "86"
        const val KEY_INTENT_LOGIN_MODE = "key_login_mode"
        const val KEY_INTENT_BUTTON_BACK = "key_login_back"
        const val LOGIN_WITH_PWD = 0
        const val LOGIN_WITH_CODE = 1
        const val KEY_WECHAT_CODE = "wechatCode"
    }
}
