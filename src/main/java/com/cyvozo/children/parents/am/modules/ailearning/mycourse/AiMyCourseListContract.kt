/*
 * Declares the roles for the AI course list screen: a presenter that loads the list with a
 * pull-to-refresh flag, an interactor that returns the items wrapped in BaseResponseBean as an
 * Observable, and a loading/content/error view that receives the item list.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycourse

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.AiMyCourseItem
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

/**
 * @function AI列表
 *
 */
interface AiMyCourseListContract {

    interface IView : IMvpLceView<List<AiMyCourseItem>>

    interface Interactor : IInteractor {

        fun fetchAiRecommendListData(): Observable<BaseResponseBean<List<AiMyCourseItem>>>
    }

    interface IPresenter : MvpPresenter<IView> {

        /**
         * The flag tells the view whether the load came from a pull-to-refresh gesture.
         */
        fun fetchAiRecommendListData(pullToRefresh: Boolean)
    }
}
