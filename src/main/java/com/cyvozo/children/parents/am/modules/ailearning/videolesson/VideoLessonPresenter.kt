/*
 * Implements the contract's presenter. Each call gets an Observable from the interactor and
 * subscribes a ResponseObserver. It registers that observer with addDisposable so BasePresenter
 * can cancel it. Results reach the view only while it is attached, and every outcome hides the
 * loading indicator.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBean
import com.cyvozo.children.parents.aidl.api.bean.VideoLessonCloseBody
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class VideoLessonPresenter @Inject constructor(val interactor: VideoLessonInteractor) :BasePresenter<VideoLessonContract.IView,VideoLessonContract.Interactor>(interactor), VideoLessonContract.IPresenter {

    override fun findNext(lessonId: Long?, aiLessonType: Int,contentId: Long,planId: Long,productId: Long) {
        // lessonId stays nullable for the request, while the AiClassRoomBeans below replace null
        // with 0.
        val request = mInteractor.findNext(lessonId,aiLessonType,contentId,planId,productId)
        val ob = object : ResponseObserver<CourseAiStepBean>() {
            override fun onSuccess(data: CourseAiStepBean?) {
                    ifViewAttached {
                        if (data == null) {
                            it.hideActionLoading()
                            // With no step returned, the view gets a default room: lessonMode 3,
                            // time and energy 0, finished true, flag false, and no report URL.
                            it.onFindCourse(null,AiClassRoomBean(contentId,planId,productId,lessonId ?: 0L,aiLessonType,3,0,0,true,flag = false,h5ReportUrl = null))
                            return@ifViewAttached
                        }
                        // A lessonMode of 0 becomes 3, and any other value passes through, so 2
                        // stays 2. flag true marks a room built from real data.
                        val course = AiClassRoomBean(contentId,planId,productId,lessonId ?: 0L,aiLessonType,if (data.lessonMode == 0) 3 else data.lessonMode,data.startTimeTimestamp,data.nextStepEnergyValue,data.nextStepFinish,flag = true,h5ReportUrl = data.homeworkUrl)
                        // obtainValue is reset to 0 on the returned step before the view sees it.
                        data.obtainValue = 0
                        it.hideActionLoading()
                        it.onFindCourse(data,course)
                    }

            }

            override fun onFailure(e: Throwable, success: Boolean) {
                    ifViewAttached {
                        it.hideActionLoading()
                        // A failure produces the same default room as a null result, so the view
                        // handles both cases the same way.
                        val course =  AiClassRoomBean(contentId,planId,productId,lessonId ?: 0L,aiLessonType,3,0,0,true,flag = false,h5ReportUrl = null)
                        it.onFindCourse(null,course)
                    }

            }
        }
        request.subscribeWith(ob)
        // Registering the observer lets it be disposed along with the presenter.
        addDisposable(ob)
    }

    override fun closeVideo(lessonId: Long?,aiLessonType: Int,contentId: Long,planId: Long,productId: Long,progress: Long,totalProgress: Long,needNext: Boolean) {
        // Progress values are converted with toInt, which keeps only the low 32 bits, so they must
        // fit in an Int. The loading indicator appears when the subscription starts.
        val request = interactor.closeVideo(VideoLessonCloseBody(lessonId ?: 0L,aiLessonType,contentId,planId,productId,progress.toInt(),totalProgress.toInt()))
            .doOnSubscribe { ifViewAttached { it.showActionLoading() } }
        val ob = object : ResponseObserver<Boolean>() {
            override fun onSuccess(data: Boolean?) {
                ifViewAttached {

                        it.hideActionLoading()
                        // Success is reported as true whatever Boolean the response carries.
                        it.onCloseCallback(true,needNext)

                }

            }
            override fun onFailure(e: Throwable?, success: Boolean) {

                ifViewAttached {

                    it.hideActionLoading()
                    // On failure the caller's flag is still passed back, so the view can decide
                    // what comes next either way.
                    it.onCloseCallback(false,needNext)
                }

            }
        }
        request.subscribeWith(ob)
        addDisposable(ob)
    }
}
