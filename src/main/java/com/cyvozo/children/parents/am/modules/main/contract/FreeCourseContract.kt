package com.cyvozo.children.parents.am.modules.main.contract

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BannerInfo
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict
import com.cyvozo.children.parents.aidl.api.bean.ReserveCoursePage
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

/**
 * Booking a free trial lesson: the booking page, the grade/subject pick and the booking itself.
 */
interface FreeCourseContract {

    interface IView : IMvpView {
        /** Shows the picked grade and subject. */
        fun showGradeSelected(text: String)

        /** Opens the grade/subject pick with these grades and, per grade, its subjects. */
        fun onGetSubjectDict(grades: List<String?>, subjects: List<List<String?>?>)

        fun onGetUserInfo(data: ReserveCoursePage)

        fun onReserveSuccess()
    }

    interface Interactor : IInteractor {
        fun reserveCoursePage(): Observable<BaseResponseBean<ReserveCoursePage>>

        fun getKeepUserDialogConfig(): Observable<BaseResponseBean<BannerInfo>>

        fun completeUserInfo(channelCode: String, channelName: String, name: String, grade: String,
                             subject: String, expectTime: String): Observable<BaseResponseBean<Any>>

        fun getGradeSubjectDict(): Observable<BaseResponseBean<List<GradeSubjectDict>>>
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getReserveCoursePage()

        fun onGradeClicked()

        fun reserveCourseWithLogin(channelCode: String, channel: String, name: String?, expeTime: String?)

        fun getGradeSubjectDict()

        fun getKeepUserDialogConfig()

        fun onGradeSubjectSelected(gradePos: Int, subjectPos: Int)
    }
}
