package com.cyvozo.children.parents.am.contract2

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseBackPlayBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

/**
 * Playback of a finished lesson: asks for the lesson's playback link, then the view opens the player.
 */
interface ReviewJoinContract {

    interface IView : IMvpView {
        /** The playback link came back; startTime and subject are those the request was made with. */
        fun onHttpCourseBackPlayFinish(bean: CourseBackPlayBean?, startTime: Long?, subject: String?)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun courseBackPlay(pullToRefresh: Boolean, lessonId: Long?, lessonMode: Int?, lessonType: Int?, lessonUid: String?,
                           startTime: Long?, subject: String?)
    }

    interface Interactor : IInteractor {
        fun requestCourseBackPlay(lessonId: Long?, lessonMode: Int?, lessonType: Int?, lessonUid: String?):
                Observable<BaseResponseBean<CourseBackPlayBean>>
    }
}
