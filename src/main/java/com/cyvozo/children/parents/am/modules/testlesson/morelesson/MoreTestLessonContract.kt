/*
 * Declares the MVP contract for a list of test lesson records: the interactor returns it as an
 * Observable, the presenter fetches it, and the view shows loading, content or error states.
 */
package com.cyvozo.children.parents.am.modules.testlesson.morelesson

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.TestLessonRecord
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface MoreTestLessonContract {

    interface IView : IMvpLceView<List<TestLessonRecord>> {
        /**
         * The presenter calls this only for pull-to-refresh loads, after either success or
         * failure.
         */
        fun finishRefresh()
    }

    interface IPresenter : MvpPresenter<IView> {
        fun fetchMoreTestLesson(pullToRefresh :Boolean)
    }

    interface Interactor : IInteractor {
        fun fetchMoreTestLesson() : Observable<BaseResponseBean<List<TestLessonRecord>>>
    }
}
