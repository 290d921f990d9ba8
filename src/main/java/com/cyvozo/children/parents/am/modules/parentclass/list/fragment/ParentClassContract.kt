/*
 * Declares the view, presenter and interactor roles for a paged parent-class list: the presenter
 * asks the interactor for pages, hands the collected ParentClassItem list to the view and switches
 * its load-more footer. Each interactor call returns a response Observable for the presenter to
 * subscribe to.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list.fragment

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ParentClassBean
import com.cyvozo.children.parents.aidl.api.bean.ParentClassItem
import com.cyvozo.children.parents.aidl.api.bean.ParentClassPageBody
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface ParentClassContract {
    interface IView : IMvpLceView<List<ParentClassItem>> {
        /**
         * Callers that pass only canLoadMore get showFooter as false.
         */
        fun refreshFootView(canLoadMore: Boolean, showFooter: Boolean = false)
        fun finishLoadMore()
    }


    interface IPresenter : MvpPresenter<IView> {
        fun loadData(pullToRefresh: Boolean)
        fun loadMoreData(pullToRefresh: Boolean)
        fun setTopicId(topicId: Int)
    }

    interface Interactor : IInteractor {
        fun getParentClassListData(body: ParentClassPageBody): Observable<BaseResponseBean<ParentClassBean>>
    }
}
