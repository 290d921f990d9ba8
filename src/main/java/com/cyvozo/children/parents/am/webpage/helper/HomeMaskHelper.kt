/*
 * Passes a mask on/off signal between a BridgeWebView page and native code through a single
 * handler name. register lets page script send JSON, which is parsed into a HomeMaskEvent and
 * posted on the event bus. callClose sends a false mask to the page through that same name, and
 * unRegister removes the handler.
 */
package com.cyvozo.children.parents.am.webpage.helper

import android.text.TextUtils
import com.cyvozo.children.parents.am.event.HomeMaskEvent
import com.cyvozo.children.parents.am.util.getGson
import com.cyvozo.children.parents.am.util.toJson
import com.cyvozo.lib_common.util.EventBusUtils
import com.zenvevio.lib.zml.BridgeWebView
import com.zenvevio.lib.zml.CallBackFunction

class HomeMaskHelper {

    fun register(mWebView: BridgeWebView?) {
        //注册供js调用的取消遮罩方法
        mWebView?.registerHandler(NATIVE_MASK_KEY) { data, function -> postMaskEvent(data, function) }
    }

    private fun postMaskEvent(data: String?, callBackFunction: CallBackFunction?) {
        try {
            // Empty data gives null, and the event is posted only when its mask field is present.
            // Any parse or post exception is swallowed, so bad script input is dropped silently.
            val homeMaskEvent: HomeMaskEvent? = if (TextUtils.isEmpty(data)) null else getGson().fromJson(data, HomeMaskEvent::class.java)
            homeMaskEvent?.let {
                if (it.mask != null) {
                    EventBusUtils.postEvent(homeMaskEvent)
                }
            }
        } catch (e: Exception) {
        }
    }


    fun callClose(mWebView: BridgeWebView?) {
        //调用js方法关闭遮罩，参数为传给js的值
        mWebView?.callHandler(HomeMaskHelper.NATIVE_MASK_KEY, HomeMaskEvent(false).toJson(), null)
    }

    fun unRegister(mWebView: BridgeWebView?) {
        mWebView?.unregisterHandler(NATIVE_MASK_KEY)
    }

    companion object {
        const val NATIVE_MASK_KEY = "nativeMask"
    }
}
