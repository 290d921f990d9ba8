/*
 * Defines the MVP contract for the express detail screen: the interactor returns an Observable of
 * a wrapped ExpressDetailBean, which the view shows as LCE content, plus a separate finishRefresh
 * callback.
 */
package com.cyvozo.children.parents.am.contract3

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ExpressDetailBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface ExpressDetailContract {
    interface Interactor : IInteractor {
        fun getData(expNum: String, orderNo: String?, from: Int): Observable<BaseResponseBean<ExpressDetailBean>>
    }

    interface IView : IMvpLceView<ExpressDetailBean> {
        fun finishRefresh()
    }

    interface IPresenter : MvpPresenter<IView> {
        fun loadData(pullToRefresh: Boolean)
        /**
         * The expNumber here is nullable, but the interactor's getData requires a non-null expNum.
         */
        fun initData(expNumber: String?, orderNo: String?, from: Int)
    }
}
