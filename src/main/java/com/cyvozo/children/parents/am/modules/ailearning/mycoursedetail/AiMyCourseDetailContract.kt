/*
 * Declares the MVP roles for the course detail screen. The view shows loading, content or error
 * states for an AiCourseDetailBean. The presenter offers two actions, and the interactor returns
 * each one as an Observable of a BaseResponseBean. The presenter's detail load adds only a
 * pullToRefresh flag to the interactor's arguments.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailBean
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

/**
 * 课程详情 MVP
 */
interface AiMyCourseDetailContract {

    /**
     * 视图接口
     */
    interface IView : IMvpLceView<AiCourseDetailBean> {

    }

    /**
     * Presenter接口
     */
    interface IPresenter : MvpPresenter<IView> {

        /**
         * Both ids may be null. In the presenter shown, pullToRefresh goes to the view's
         * showLoading and showError calls.
         */
        fun getAiMyCourseDetailData(planId: Long?, productId: Long?, pullToRefresh: Boolean)

        fun saveFreeLessonShowRecord(planId: Long?, productId: Long?)

    }

    interface Interactor : IInteractor {

        fun getAiMyCourseDetailData(planId: Long?, productId: Long?):Observable<BaseResponseBean<AiCourseDetailBean>>

        /**
         * The response payload is a Boolean.
         */
        fun saveFreeLessonShowRecord(planId: Long?, productId: Long?):Observable<BaseResponseBean<Boolean>>
    }
}
