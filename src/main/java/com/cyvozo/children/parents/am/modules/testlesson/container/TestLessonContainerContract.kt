/*
 * Defines the three roles of the trial-lesson screen: a loading, content and error view fed a
 * TestLessonBean, an interactor returning it wrapped in a response Observable, and a presenter
 * that loads it.
 */
package com.cyvozo.children.parents.am.modules.testlesson.container

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

/**
 * @Description 试听课
 */
interface TestLessonContainerContract {

    interface IView : IMvpLceView<TestLessonBean>

    interface Interactor : IInteractor {
        fun getTestLessonData(): Observable<BaseResponseBean<TestLessonBean>>
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getTestLessonData(pullToRefresh: Boolean)
    }

}
