package com.cyvozo.children.parents.am.modules.accompany.preview

import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBean
import com.cyvozo.children.parents.aidl.api.bean.FindPreviewRewardsRequest
import com.cyvozo.children.parents.aidl.api.bean.FindPreviewRewardsResponse
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBody
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBodyAi
import com.cyvozo.children.parents.aidl.api.bean.SaveCourseWareRewardRequest
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import io.reactivex.Observable

/**
 * Courseware preview: the pages answered earn energy fruit once each (the basket), the progress
 * is saved per page and the last page shows what was obtained.
 */
interface PreviewContract {

    interface IView : MvpView {
        fun getPreviewCwBean(): PreviewCwBean?

        fun finishPageForce()

        /** A page's reward flies into the basket. */
        fun showEnergyFruitBasketAnimator()

        /** The basket's total. */
        fun showEnergyFruitBasket(count: Int)

        /** What the whole preview obtained; aiClassRoomBean is the next AI step, if any. */
        fun showEnergyFruitDialog(count: Int, aiClassRoomBean: AiClassRoomBean? = null)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun findPreviewRewards(body: FindPreviewRewardsRequest)

        fun saveCourseWareReward(body: SaveCourseWareRewardRequest)

        fun updateProgress(body: PreviewProgressBody, isZmgNew: Boolean)

        fun updateProgressAi(body: PreviewProgressBodyAi, isZmgNew: Boolean)

        fun getRewardStrategy(page: Int, level: String?)
    }

    interface Interactor : IInteractor {
        fun findPreviewRewards(body: FindPreviewRewardsRequest): Observable<BaseResponseBean<FindPreviewRewardsResponse>>

        fun saveCourseWareReward(body: SaveCourseWareRewardRequest): Observable<BaseResponseBean<Boolean>>

        fun updateProgress(body: PreviewProgressBody): Observable<BaseResponseBean<PreviewProgressBean>>

        fun updateProgressAi(body: PreviewProgressBodyAi): Observable<BaseResponseBean<CourseAiStepBean>>

        /** Energy per answer level. */
        fun fetchRewardStrategy(): Observable<BaseResponseBean<Map<String, Int>>>
    }
}

/** The preview page's view, as PreviewActivity names it. */
typealias IPreviewView = PreviewContract.IView
