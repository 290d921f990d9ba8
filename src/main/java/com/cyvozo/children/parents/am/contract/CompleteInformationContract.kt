/*
 * Declares the view, presenter and interactor roles for loading the grade-subject dictionary. The
 * presenter's getGradeSubjectDict starts the request. The interactor returns a wrapped
 * BaseResponseBean observable, while the view receives the bare List<GradeSubjectDict>, so the
 * presenter must unwrap the response.
 */
package com.cyvozo.children.parents.am.contract

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface CompleteInformationContract {
    interface IView : IMvpView {
        fun onGetGradeSubjectDict(grades: List<GradeSubjectDict>)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getGradeSubjectDict()
    }

    interface Interactor : IInteractor {
        fun getGradeSubjectDict(): Observable<BaseResponseBean<List<GradeSubjectDict>>>
    }
}
