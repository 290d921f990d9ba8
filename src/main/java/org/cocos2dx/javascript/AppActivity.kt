package org.cocos2dx.javascript

import android.content.Intent
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.lib_common.util.AppInfoUtils
import org.cocos2d.demo.R
import org.cocos2dx.javascript.jsbridge.AppInfo
import org.cocos2dx.javascript.jsbridge.ZmCocosHelper

/**
 * The game host. The Cocos engine that would run the game's script in this screen is not part of
 * this build; the screen shows the loading layout and answers the script's messages through
 * ZmCocosHelper ([onJsMessage] is what the engine's bridge calls).
 */
class AppActivity : BaseActivity() {

    private var cocosHelper: ZmCocosHelper? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_cocos_loading

    override fun initData() {
        cocosHelper = ZmCocosHelper(this)
    }

    /** A message from the game's script; returns the JSON answer ("" when none). */
    fun onJsMessage(message: String?): String = cocosHelper?.onReceive(message) ?: ""

    fun getAppInfo(): AppInfo {
        val user = UserInfoHelper.getCurrentUser()
        return AppInfo(
            userId = user?.userId?.toString(),
            token = ZmChildParentsApplication.getHeaderStore().headers["accessToken"],
            appVersion = AppInfoUtils.getAppVersionName(this)
        )
    }

    fun routingMainActivity() {
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
}
