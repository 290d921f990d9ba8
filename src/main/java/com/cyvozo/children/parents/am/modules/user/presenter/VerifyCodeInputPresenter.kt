/*
 * Presenter for the code-entry screen. It asks the injected validation helper to send a code, and
 * it submits a LoginBody either to bind a phone or to log in. Both submit methods subscribe to an
 * interactor call and show loading on subscribe. On either result they hide the loading first.
 * Then they report loginSuccess with the returned UserInfo, or loginError followed by a toast of
 * the error message. Every view call goes through ifViewAttached.
 */
package com.cyvozo.children.parents.am.modules.user.presenter

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateSuccessInfo
import com.cyvozo.children.parents.aidl.api.bean.UserInfo
import com.cyvozo.children.parents.am.api.body.LoginBody
import com.cyvozo.children.parents.contract.VerifyCodeInputContract
import com.cyvozo.children.parents.am.modules.user.model.VerifyCodeInputInteractor
import com.cyvozo.children.parents.am.util.GeetestManager as BehaviorValidateHelper
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class VerifyCodeInputPresenter @Inject constructor(val interactor: VerifyCodeInputInteractor) :
        BasePresenter<VerifyCodeInputContract.IView, VerifyCodeInputContract.Interactor>(interactor),
        VerifyCodeInputContract.IPresenter {
    override fun bindPhone(loginBody: LoginBody) {
        // The subscription is handed to the base presenter's addDisposable. doOnSubscribe shows
        // the loading indicator as soon as the request is subscribed, before any result arrives.
        addDisposable(
                interactor.bindPhone(loginBody)
                        .doOnSubscribe { ifViewAttached { it.showActionLoading() } }
                        .subscribeWith(object : ResponseObserver<UserInfo>() {
                            override fun onSuccess(t: UserInfo) {
                                ifViewAttached { it.hideActionLoading();it.loginSuccess(t) }
                            }

                            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                                // On failure the view gets loginError and then a toast of the
                                // exception message, which is null when the throwable or its
                                // message is null.
                                ifViewAttached { it.hideActionLoading();it.loginError();it.toast(e?.message) }
                            }
                        })
        )
    }

    override fun sendCode(areaCode: String, mobile: String, codeType: Int, behaviorValidateHelper: BehaviorValidateHelper) {
        // 验证、发送
        behaviorValidateHelper.mode = 0
        // codeType comes from the caller here, while the bind-phone screen always passes 4.
        // Validation failures surface only as a toast.
        behaviorValidateHelper.start(mobile, codeType, areaCode, object : BehaviorValidateHelper.ValidateCallback {
            override fun onFailure(msg: String?) {
                ifViewAttached { view -> view.toast(msg) }
            }

            override fun onSuccess(info: BehaviorValidateSuccessInfo?) {

            }
        })
    }

    /**
     * Follows the same loading, success and failure path as bindPhone and differs only in calling
     * interactor.login. Either flow ends in loginSuccess with the returned UserInfo.
     */
    override fun login(loginBody: LoginBody) {
        addDisposable(
                interactor.login(loginBody)
                        .doOnSubscribe { ifViewAttached { it.showActionLoading() } }
                        .subscribeWith(object : ResponseObserver<UserInfo>() {
                            override fun onSuccess(t: UserInfo) {
                                ifViewAttached { it.hideActionLoading();it.loginSuccess(t) }
                            }

                            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                                ifViewAttached { it.hideActionLoading();it.loginError();it.toast(e?.message) }
                            }
                        })
        )
    }

}
