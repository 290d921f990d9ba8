/*
 * Declares a course list contract filtered by subject: the presenter first loads the subject list,
 * then fetches pages of CourseTakenBean for a chosen subject. The interactor returns both as
 * Observables of BaseResponseBean and must be Destroyable.
 */
package com.cyvozo.children.parents.am.contract2

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenBean
import com.cyvozo.children.parents.aidl.api.bean.Subject
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.mvp.Destroyable
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface CourseTakenContract {

    interface IView : IMvpLceView<CourseTakenBean> {
        /**
         * The subject list may arrive as null, so implementations must handle that case.
         */
        fun onGetSubjects(subjects: List<Subject>?)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getSubjects()
        fun fetchCourseTakenData(pullToRefresh: Boolean, subject: String?, page: Int)
    }

    interface Interactor : IInteractor, Destroyable {
        fun getSubjects(): Observable<BaseResponseBean<List<Subject>>>

        /**
         * subject may be null, and the contract sets no range for page.
         */
        fun fetchCourseTakenData(subject: String?, page: Int): Observable<BaseResponseBean<CourseTakenBean>>
    }

}
