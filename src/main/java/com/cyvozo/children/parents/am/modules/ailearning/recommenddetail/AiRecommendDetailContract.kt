/*
 * Defines the MVP contract for the AI course detail screen. The view receives an
 * AiCourseDetailBean through the LCE interface. The interactor returns that bean wrapped in
 * BaseResponseBean as an Observable. The presenter takes the same three nullable values plus
 * pullToRefresh.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommenddetail

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailBean
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface AiRecommendDetailContract {

    interface IView : IMvpLceView<AiCourseDetailBean>

    interface Interactor : IInteractor {
        fun getAiRecommendDetailData(suitGrade: String?, planId: Long?, productId: Long?): Observable<BaseResponseBean<AiCourseDetailBean>>
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getAiRecommendDetailData(suitGrade: String?, planId: Long?, productId: Long?, pullToRefresh: Boolean)
    }
}
