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
import org.cocos2dx.lib.CocosEngine
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The game host. The Cocos engine that would run the game's script in this screen is not part of
 * this build; the screen shows the loading layout and answers the script's messages through
 * ZmCocosHelper ([onJsMessage] is what the engine's bridge calls). The game's module (extras
 * module_url, module_version) is downloaded to the app's files and handed to the engine.
 */
class AppActivity : BaseActivity() {

    private var cocosHelper: ZmCocosHelper? = null
    private var moduleDownload: Disposable? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_cocos_loading

    override fun initData() {
        cocosHelper = ZmCocosHelper(this)
        val url = intent.getStringExtra("module_url") ?: return
        moduleDownload = url.download(intent.getStringExtra("module_version"))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ CocosEngine.runModule(it) }, { toast(it.message) })
    }

    override fun onDestroy() {
        moduleDownload?.dispose()
        super.onDestroy()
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
