/*
 * Hosts web courseware in a bridge-enabled WebView that talks to page scripts through named
 * handlers. initData sets up the WebView, reads the link and usage from the intent, writes
 * cookies, loads the page and registers handlers for exit, keeping the screen on, and "jsbMessage"
 * actions. Those actions read or write string preferences, with reads answered through the
 * page-side "jsbReceiveMsg" handler, or show and hide a full-screen loading view that is built on
 * first use. Destroying the activity tears down the WebView and ends the process.
 */
package com.cyvozo.children.parents.am.modules.webpage.ui

import android.os.Build
import android.os.Process
import android.provider.Settings
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.util.log as logD
import com.cyvozo.children.parents.am.util.log as logV
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.util.WebViewFontUtils
import com.cyvozo.children.parents.am.util.X5Checker
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.util.AppInfoUtils
import com.cyvozo.lib_common.util.SpHelper
import com.zenvevio.lib.zml.BridgeWebView
import com.zenvevio.lib.zml.BridgeWebViewClient
import kotlinx.android.synthetic.main.activity_web_courseware.*
import me.jessyan.autosize.internal.CustomAdapt
import org.cocos2dx.javascript.loading.CoCosLoadingView
import org.json.JSONObject

class WebCoursewareActivity : BaseActivity(), CustomAdapt {

    companion object {
        /**
         * These values are compared with the "linkTitle" extra to decide which loading indicator
         * initData shows first.
         */
        const val USAGE_PREVIEW = "preview"
        const val USAGE_COCOSH5 = "cocosH5"
    }

    /**
     * Together with getSizeInDp, this makes screen adaptation use height, with a design size of
     * 375 dp.
     */
    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun getSizeInDp(): Float {
        return 375f
    }

    override fun isSetStatusBar(): Boolean = false

    private var coCosLoadingView: CoCosLoadingView? = null

    override fun attachLayoutRes(): Int {
        // The X5 check runs each time the layout id is requested.
        X5Checker.instance.check(this)
        return R.layout.activity_web_courseware
    }

    /**
     * Builds the loading view once and then reuses it. The lambda passed to its constructor calls
     * back2Pre.
     */
    fun getCoCosLoadingView(): CoCosLoadingView {
        if (coCosLoadingView == null) {
            coCosLoadingView = CoCosLoadingView(this) {
                back2Pre()
            }
        }
        return coCosLoadingView!!
    }

    override fun initData() {
        initWebView()
        val link = intent.getStringExtra("linkUrl")
        // The title extra is what selects the usage. Any value other than "cocosH5", including a
        // missing extra, shows the action loading.
        usage = intent.getStringExtra("linkTitle")
        if(usage == USAGE_COCOSH5){
            showCocosLoading()
        }else {
            showActionLoading()
        }
        logD("webCoursewareActivity  $link")
        // Cookies are written before loadUrl so the first request already carries them.
        syncCookie(link)

        webView.loadUrl(link)

        webView.registerHandler("exit") { _, _ ->
            back2Pre()
        }

        webView.registerHandler("ready") { data, _ ->

        }

        // The data arrives as a string. Only the exact text "true" keeps the screen on, and
        // anything else, including null, clears the flag.
        webView.registerHandler("idleTimerDisabled") { data, _ ->
            handleScreenOnOff(data)
        }

        webView.registerHandler("jsbMessage") { data, function ->
            logD("jsbMessage  $data $function")
            // The whole message is parsed as JSON. A "action" value that is not a string becomes
            // null through the safe cast, and unlisted actions match no branch and are ignored.
            val jsonObj = JSONObject(data)
            when(jsonObj.opt("action") as? String){
                "setUserDefaults" -> {
                    handleSetUserDefault(jsonObj)
                }
                "getUserDefaults" -> {
                    handleGetUserDefault(jsonObj)
                }
                "showFullScreenLoading" -> {
                    showCocosLoading()
                }
                "hideFullScreenLoading", "showGame" ->{
                    hideCocosLoading()
                }
                "logoutGame", "zmhall_backToHall" -> {
                    back2Pre()
                }
            }
        }
    }

