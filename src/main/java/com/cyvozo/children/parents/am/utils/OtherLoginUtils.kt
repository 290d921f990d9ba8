package com.cyvozo.children.parents.am.utils

import android.content.Context
import android.widget.Toast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Sign-in through other apps. WeChat answers in WXEntryActivity, which posts the code as a
 * WeChatCodeEvent for the login screen.
 */
class OtherLoginUtils {

    fun startWechatLogin(context: Context) {
        val api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true)
        if (!api.isWXAppInstalled) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        api.registerApp(WECHAT_APP_ID)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "login_" + System.currentTimeMillis()
        api.sendReq(req)
    }

    companion object {
        /** The same placeholder app id WXMiniProgramHelper uses. */
        const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    }
}
