/*
 * Declares the roles for loading fraction task items by topic id and type. The pullRefresh flag
 * reaches only the presenter, never the interactor. Results go to a view built on IMvpLceView for
 * FractionTaskItem.
 */
package com.cyvozo.children.parents.am.contract

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.FractionTaskItem
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

class FractionTaskViewPagerContract {

    interface IView : IMvpLceView<FractionTaskItem>

    interface IPresenter : MvpPresenter<IView> {
        fun getList(topicId: Long, type: Int, pullRefresh: Boolean)
    }

    interface Interactor : IInteractor {
        /**
         * Each response wraps a single FractionTaskItem, not a list.
         */
        fun getList(topicId: Long, type: Int): Observable<BaseResponseBean<FractionTaskItem>>
    }
}
