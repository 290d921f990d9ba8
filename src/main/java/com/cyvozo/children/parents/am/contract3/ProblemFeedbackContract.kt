/*
 * Defines the MVP contract for problem feedback as a class, with a suspend interactor that reports
 * submission as a Boolean. Picture upload exists only on the presenter, which needs a
 * FragmentActivity and reports the uploaded strings to the view.
 */
package com.cyvozo.children.parents.am.contract3

import androidx.fragment.app.FragmentActivity
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.FeedbackBody
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView

class ProblemFeedbackContract {

    interface IView : IMvpView {
        fun uploadPicSuccess(uploadResult: List<String>)
        fun submitSuccess()
    }

    interface IPresenter : MvpPresenter<IView> {
        fun submitFeedback(feedbackBody: FeedbackBody)
        fun uploadPictures(activity: FragmentActivity, pathList: List<String>)
    }

    interface Interactor : IInteractor {
        /**
         * There is no upload method here, so uploadPictures has no interactor counterpart.
         */
        suspend fun submitFeedback(feedbackBody: FeedbackBody): Boolean
    }

}
