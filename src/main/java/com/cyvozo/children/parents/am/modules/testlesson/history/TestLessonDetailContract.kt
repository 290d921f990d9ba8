/*
 * Defines the contract among the three roles. The view takes a TestLessonBean through loading,
 * content and error states. The presenter loads a lesson by id with a pull-to-refresh flag. The
 * interactor returns the lesson as an Observable of a wrapped response.
 */
package com.cyvozo.children.parents.am.modules.testlesson.history

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface TestLessonDetailContract{
    interface IView : IMvpLceView<TestLessonBean> {

    }

    interface IPresenter : MvpPresenter<IView> {
        fun getTestLessonData(lessonId: Long?, pullToRefresh: Boolean)
    }

    interface Interactor : IInteractor {
        fun getTestLessonData(lessonId: Long?): Observable<BaseResponseBean<TestLessonBean>>
    }
}
