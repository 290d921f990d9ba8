/*
 * Shows a link in a WebView with JavaScript and file and content access turned off. initViews sets
 * up the WebView. initData then loads the linkUrl extra and sets the toolbar title from linkTitle.
 * A dialog for SSL certificate errors is kept in one field so it can be replaced, or dismissed
 * when the activity is destroyed.
 */
package com.cyvozo.children.parents.am.modules.webpage.ui

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.widget.CommonToolBar
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.widgt.CustomDialog

class PrivacyWebActivity : BaseActivity() {
    private var mSslErrorDialog: CustomDialog? = null

    fun showSslErrorDialog(sslErrorHandler: SslErrorHandler) {
        // Any dialog still showing is dismissed before the field is overwritten, so only one stays
        // on screen.
        if (mSslErrorDialog?.isShowing == true) {
            mSslErrorDialog?.dismiss()
        }
        mSslErrorDialog = CustomDialog(this,
            "ssl证书验证失败，是否继续？", "", "继续", "取消")
        // Back presses and outside touches are disabled, so the dialog can only be closed through
        // one of its two buttons.
        mSslErrorDialog?.setCancelable(false)
        mSslErrorDialog?.setCanceledOnTouchOutside(false)
        mSslErrorDialog?.setBtnPositiveListener {
            sslErrorHandler.cancel()
            mSslErrorDialog?.dismiss()
        }
        mSslErrorDialog?.setBtnCancelListener {
            sslErrorHandler.cancel()
            mSslErrorDialog?.dismiss()
        }
        mSslErrorDialog?.show()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_privacy_webpage
    }

    override fun initData() {
        val linkUrl = intent?.getStringExtra("linkUrl")
        val title = intent?.getStringExtra("linkTitle")
        // Without a link nothing loads and the toolbar keeps its title, but when a link is present
        // a null title is still passed on.
        if (linkUrl != null) {
            findViewById<CommonToolBar>(R.id.toolbar).setMiddleText(title)
            findViewById<WebView>(R.id.privacy_webView).loadUrl(linkUrl)
        }
    }

    override fun initViews() {
        val webView = findViewById<WebView>(R.id.privacy_webView)
        val settings = webView.settings
        settings.allowContentAccess = false
        settings.allowFileAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.javaScriptEnabled = false;
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                error: SslError?
            ) {
                // The default WebViewClient behaviour cancels the load, so a page with a
                // certificate error is not shown.
                super.onReceivedSslError(view, handler, error)
            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed on destroy so it does not outlive its activity window.
        if (mSslErrorDialog?.isShowing == true) {
            mSslErrorDialog?.dismiss()
        }
    }
}
