/*
 * Declares the taken-courses list contract: the presenter asks for one page, the interactor
 * returns it as an Observable, and the view shows a CourseTakenBean through loading, content and
 * error states.
 */
package com.cyvozo.children.parents.am.contract2

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface AllCourseTakenContract {

    interface IView : IMvpLceView<CourseTakenBean>

    interface IPresenter : MvpPresenter<IView> {
        /**
         * In the shown presenter, pullToRefresh only reaches the view's loading and error calls,
         * while currentPage is passed unchanged to the interactor.
         */
        fun fetchCourseTakenData(pullToRefresh: Boolean, currentPage: Int)
    }

    interface Interactor : IInteractor {
        fun fetchCourseTakenData(currentPage: Int): Observable<BaseResponseBean<CourseTakenBean>>
    }

}
