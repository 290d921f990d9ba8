package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp

import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.QuestSubmitStatusBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import io.reactivex.Observable

/**
 * Online help in the self-test lesson: the student describes a problem (with a screenshot) and
 * it is posted for the lesson.
 */
interface OnlineHelpContract {

    interface IView : IMvpView {
        /** @param submit whether a question was already posted for this lesson */
        fun onHelpSubmitStatus(submit: Boolean)
        fun onOnlineHelpSuccess()
        fun onOnlineHelpError(errMsg: String?)
        fun sendScreenShotEnd(isSuccess: Boolean)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun queryHelpSubmitStatus(lessonUid: String)
        fun submitOnlineHelp(activity: FragmentActivity, lessonUid: String, imgPath: String, screenType: Int, question: String)
    }

    interface Interactor : IInteractor {
        fun onlineHelp(lessonUid: String, questionURL: String, questioDesc: String): Observable<BaseResponseBean<Any?>>
        fun getSubmitStatus(mLessonUid: String): Observable<BaseResponseBean<QuestSubmitStatusBean>>
        fun uploadScreenShotUrl(lessonUid: String, fileUrl: String, fileType: Int): Observable<BaseResponseBean<Any?>>
    }
}
