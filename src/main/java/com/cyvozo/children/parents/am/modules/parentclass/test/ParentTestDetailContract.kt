/*
 * Defines the MVP contract for the test screen. The presenter loads the test pager and submits one
 * answer at a time. The interactor returns RxJava Observables of wrapped responses for the same
 * two calls. The view extends the load-content-error view with a callback for an accepted answer.
 */
package com.cyvozo.children.parents.am.modules.parentclass.test

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ParentTestPagerBean
import com.cyvozo.children.parents.am.api.body.ParentTestSubmitBody
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface ParentTestDetailContract {
    interface IPresenter: MvpPresenter<IView> {
        fun getParentTestPager(pullToRefresh: Boolean)
        fun submitSingleAnswer(parentTestSubmitBody: ParentTestSubmitBody)
    }

    interface Interactor: IInteractor {
        fun getParentTestPager(): Observable<BaseResponseBean<ParentTestPagerBean>>
        fun submitSingleAnswer(parentTestSubmitBody: ParentTestSubmitBody): Observable<BaseResponseBean<Boolean>>
    }

    interface IView: IMvpLceView<ParentTestPagerBean> {
        /**
         * Called after a single answer is accepted; the activity uses it to advance to the next
         * question or finish the test.
         */
        fun submitAnswerSuccess()
    }
}
