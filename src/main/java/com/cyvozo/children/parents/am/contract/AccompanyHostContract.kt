/*
 * Declares the contracts for a host screen that fetches AccompanyData and can show either an
 * admission fragment or a choose-class fragment. The presenter's fetchAccompanyData takes an
 * isFirstLoad flag. The interactor's version takes no arguments and returns an Observable of
 * BaseResponseBean.
 */
package com.cyvozo.children.parents.am.contract

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.AccompanyData
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface AccompanyHostContract {
    /**
     * showAdmissionFragment accepts a nullable AccompanyData, while showChooseClassFragment
     * requires a non-null one.
     */
    interface IView : IMvpLceView<AccompanyData> {

        fun hideEmptyView()
        fun showEmptyView()

        /** 收片页 */
        fun showAdmissionFragment(data: AccompanyData?)

        /** 筛选班级 */
        fun showChooseClassFragment(data: AccompanyData)
    }

    interface IPresenter : MvpPresenter<IView> {
        /**
         * isFirstLoad cannot reach the request, since the interactor's call has no parameters.
         */
        fun fetchAccompanyData(isFirstLoad: Boolean)

    }

    interface Interactor : IInteractor {
        fun fetchAccompanyData(): Observable<BaseResponseBean<AccompanyData>>

    }
}
