/*
 * Checks whether the current user and device may enter a lesson, then loads the class roster and
 * routes the view into the class. checkAttendClassPermission builds request bodies from the
 * lesson, user and device details. It starts two gray-config queries whose results are written to
 * SpHelper, then runs the permission check. On success it chains into getStudentsList, which
 * attaches the students to the same LessonBean and calls routingClass. Every subscription goes
 * through addDisposable, and view calls go through ifViewAttached.
 */
package com.cyvozo.children.parents.am.modules.testlesson.joinclass

import android.text.TextUtils
import com.cyvozo.children.parents.am.api.BaseObserver
import com.cyvozo.children.parents.aidl.api.bean.LessonBean
import com.cyvozo.children.parents.am.api.body.CheckAttendClassBody
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBean
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBody
import com.cyvozo.children.parents.am.api.body.FindGrayBody
import com.cyvozo.children.parents.am.api.body.FindGraymap
import com.cyvozo.children.parents.am.api.body.MixGrayBean
import com.cyvozo.children.parents.am.constants.EventReporter
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LateClassBean
import com.cyvozo.children.parents.am.util.DeviceUtils
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.BasePresenter
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.util.StringUtils2
import com.cyvozo.track.event.ZMTrack
import javax.inject.Inject

@AppScope
open class JoinClassPresenter @Inject constructor(interactor: JoinClassInteractor):
    BasePresenter<JoinClassContract.IView, JoinClassContract.Interactor>(interactor),
    JoinClassContract.IPresenter {

    override fun checkAttendClassPermission(appVersion:String, ramMemory: Long, isPad: Boolean, bean: LessonBean?) {
        // A null lesson returns before any request is sent, so the gray configs are not fetched
        // either.
        if (bean == null) return
        val monitorId = ZMTrack.instance.getTrackerConfig().trackDeviceId()
        val deviceBrand =  DeviceUtils.getBrand()
        val deviceModel = DeviceUtils.getModel()
        val androidVersion = DeviceUtils.getOsVersion()
        val checkAttendClassBody = CheckAttendClassBody(
            bean.lessonUID,
            bean.classType,
            "KidsApp",
            appVersion,
            deviceBrand,
            deviceModel,
            isPad,
            "AM",
            ramMemory,
            androidVersion,
            bean.lessonType
        )
        // One FindGraymap feeds both the X5 query and the batch query; the positional null fills
        // whichever parameter sits between gradeCode and lessonUid.
        val findGrayBody = FindGraymap(
            appType = "Android",
            userId = UserInfoHelper.getCurrentUser().userId.toString(),
            versionName = appVersion,
            deviceBrand = deviceBrand,
            monitorId = monitorId,
            deviceModel = deviceModel,
            gradeCode = UserInfoHelper.getCurrentUser().gradeCode,
            null,
            lessonUid = bean.lessonUID,
            ramMemory = ramMemory.toString(),
            androidVersion = androidVersion,
            subjectCode = bean.subjectCode,
        )
        // The gray requests are not awaited, so their stored values may arrive before or after the
        // permission result.
        getX5GrayConfig(FindGrayBody("GRAY_X5_INFO_CONFIG", findGrayBody))

        val body = FindBatchGrayBody(
            list = listOf(
                "GRAY_CSW_LOAD",
                "GRAY_20MIN",
                "GRAY_SUB_PROCESS_LESSON",
                "GRAY_MEDIA_ALI",
                "GRAY_CLASSROOM_SPEECH_RECOGNIZER",
                "GRAY_MOBILE_SCREEN"
            ),
            data = findGrayBody
        )
        findGrayByParam(body)

        // Loading is shown when this check subscribes.
        val i = mInteractor.checkAttendClassPermission(checkAttendClassBody)
            .doOnSubscribe {
                ifViewAttached { view ->
                    view.showActionLoading()
                }
            }
            .subscribeWith(object : BaseObserver<LateClassBean>() {
                // Success leaves the loading indicator visible, because getStudentsList shows it
                // again and hides it only when the roster call ends. A non-empty late message is
                // copied onto the bean that getStudentsList later hands to routingClass.
                override fun onSuccess(lateBean: LateClassBean?) {
                    getStudentsList(bean)
                    EventReporter.blackDeviceEvent(true,0,1)
                    EventReporter.lessonSocketSuccess()
                    if (lateBean != null && !StringUtils2.isEmpty(lateBean.message)) {
                        bean.lateToastMsg = lateBean.message
                    }
                }

                // A rejection from the server shows the late-class dialog with the head teacher's
                // phone, but only when errMsg is non-empty. The socket-error event is reported
                // even when no view is attached.
                override fun onFailureWithCode(code: Int, errMsg: String) {
                    ifViewAttached { view ->
                        view.hideActionLoading()
                        if (!TextUtils.isEmpty(errMsg)) {
                            view.showLateClassDialog(errMsg, bean.headTeacherPhone)
                        }
                    }
                    EventReporter.lessonSocketError(0,code.toString(),errMsg)
                }

                // Failures other than server rejections always hide loading, and show a dialog if
                // the throwable has a message.
                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    ifViewAttached { view ->
                        view.hideActionLoading()
                        if (!TextUtils.isEmpty(e.message)) {
                            view.showDialog("知道了", e.message, true, 1)
                        }
                    }
                    // Network errors skip both events; only other failures count as a black-device
                    // failure and a socket error.
                    if (!isNetWorkError) {
                        EventReporter.blackDeviceEvent(false,1,1)
                        EventReporter.lessonSocketError(0,"","链接失败，请重试 ${e.message}")
                    }
                }
            })

        addDisposable(i)
    }

    /**
     * Each flag in resultMap is stored under its own key, except GRAY_CSW_LOAD. A null resultMap
     * writes nothing.
     */
    private fun findGrayByParam(body: FindBatchGrayBody) {
        val i = mInteractor.findBatchGrayByParam(body)
            .subscribeWith(object :BaseObserver<FindBatchGrayBean>(){
                override fun onSuccess(bean: FindBatchGrayBean) {
                    bean.resultMap?.apply {
                        // GRAY_CSW_LOAD is stored under the "useFileProtocol" key
                        SpHelper.getInstance().put("useFileProtocol",GRAY_CSW_LOAD)
                        SpHelper.getInstance().put("GRAY_20MIN",GRAY_20MIN)
                        SpHelper.getInstance().put("GRAY_SUB_PROCESS_LESSON",GRAY_SUB_PROCESS_LESSON)
                        SpHelper.getInstance().put("GRAY_CLASSROOM_SPEECH_RECOGNIZER",GRAY_CLASSROOM_SPEECH_RECOGNIZER)
                        SpHelper.getInstance().put("GRAY_MEDIA_ALI",GRAY_MEDIA_ALI)
                        SpHelper.getInstance().put("GRAY_MOBILE_SCREEN",GRAY_MOBILE_SCREEN)
                    }
                }

                // Failures are ignored, so the values stored by an earlier successful call stay in
                // place.
                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {

                }

            })
        addDisposable(i)
    }

    /**
     * On success, planParam.url is stored, or an empty string when planParam or url is null. A
     * success therefore always overwrites the previous value, while a failure leaves it untouched.
     */
    fun getX5GrayConfig(body: FindGrayBody) {
        val i = mInteractor.getX5GrayConfig(body)
            .subscribeWith(object :BaseObserver<MixGrayBean>(){
                override fun onSuccess(bean: MixGrayBean) {
                    var url = bean.planParam?.url?:""
                    SpHelper.getInstance().putString("GRAY_X5_INFO_CONFIG",url)
                }

                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                }

            })
        addDisposable(i)
    }

    /**
     * Fetches the roster for the lesson and is only called after the attend check succeeds.
     */
    private fun getStudentsList(b: LessonBean) {
        val i = mInteractor.getStudentList(b.getLessonUID())
            .doOnSubscribe {
                ifViewAttached { view ->
                    view.showActionLoading()
                }
            }
            .subscribeWith(object : BaseObserver<List<ClassStudent>>() {
                override fun onSuccess(studentsList: List<ClassStudent>) {
                    // The roster is attached to the bean and routing happens only while a view is
                    // attached. If no view is attached, the result is dropped and the bean keeps
                    // its old students.
                    ifViewAttached { view ->
                        view.hideActionLoading()
                        b.students = studentsList
                        view.routingClass(b)
                    }
                }

                // On failure, loading is hidden and the error message is shown as a toast. No
                // routing happens, so the user stays on the current screen.
                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    ifViewAttached { view ->
                        view.hideActionLoading()
                        view.toast(e.message)
                    }
                }
            })

        addDisposable(i)

    }
}
