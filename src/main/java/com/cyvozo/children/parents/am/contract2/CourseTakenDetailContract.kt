/*
 * Declares the MVP contract for one finished lesson. The presenter gets a lesson id and asks the
 * interactor, whose Observable gives a wrapped CourseTakenItem for the view to show.
 */
package com.cyvozo.children.parents.am.contract2

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.mvp.Destroyable
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface CourseTakenDetailContract{
    interface IView : IMvpLceView<CourseTakenItem>

    interface IPresenter : MvpPresenter<IView> {
        /**
         * 获取已上完的单节课程的数据
         */
        fun fetchCourseTakenSingleData(pullToRefresh:Boolean, lessonId: Long)
    }

    interface Interactor : IInteractor, Destroyable {
        /**
         * Only the lesson id reaches this layer; the pull-to-refresh flag stays with the
         * presenter.
         */
        fun fetchCourseTakenSingleData(lessonId: Long): Observable<BaseResponseBean<CourseTakenItem>>
    }
}
