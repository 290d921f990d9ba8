/*
 * Groups the view, presenter and interactor interfaces for fetching an AccompanyInfo. The
 * interactor returns it wrapped in a BaseResponseBean inside an Observable, and the view is typed
 * to AccompanyInfo.
 */
package com.cyvozo.children.parents.am.contract

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.AccompanyInfo
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

class AccompanyContainerContract {

    interface IView : IMvpLceView<AccompanyInfo>

    interface IPresenter : MvpPresenter<IView> {

        /**
         * The interactor's fetchAccompanyInfo takes no arguments, so pullToRefresh cannot change
         * the request itself.
         */
        fun fetchAccompanyInfo(pullToRefresh: Boolean)
    }

    interface Interactor : IInteractor {
        fun fetchAccompanyInfo(): Observable<BaseResponseBean<AccompanyInfo>>
    }
}