    /**
     * Reads the requested key from SpHelper with "" as the default, then replies
     * {"action":"userDefaults","data":{"key":k,"value":v}} to the page through callHandler. If
     * "data" is missing, no reply is sent. For example, {"key":"level"} with nothing stored
     * replies with value "".
     */
    private fun handleGetUserDefault(jsonObj: JSONObject) {
        val getData = jsonObj.opt("data")
        getData?.let {
            val data = it as JSONObject
            val key = data.opt("key") as String
            val value = SpHelper.getInstance().getString(key, "")
            JSONObject().apply {
                put("action", "userDefaults")
                put("data", JSONObject().apply {
                    put("key",key)
                    put("value",value)
                })
            }.let { info ->
                logV("jsbReceiveMsg $info")
                webView.callHandler("jsbReceiveMsg", info.toString()) { }
            }
        }
    }

    private fun handleScreenOnOff(status: String?) {
        val isSet = status == "true"
        if (isSet) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private fun handleScreenOnOff(status: JSONObject) {
        val isSet = status.toString() == "true"
        if (isSet) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Stores data.value under data.key. optString turns a missing value into "" and a number into
     * its text, so {"key":"level","value":3} stores "3". A null or blank key writes nothing.
     */
    private fun handleSetUserDefault(jsonObj: JSONObject) {
        val setData = jsonObj.opt("data")
        setData?.let {
            val data = it as JSONObject
            val key = data.opt("key") as String?
            val value = data.optString("value")
            if (!key.isNullOrBlank()) {
                SpHelper.getInstance().putString(key, value)
            }
        }
    }

    /**
     * Sets the token, app version and device id cookies for the URL, then flushes so they are
     * committed before the page loads.
     */
    private fun syncCookie(url: String?) {
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setCookie(url, "token=${UserInfoHelper.getCurrentUser().accessToken}")
        cookieManager.setCookie(url, "appVersion=${AppInfoUtils.getVersionName(this)}")
        cookieManager.setCookie(
            url,
            "deviceId=${Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID)}"
        )
        cookieManager.flush()
    }

    /**
     * Starts as cocosH5, but initData overwrites it with the intent extra, which may be null.
     */
    var usage: String?= USAGE_COCOSH5

    private fun initWebView() {
        // Both clients are installed before any URL is loaded, since initData calls this method
        // first.
        webView.setWebChromeClient(webChromeClient)
        webView.setWebViewClient(AppBridgeWebViewClient(webView))
        val settings = webView.settings
        // 支持通过JS打开新窗口
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        // 不支持缩放
        settings.setSupportZoom(false)
        settings.blockNetworkImage = false
        settings.loadsImagesAutomatically = true
        // 设置适应屏幕
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // Mixed-content and autoplay settings are applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.mediaPlaybackRequiresUserGesture = false
        }
        // 禁用远程调试
        com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(false)
        //支持JavaScript
        settings.javaScriptEnabled = true      //是否支持js  不然根本不会执行js代码
    }

    /**
     * WebViewFontUtils gets the first chance to answer each request. The bridge client's default
     * handling runs only when it returns null.
     */
    class AppBridgeWebViewClient(webView: BridgeWebView) : BridgeWebViewClient(webView) {
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            return WebViewFontUtils.shouldInterceptRequest(view, request) ?: super.shouldInterceptRequest(view, request)
        }
    }


    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {

            // Only the action loading is hidden here. The cocos loading view is hidden by the
            // page's "hideFullScreenLoading" or "showGame" actions.
            if (newProgress == 100) {
                hideActionLoading()
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    fun hideCocosLoading(){
        // Goes through getCoCosLoadingView, so the view is created on the first show or hide.
        getCoCosLoadingView().hideLoading()
    }

    fun showCocosLoading(){
        getCoCosLoadingView().showLoading()
    }

    override fun onDestroy() {
        // The WebView is stopped, has JavaScript turned off, is detached from its parent and is
        // then destroyed, in that order. After that the current process is killed.
        if (webView != null) {
            webView.stopLoading()
            webView.settings.javaScriptEnabled = false
            webView.clearHistory()
            (webView.parent as ViewGroup).removeView(webView)
            webView.removeAllViews()
            webView.destroy()
        }

        //关闭进程
        Process.killProcess(Process.myPid())
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key first steps back through the WebView's history. The default back handling
        // runs only when there is no earlier page.
        return if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()  //返回上一页面
            return true
        } else super.onKeyDown(keyCode, event)
    }

}
