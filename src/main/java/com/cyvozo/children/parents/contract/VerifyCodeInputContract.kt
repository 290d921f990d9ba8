/*
 * Declares an MVP contract in which the Interactor turns a LoginBody into an Observable of
 * BaseResponseBean<UserInfo> through login or bindPhone, and the presenter exposes those same two
 * calls plus sendCode, which also takes a codeType.
 */
package com.cyvozo.children.parents.contract

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.UserInfo
import com.cyvozo.children.parents.am.api.body.LoginBody
import com.cyvozo.children.parents.am.util.GeetestManager
import com.cyvozo.lib_common.base.mvp.Destroyable
import com.cyvozo.lib_common.base.mvp.MvpView
import io.reactivex.Observable

interface VerifyCodeInputContract {

    interface Interactor : Destroyable {
        /**
         * Both calls take the same body type and return the same response type, so results of
         * logging in and of binding can be handled alike.
         */
        fun login(loginBody: LoginBody): Observable<BaseResponseBean<UserInfo>>
        fun bindPhone(loginBody: LoginBody): Observable<BaseResponseBean<UserInfo>>
    }

    interface IPresenter : MvpPresenter<IView> {
        fun sendCode(areaCode: String, mobile: String, codeType: Int, behaviorValidateHelper: GeetestManager)
        fun login(loginBody: LoginBody)
        fun bindPhone(loginBody: LoginBody)
    }

    /**
     * The view has only loginSuccess and loginError as outcomes, whether the flow was login or
     * bindPhone.
     */
    interface IView : MvpView {
        fun loginSuccess(userInfo: UserInfo)
        fun loginError()
    }
}
