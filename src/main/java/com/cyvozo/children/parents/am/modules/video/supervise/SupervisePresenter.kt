/*
 * Fetches media tokens, courseware lessons and reward submissions through the interactor and
 * forwards the results to the attached view, reporting each token and courseware outcome through
 * EventReporter. Requests for tokens and rewards join the base presenter's disposable set. The
 * courseware request is tracked on its own, so a newer lesson request or destroy can cancel it
 * without touching the others.
 */
package com.cyvozo.children.parents.am.modules.video.supervise

import android.text.TextUtils
import com.orhanobut.logger.Logger
import com.cyvozo.children.parents.am.api.BaseObserver
import com.cyvozo.children.parents.am.api.body.AddMoneyBody
import com.cyvozo.children.parents.am.constants.EventReporter
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaInitBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTool
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBody
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody
import com.cyvozo.lib_common.base.BasePresenter
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@FragmentScope
class SupervisePresenter @Inject
constructor(interactor: SuperviseInteractor) : BasePresenter<SuperviseContract.IView, SuperviseInteractor>(interactor), SuperviseContract.IPresenter {

    // Holds only the latest courseware subscription; it is never passed to addDisposable, so only
    // cancelCoursewareRequest disposes it.
    private var coursewareDisposable:Disposable?=null

    fun cancelCoursewareRequest(){
        coursewareDisposable?.dispose()
    }

    // The courseware subscription sits outside the base presenter's disposables, so it is disposed
    // here before the base cleanup runs.
    override fun destroy() {
        cancelCoursewareRequest()
        super.destroy()
    }

    override fun getMediaToken(bean: ClassMediaInitBean, body: MediaTokenBody) {
        mInteractor.getMediaToken(body).subscribeWith(object : BaseObserver<MediaTokenBean>() {
            override fun onSuccess(result: MediaTokenBean?) = ifViewAttached {
                view ->
                if (result != null && !TextUtils.isEmpty(result.token) && !TextUtils.isEmpty(result.uid)){
                    bean.token = result.token
                    bean.uid = result.uid
                    bean.appId = result.appId

                    view.getMediaTokenSucc(bean)
                    //上报成功事件
                    EventReporter.mediaTokenReport(1, result.uid)
                }else{
                    // A null result or an empty token or uid is reported with status 0 and the
                    // result's uid, which may be null.
                    EventReporter.lessonMediaTokenGet(0, result?.uid,"666", "身份验证失败")
                    view.getMediaTokenFail()
                }
            }

            // Transport or server errors have no uid to report, so an empty string is sent with
            // the exception message.
            override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                ifViewAttached {
                    view ->
                    EventReporter.lessonMediaTokenGet(0, "","1002", e.message)
                    view.getMediaTokenFail()
                }
            }
        }).run {  addDisposable(this) }
    }

    override fun getZmlLesson(zmlBody: ZmlBody) {
        val coursewareStr = CoursewareTool.getCoursewareStr(zmlBody.coursewareType)
        // Disposes any earlier courseware request, so if two lessons are requested quickly, only
        // the second can reach the view.
        cancelCoursewareRequest()
        coursewareDisposable = mInteractor.getZmlLesson(zmlBody).subscribeWith(object : BaseObserver<ZmlBean>() {
            override fun onSuccess(zmlBean: ZmlBean) {

                // Reporting runs even when no view is attached; coursewareTypeStr is set before
                // the bean reaches the view.
                EventReporter.coursewareLevel(1,zmlBean.couresewareHfiveId.toString() + "",null, coursewareStr, 0, zmlBody.coursewareLevel)
                zmlBean.coursewareTypeStr = coursewareStr

                ifViewAttached {view ->
                    view.onGetZmlLessonSuccess(zmlBean)
                }
            }

            override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                EventReporter.coursewareLevel(0, null,null, coursewareStr, 0, zmlBody.coursewareLevel)
                ifViewAttached {view ->
                    view.onGetZmlLessonFail()
                }
            }
        })
    }

    override fun postAddMoney(body: AddMoneyBody) {
        mInteractor.postAddMoney(body).subscribeWith(object : BaseObserver<Any>(){
            // Success is only logged; the view is not notified, and failures are ignored entirely.
            override fun onSuccess(data: Any) {
                Logger.e("加彩虹币成功＝＝$data")
            }

            override fun onFailure(e: Throwable, isNetWorkError: Boolean) {

            }
        }).run { this@SupervisePresenter.addDisposable(this) }
    }
}
