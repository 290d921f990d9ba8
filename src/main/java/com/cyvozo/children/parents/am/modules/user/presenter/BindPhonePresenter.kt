/*
 * Presenter for the phone-binding screen. sendCode passes the mobile number and area code to the
 * injected validation helper and turns the helper's callback into view actions. On failure the
 * view shows the helper's message as a toast. On success the view is told the code was sent. Both
 * callbacks reach the view only while one is attached.
 */
package com.cyvozo.children.parents.am.modules.user.presenter

import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateSuccessInfo
import com.cyvozo.children.parents.contract.BindPhoneContract
import com.cyvozo.children.parents.am.modules.user.model.BindPhoneInteractor
import com.cyvozo.children.parents.am.util.GeetestManager as BehaviorValidateHelper
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class BindPhonePresenter @Inject constructor(val interactor: BindPhoneInteractor) :
        BasePresenter<BindPhoneContract.IView, BindPhoneContract.Interactor>(interactor),
        BindPhoneContract.IPresenter {
    override fun sendCode(areaCode: String, mobile: String, behaviorValidateHelper: BehaviorValidateHelper) {
        // 验证、发送
        behaviorValidateHelper.mode = 0
        // The code type is fixed at 4 here, whereas VerifyCodeInputPresenter passes a
        // caller-supplied codeType. mode is set first so it is already in place when start runs.
        behaviorValidateHelper.start(mobile, 4, areaCode, object : BehaviorValidateHelper.ValidateCallback {
            override fun onFailure(msg: String?) {
                ifViewAttached { view -> view.toast(msg) }
            }

            override fun onSuccess(info: BehaviorValidateSuccessInfo?) {
                ifViewAttached { view -> view.onCodeSendSuccess() }
            }
        })

    }
}
