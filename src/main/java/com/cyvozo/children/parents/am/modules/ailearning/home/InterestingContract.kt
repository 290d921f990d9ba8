/*
 * Declares the view, presenter and interactor roles for loading InterestingAi data. The presenter
 * asks the interactor for a wrapped response and reports to a view that supports loading, content
 * and error states.
 */
package com.cyvozo.children.parents.am.modules.ailearning.home

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.InterestingAi
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface InterestingContract {

    interface IView : IMvpView, IMvpLceView<InterestingAi>

    interface IPresenter : MvpPresenter<IView> {
        /**
         * downRefresh is carried through to the view's showLoading and showError calls.
         */
        fun loadData(downRefresh: Boolean)
    }

    interface Interactor : IInteractor {
        /**
         * Takes no refresh flag; the payload arrives wrapped in BaseResponseBean.
         */
        fun loadData(): Observable<BaseResponseBean<InterestingAi>>
    }

}
