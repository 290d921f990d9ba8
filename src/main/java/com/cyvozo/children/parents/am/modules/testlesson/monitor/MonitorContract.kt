package com.cyvozo.children.parents.am.modules.testlesson.monitor

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseInfo
import com.cyvozo.children.parents.am.api.body.BeforeStartMonitorBody
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import io.reactivex.Observable
import okhttp3.ResponseBody

/**
 * The parent watches a lesson live: the lesson's state decides between the supervision room and
 * a dialog that tells why it can't be opened yet.
 */
interface MonitorContract {

    interface IView : IMvpView {
        /** type tells the click what to do (see MonitorFragment.handleDialogClick). */
        fun showDialog(btnText: String, contentMsg: String, isHideCancelBt: Boolean, type: Int)

        /** The lesson can't be watched yet. */
        fun onGetLessonStateError()

        fun onGetStudentList(students: List<ClassStudent>)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getLessonState(lessonId: String, lessonType: Int)

        fun beforeStartMonitor(body: BeforeStartMonitorBody)

        fun getStudentList(lessonUid: String)
    }

    interface Interactor : IInteractor {
        fun getLessonState(lessonId: String, lessonType: Int): Observable<BaseResponseBean<CourseInfo>>

        fun beforeStartMonitor(body: BeforeStartMonitorBody): Observable<ResponseBody>

        fun getStudentList(lessonUid: String): Observable<BaseResponseBean<List<ClassStudent>>>
    }
}
