/*
 * Declares the view, presenter and interactor interfaces for loading the AccompanyData of one
 * topic. The presenter's requestIndex takes a topicId and a pullToRefresh flag. The interactor's
 * requestIndex accepts only the topicId and returns an Observable of BaseResponseBean.
 */
package com.cyvozo.children.parents.am.contract

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.AccompanyData
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface AccompanyContract {

    interface IView : IMvpView, IMvpLceView<AccompanyData> {

        // 获取成功
        fun onGetAccompanyData(data: AccompanyData, pullToRefresh: Boolean)

        /**
         * The empty-state toggles are declared apart from onGetAccompanyData, which receives the
         * data together with the pullToRefresh flag.
         */
        fun hideEmptyView()
        fun showEmptyView()
    }

    interface IPresenter : MvpPresenter<IView> {

        fun requestIndex(topicId: Long, pullToRefresh: Boolean)

    }

    interface Interactor : IInteractor {

        /**
         * Only topicId shapes the request; pullToRefresh stays on the presenter side.
         */
        fun requestIndex(topicId: Long): Observable<BaseResponseBean<AccompanyData>>

    }
}
