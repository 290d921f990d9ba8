/*
 * Loads the game page in two steps: a gray-switch request for the current user, then a native
 * module request whose code depends on that switch. The loading indicator is shown when the first
 * request is subscribed. Each later path that reaches an attached view hides it. Both
 * subscriptions are registered with addDisposable, and every view call goes through
 * ifViewAttached.
 */
package com.cyvozo.children.parents.am.modules.game

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.CocosNative
import com.cyvozo.children.parents.aidl.api.bean.NativeCode
import com.cyvozo.children.parents.am.api.body.FindGrayBody
import com.cyvozo.children.parents.am.api.body.FindGraymap
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.base.BasePresenter
import com.cyvozo.lib_common.util.AppInfoUtils
import javax.inject.Inject

@AppScope
class GamePresenter @Inject constructor(interactor: GameInteractor)
    : BasePresenter<GameConstract.IView, GameInteractor>(interactor)
, GameConstract.IPresenter {

    override fun findGrayByParam(moduleCode : String) {
        val userId = UserInfoHelper.getCurrentUser().userId.toString()
        val version = AppInfoUtils.getAppVersionName(BaseApplication.getInstance())
        // The gray lookup is keyed on platform, user and app version name.
        val gray = FindGraymap("Android", userId, version)
        // GRAY_COCOS2DX names the switch being asked about. moduleCode is not sent here; it is
        // only carried into the second request.
        val body = FindGrayBody("GRAY_COCOS2DX", gray)
        // When the first call succeeds, the loader stays visible until the second call's observer
        // hides it.
        addDisposable(mInteractor.findGrayByParam(body)
                .doOnSubscribe { ifViewAttached { it.showActionLoading() } }
                .subscribeWith(object : ResponseObserver<Boolean>() {
                    override fun onSuccess(isPreviewAuth: Boolean) {
                        getCoCosNativeGranted(isPreviewAuth,moduleCode)
                    }

                    override fun onFailure(e: Throwable, isValidateFail: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.toast(e.message)
                        }
                    }
                }))
    }

    // gray on: request the navigation module, otherwise the given module
     fun getCoCosNativeGranted(native: Boolean,moduleCode : String) {
        // Example: with native false and moduleCode "X", the request is for arrayOf("X"). With
        // native true, "X" is ignored.
        val modules = if (native) arrayOf(NativeCode.ANDROID_NAVIGATION.code) else arrayOf(moduleCode)
        addDisposable(mInteractor.getCoCosNative(1, modules)
                .subscribeWith(object : ResponseObserver<List<CocosNative>>() {
                    override fun onSuccess(body: List<CocosNative>?) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // On a null or empty list the loader is hidden but the view gets no
                            // callback, so the page sees neither success nor an error.
                            if (body.isNullOrEmpty()) {
                                return@ifViewAttached
                            }
                            // Only the first module is passed on; any further entries are ignored.
                            it.getCocosNativeSuccess(native, body[0])
                        }
                    }

                    override fun onFailure(e: Throwable?, isValidateFail: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // e is nullable in this observer, so its message is read with ?.
                            it.toast(e?.message)
                        }
                    }
                }))
    }

}
