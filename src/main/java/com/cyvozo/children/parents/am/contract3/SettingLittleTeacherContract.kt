/*
 * Defines the MVP contract for a boolean video secret setting: the interactor reads and updates it
 * through Observables of wrapped Booleans, and the view shows the flag through one setter.
 */
package com.cyvozo.children.parents.am.contract3

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface SettingLittleTeacherContract {

    interface Interactor : IInteractor {
        fun updateVideoSecret(isSecret: Boolean): Observable<BaseResponseBean<Boolean>>
        /**
         * Both the get and update responses carry a Boolean, so either result can feed setSecrete.
         */
        fun getVideoSecret(): Observable<BaseResponseBean<Boolean>>
    }

    interface IView : IMvpView {
        fun setSecrete(isSecret: Boolean)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun updateVideoSecret(isSecret: Boolean)
        fun getVideoSecret()
    }
}
