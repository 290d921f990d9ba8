/*
 * Declares the MVP contract for the lessons still to attend. Through the interactor, the presenter
 * loads the subjects and a lesson list that may be narrowed by subject, then passes the results to
 * the view.
 */
package com.cyvozo.children.parents.am.contract2

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import com.cyvozo.children.parents.aidl.api.bean.Subject
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.mvp.Destroyable
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface LessonToAttendContract {
    interface Interactor : IInteractor, Destroyable {
        /**
         * The subject code is nullable, so a caller may ask for lessons without naming a subject.
         */
        fun getLessonList(subjectCode: String?): Observable<BaseResponseBean<List<CourseTakenItem>>>
        fun getSubjects(): Observable<BaseResponseBean<List<Subject>>>
    }

    interface IPresenter : MvpPresenter<IView> {
        /**
         * 获取要上的课
         * @param pullToRefresh 是否需要loading
         */
        fun getLessonList(subjectCode: String?, pullToRefresh: Boolean)
        fun getSubjects()
    }

    interface IView : IMvpLceView<List<CourseTakenItem>> {
        /**
         * Subjects come through this separate callback, not the load-content-error data path, and
         * may be null.
         */
        fun onGetSubjects(subjects: List<Subject>?)
    }
}
