/*
 * Declares the contracts for the readAdmission call keyed by an id. Both the presenter and the
 * interactor take that id, and the interactor's Observable carries a BaseResponseBean with an Any
 * body.
 */
package com.cyvozo.children.parents.am.contract

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

class AdmissionContract {

    interface IView : IMvpView {
        /**
         * readyGo takes no arguments, so nothing from the response body reaches the view through
         * it.
         */
        fun readyGo()
    }

    interface IPresenter : MvpPresenter<IView> {
        fun readAdmission(id: Long)
    }

    interface Interactor : IInteractor {
        fun readAdmission(id: Long): Observable<BaseResponseBean<Any>>
    }
}
