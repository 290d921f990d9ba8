/*
 * Defines the MVP contract for the reservation-success screen, grouping view, interactor and
 * presenter interfaces. The interactor returns class tips (a list of nullable strings) and trial
 * lesson details as Observables of BaseResponseBean. The presenter, bound to IView through Mosby's
 * MvpPresenter, exposes one fetch call for each interactor request.
 */
package com.cyvozo.children.parents.am.modules.main.contract

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface ReserveSuccessContract {

    interface IView : IMvpView {
        /**
         * 增加上课小贴士
         */
        fun showSubtitles(data: List<String?>?)

        /**
         * The bean is nullable, so implementations must handle a missing trial lesson.
         */
        fun onTestLessonData(data: TestLessonBean?)


    }

    interface Interactor : IInteractor {

        /**
         * 获取上课小贴士
         */
        fun getSubTitles(): Observable<BaseResponseBean<List<String?>?>>

        /**
         * 获取试听课程详情
         */
        fun getTestLessonData(): Observable<BaseResponseBean<TestLessonBean?>>


    }

    interface IPresenter : MvpPresenter<IView> {
        /**
         * 获取试听课程详情
         */
        fun getTestLessonData(pullToRefresh: Boolean)

        fun getSubTitles()


    }
}
