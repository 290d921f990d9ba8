/*
 * Declares the MVP contract for the video lesson screen. The view asks the presenter to find the
 * next lesson step, or to report video progress when the lesson closes. The presenter turns each
 * request into an interactor Observable, and the results come back through the view's two
 * callbacks.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBean
import com.cyvozo.children.parents.aidl.api.bean.VideoLessonCloseBody
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

class VideoLessonContract {

    interface Interactor: IInteractor{


        /**
        根据当前课程id, 获取下一节课堂
         */
        fun findNext(lessonId: Long?, aiLessonType: Int, contentId: Long?, planId: Long?, productId: Long?): Observable<BaseResponseBean<CourseAiStepBean?>>

        /**
         * 下课回传 视频进度
         */
        fun closeVideo(videoLessonBody: VideoLessonCloseBody): Observable<BaseResponseBean<Boolean>>
    }

    interface IPresenter: MvpPresenter<IView> {

        fun findNext(lessonId: Long?, aiLessonType: Int,contentId: Long,planId: Long,productId: Long)

        fun closeVideo(lessonId: Long?,aiLessonType: Int,contentId: Long,planId: Long,productId: Long,progress: Long,totalProgress: Long,needWait: Boolean)
    }

    interface IView: IMvpView {

        /**
         * The presenter passes null data on failure or when no step is returned, but it always
         * builds aiClassRoomBean.
         */
        fun onFindCourse(data: CourseAiStepBean? ,aiClassRoomBean: AiClassRoomBean)
        /**
         * needWait is the flag the caller gave to closeVideo, passed back unchanged.
         */
        fun onCloseCallback(success: Boolean,needWait: Boolean)
    }
}
