/*
 * Groups the three MVP roles of the video-lesson entry step. The presenter takes the lesson
 * identifiers, the interactor turns a VideoLessonUrlBody into an Observable response, and the view
 * receives the resolved URL.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.VideoLessonUrlBody
import com.cyvozo.children.parents.aidl.api.bean.VideoUrl
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

class VideoLessonEnterContract {

    interface IView : IMvpView {
        /**
         * Gets back the same identifiers the presenter was called with, so the view can act on the
         * URL without keeping its own copy; url may be null.
         */
        fun onGetVideoUrl(
            url: String?,
            lessonId: Long?,
            aiLessonType: Int,
            contentId: Long,
            planId: Long,
            productId: Long,
            contentName: String?
        )
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getVideoUrl(
            lessonId: Long?,
            aiLessonType: Int,
            contentId: Long,
            planId: Long,
            productId: Long,
            contentName: String?
        )
    }

    interface Interactor : IInteractor {
        fun getVideoUrl(videoLessonBody: VideoLessonUrlBody): Observable<BaseResponseBean<VideoUrl>>
    }
}
