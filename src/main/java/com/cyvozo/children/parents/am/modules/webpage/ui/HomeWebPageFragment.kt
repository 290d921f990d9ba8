/*
 * Home-screen web fragment that connects a mask JS bridge to its web view. The bridge is
 * registered after data initialises and unregistered before the view is torn down, and a
 * HomeClickMaskEvent posted on the event bus makes the page close the mask.
 */
package com.cyvozo.children.parents.am.modules.webpage.ui

import android.os.Bundle
import com.cyvozo.children.parents.am.event.HomeClickMaskEvent
import com.cyvozo.children.parents.am.webpage.helper.HomeMaskHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeWebPageFragment : WebPageFragment() {
    private val maskHelper = HomeMaskHelper()

    /**
     *  注册蒙层 JS 桥接
     */
    private fun registerJsBridge() {
        maskHelper.register(webView)
    }

    override fun initData() {
        super.initData()
        registerJsBridge()
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView, so the helper unregisters before the base class's
        // teardown of the view.
        maskHelper.unRegister(webView)
        super.onDestroyView()
    }

    /**
     * 关闭蒙层
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMaskClose(event: HomeClickMaskEvent) {
        maskHelper.callClose(webView)
    }

    override fun isUseEventBus(): Boolean {
        return true
    }

    companion object {
        fun newInstance(url: String?): HomeWebPageFragment? {
            val fragment = HomeWebPageFragment()
            val bundle = Bundle()
            // A null url is stored as is under linkUrl, and the method never actually returns null
            // despite its nullable return type.
            bundle.putString("linkUrl", url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
