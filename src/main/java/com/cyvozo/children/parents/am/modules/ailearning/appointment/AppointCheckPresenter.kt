package com.cyvozo.children.parents.am.modules.ailearning.appointment

import com.cyvozo.children.parents.aidl.api.bean.AppointBody
import com.cyvozo.children.parents.aidl.api.bean.AppointResult
import com.cyvozo.children.parents.aidl.api.bean.AppointTimeBody
import com.cyvozo.children.parents.aidl.api.bean.AppointTimeResp
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.lib_common.base.BasePresenter

class AppointCheckPresenter(interactor: AppointCheckInteractor) : BasePresenter<AppointCheckView, AppointCheckInteractor>(interactor) {

    fun getGradeSubjectDict() {
        addDisposable(mInteractor.getGradeSubjectDicts()
                .subscribeWith(object : ResponseObserver<List<GradeSubjectDict>>() {
                    override fun onSuccess(t: List<GradeSubjectDict>) {
                        ifViewAttached { it.onGetGradeDict(t) }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached { it.toast(e?.message) }
                    }
                }))
    }

    /**
     * The chosen grade must be one the course suits (suitableGrade lists grade codes, comma separated; none
     * listed means any grade); only then is it saved as the child's grade.
     */
    fun confirmGrade(suitableGrade: String?, gradeCode: String?, gradeLabel: String?) {
        if (gradeCode == null) return
        val suitable = suitableGrade?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        if (!suitable.isNullOrEmpty() && gradeCode !in suitable) {
            ifViewAttached { it.onCourseNotMatch() }
            return
        }
        addDisposable(mInteractor.updateGrade(gradeCode)
                .subscribeWith(object : ResponseObserver<Boolean>() {
                    override fun onSuccess(t: Boolean) {
                        ifViewAttached { it.onConfirmGradeSuccess(gradeCode, gradeLabel) }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached { it.toast(e?.message) }
                    }
                }))
    }

    fun fetchAppointTime(body: AppointTimeBody) {
        addDisposable(mInteractor.getAppointTime(body)
                .subscribeWith(object : ResponseObserver<AppointTimeResp>() {
                    override fun onSuccess(t: AppointTimeResp) {
                        ifViewAttached { it.onGetAppointTime(t) }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached { it.toast(e?.message) }
                    }
                }))
    }

    /**
     * A booking that clashes with lessons already booked is not made: the clashes come back instead.
     */
    fun appoint(body: AppointBody) {
        addDisposable(mInteractor.appointAiLesson(body)
                .subscribeWith(object : ResponseObserver<AppointResult>() {
                    override fun onSuccess(t: AppointResult) {
                        ifViewAttached {
                            if (t.conflictClasses.isNullOrEmpty()) it.onAppointSuccess(t.lessonTime) else it.onCourseConflict()
                        }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached { it.toast(e?.message) }
                    }
                }))
    }
}
