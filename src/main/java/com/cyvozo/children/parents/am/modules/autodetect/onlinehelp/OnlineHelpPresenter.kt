package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp

import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.aidl.api.bean.QuestSubmitStatusBean
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class OnlineHelpPresenter @Inject constructor(interactor: OnlineHelpInteractor) :
    BasePresenter<OnlineHelpContract.IView, OnlineHelpInteractor>(interactor), OnlineHelpContract.IPresenter {

    /**
     * A status other than 0 means a question is already posted; when the status cannot be read the
     * student may ask (as if nothing was posted).
     */
    override fun queryHelpSubmitStatus(lessonUid: String) {
        ifViewAttached { it.showActionLoading() }
        addDisposable(mInteractor.getSubmitStatus(lessonUid).subscribeWith(object : ResponseObserver<QuestSubmitStatusBean>() {
            override fun onSuccess(bean: QuestSubmitStatusBean) {
                ifViewAttached { it.onHelpSubmitStatus(bean.status != 0) }
            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                ifViewAttached { it.onHelpSubmitStatus(false) }
            }
        }))
    }

    /**
     * Posts the question with the screenshot taken for it, then reports the screenshot with its
     * type for the lesson.
     */
    override fun submitOnlineHelp(activity: FragmentActivity, lessonUid: String, imgPath: String, screenType: Int, question: String) {
        ifViewAttached { it.showActionLoading() }
        addDisposable(mInteractor.onlineHelp(lessonUid, imgPath, question).subscribeWith(object : ResponseObserver<Any?>() {
            override fun onSuccess(t: Any?) {
                ifViewAttached { it.onOnlineHelpSuccess() }
                if (imgPath.isNotEmpty()) {
                    addDisposable(mInteractor.uploadScreenShotUrl(lessonUid, imgPath, screenType).subscribeWith(object : ResponseObserver<Any?>() {
                        override fun onSuccess(t: Any?) {
                            ifViewAttached { it.sendScreenShotEnd(true) }
                        }

                        override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                            ifViewAttached { it.sendScreenShotEnd(false) }
                        }
                    }))
                }
            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                ifViewAttached { it.onOnlineHelpError(e?.message) }
            }
        }))
    }
}
