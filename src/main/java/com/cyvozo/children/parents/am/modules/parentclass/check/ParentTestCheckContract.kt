/*
 * Declares the view, presenter and interactor roles of the parent test check: the interactor
 * returns a wrapped Boolean, the presenter requests it, and the view receives the plain result.
 */
package com.cyvozo.children.parents.am.modules.parentclass.check

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface ParentTestCheckContract {

    interface IView : IMvpView {

        /**
         * done is true when the parent test has been completed.
         */
        fun onGetTestStatus(done: Boolean)

    }

    interface IPresenter : MvpPresenter<IView> {

        fun checkParentTestStatus()

    }

    interface Interactor : IInteractor {

        fun checkParentTestStatus(): Observable<BaseResponseBean<Boolean>>

    }
}
