package com.cyvozo.children.parents.app.modules.game

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.CocosNative
import com.cyvozo.children.parents.am.di.component.GameComponentImpl
import com.cyvozo.children.parents.am.modules.game.GameConstract
import com.cyvozo.children.parents.am.modules.game.GamePresenter
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import org.cocos2dx.javascript.AppActivity

/**
 * Headless fragment that opens a game module: asks the gateway for the module (through the
 * native-navigation gray switch), then opens the game host with the module it got, and removes
 * itself.
 */
class GameFragment : BaseMvpFragment<GameConstract.IView, GamePresenter>(), GameConstract.IView {

    companion object {
        const val MODULE_CODE = "module_code"

        @JvmStatic
        fun start(context: Context?, code: String?) = startGame(context as? Activity, code)

        @JvmStatic
        fun startGame(activity: Activity?, code: String?) {
            val host = activity as? FragmentActivity ?: return
            if (host.isFinishing) return
            val fragment = GameFragment().apply { arguments = Bundle().apply { putString(MODULE_CODE, code) } }
            host.supportFragmentManager.beginTransaction().add(fragment, "GameFragment").commitAllowingStateLoss()
        }
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_empty

    override fun initInjector() {
        GameComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initData() {
        mPresenter.findGrayByParam(arguments?.getString(MODULE_CODE) ?: "")
    }

    override fun getCocosNativeSuccess(native: Boolean, cocosNative: CocosNative) {
        val context = mActivity ?: return
        context.startActivity(Intent(context, AppActivity::class.java)
            .putExtra(MODULE_CODE, cocosNative.code)
            .putExtra("module_url", cocosNative.url)
            .putExtra("module_version", cocosNative.version))
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
