/*
 * Checks whether the X5 web engine is loaded and, if it is not, opens a page that guides the user
 * through downloading it. The companion's check builds a temporary BridgeWebView and tests its X5
 * extension. It emits true, or opens this activity with the debug URL and emits false, then
 * destroys the view. checkX5coreInit reads that URL from preferences and decides whether the
 * follow-up action runs. The activity loads the URL, sizes a square mask and routes touches so
 * that only the download button's area reaches the page.
 */
package com.cyvozo.children.parents.am.modules.autodetect.x5check

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.util.CoroutineLauncher
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils
import com.cyvozo.children.parents.am.util.getLocation
import com.cyvozo.children.parents.am.utils.log.ZmEventManager2 as LinkEventLogger
import com.cyvozo.children.parents.am.util.setWidthHeight
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.util.SpHelper
import com.zenvevio.lib.zml.BridgeWebView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_x5_check.*
import me.jessyan.autosize.internal.CustomAdapt

class X5CheckActivity : BaseActivity(), CustomAdapt {
    var downloading = false

    companion object {
        const val KEY_URL = "url"

        /**
         * Shared by all checks: check creates it only when null, and its map step destroys and
         * clears it, so each check starts with a new view.
         */
        var webview: BridgeWebView? = null

        /**
         * 是否已加载X5内核
         */
        fun check(activity: FragmentActivity?, x5DebugUrl: String): Observable<Boolean> = Observable.create<Boolean> {
            if (webview == null) {
                webview = BridgeWebView(BaseApplication.getAppContext())
            }
            if (webview?.x5WebViewExtension == null) {
                //未加载X5内核，则跳转去加载
                val intent = Intent(activity, X5CheckActivity::class.java)
                intent.putExtra(KEY_URL, x5DebugUrl)
                activity?.startActivity(intent)
                LinkEventLogger.onEvent("check_x5") {
                    setStatus(0)
                    reason("Goto debugtbs.qq.com to downloading x5 core.")
                }
                it.onNext(false)
            } else {
                LinkEventLogger.onEvent("check_x5") { setStatus(1) }
                it.onNext(true)
            }
        }.map {
            // Runs for every emitted value, true or false, so the temporary view is released
            // whichever way the check went.
            webview?.destroy()
            webview = null
            it
        }

        /**
         * Runs afterAction only when the engine is present; on false the user has just been sent
         * to X5CheckActivity and the action is not run.
         */
        private fun onCheckComplete(afterAction:  (() -> Unit)?, b: Boolean) {
            when(b){
                true -> afterAction?.invoke()
                false -> {
                }
            }

        }

        private fun onCheckError(afterAction: (() -> Unit)?, it: Throwable) {
            afterAction?.invoke()
        }

        /**
         * Java form of [checkX5coreInit]: the action is a Runnable.
         */
        fun checkX5(activity: FragmentActivity?, afterAction: Runnable?) = checkX5coreInit(activity) { afterAction?.run() }

        /**
         * 检测X5内核初始化完成
         * @param activity 宿主
         * @param afterAction 已加载内核、检测出错或未配置检测地址时执行的任务
         */
        @SuppressLint("CheckResult")
        fun checkX5coreInit(activity: FragmentActivity?, afterAction: (() -> Unit)?) {
            // Falls back to the default debug URL when nothing is stored; a stored empty value
            // skips the check and runs afterAction at once.
            val url = SpHelper.getInstance().getString("GRAY_X5_INFO_CONFIG", "https://debugtbs.qq.com")

            if (!TextUtils.isEmpty(url)) {
                check(activity, url).subscribe({
                    onCheckComplete(afterAction, it)
                }, {
                    onCheckError(afterAction, it)
                })
            } else {
                afterAction?.invoke()
            }
        }
    }


    override fun initData() {
        val url = intent?.getStringExtra(KEY_URL) ?: ""
        webView.loadUrl(url)
        renderMaskRl()
        initTouchEvent()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTouchEvent() {
        val downloadTv = this.downloadTv
        val contentRl = this.contentRl
        val rlCloud = rl_cloud
        // 等待布局完成后再读取下载按钮的位置
        CoroutineLauncher.launchDelayed(16) {
            // Bounds of downloadTv built from its location plus its size; later touches are tested
            // against it and remapped to its centre.
            val rect = Rect()
            val location = downloadTv.getLocation()
            rect.set(
                location[0],
                location[1],
                location[0] + downloadTv.width,
                location[1] + downloadTv.height
            )
            // Touches outside rect return true and are consumed here. A touch inside returns false
            // so it passes through, and it also sets downloading and logs the click.
            contentRl.setOnTouchListener { v, event ->
                when (val intercept = !rect.contains(event.x.toInt(), event.y.toInt())) {
                    true -> true
                    false -> {
                        downloading = true
                        LinkEventLogger.onEvent(
                            "x5_core_page_click_download"
                        )
                        intercept
                    }
                }
            }
            // Every touch on rlCloud is moved to the centre of rect and sent to webView, so a
            // press anywhere there acts on the download button's area; for example, rect
            // (100,200)-(300,280) gives (200,240).
            rlCloud.setOnTouchListener { v, event ->
                event.setLocation(
                    (rect.left + rect.right) / 2f,
                    (rect.top + rect.bottom) / 2f
                )
                webView.dispatchTouchEvent(event)
            }
        }
    }

    private fun renderMaskRl() {
        val screenWidth = ScreenUtils.getScreenWidth(this)
        // Square side of one third of the screen width, e.g. 1080 px gives a 360 by 360 mask;
        // nothing is set if maskRl is null.
        val width = screenWidth / 3
        val maskRl = this.maskRl
        maskRl?.setWidthHeight(width, width) ?: return
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode){
            // Back is consumed with a hint so the page cannot be left during the download; other
            // keys go to super.
            KeyEvent.KEYCODE_BACK ->{
                toastLong("请按提示操作，最后点击重启\n下载过程不能退出哦，请耐心等待！")
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * For AutoSize, false means scaling follows screen height, with getSizeInDp giving the 375 dp
     * design height.
     */
    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun getSizeInDp()= 375f

    override fun attachLayoutRes(): Int {
        return R.layout.activity_x5_check
    }
}
