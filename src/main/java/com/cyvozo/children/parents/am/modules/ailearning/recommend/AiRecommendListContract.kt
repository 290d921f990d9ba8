/*
 * Declares the MVP contract for the paged AI recommendation list. The view shows an
 * AiRecommendList, the presenter fetches data by page, and the interactor returns the wrapped
 * response as an Observable.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommend

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.AiRecommendList
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface AiRecommendListContract {

    interface IView : IMvpLceView<AiRecommendList>{

    }

    interface IPresenter: MvpPresenter<IView> {
            fun fetchAiRecommendListData(pullToRefresh: Boolean, currentPage: Int)
    }


    interface Interactor : IInteractor {
        /**
         * The fragment passes 1 for the first page and increases it for each later page.
         */
        fun fetchAiRecommendListData(currentPage: Int): Observable<BaseResponseBean<AiRecommendList>>
    }
}
