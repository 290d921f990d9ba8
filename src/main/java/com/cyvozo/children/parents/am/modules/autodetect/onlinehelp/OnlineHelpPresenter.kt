package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp

import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.aidl.api.bean.QuestSubmitStatusBean
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssService
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssServiceApi
import com.cyvozo.lib_common.base.BasePresenter
import com.zenvevio.lib.zml.CallBackFunction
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
     * Uploads the screenshot taken for the question to the file store (as the classroom's help
     * does), then posts the question with the uploaded picture's address and reports the
     * screenshot with its type for the lesson. Without a screenshot the question goes alone.
     */
    override fun submitOnlineHelp(activity: FragmentActivity, lessonUid: String, imgPath: String, screenType: Int, question: String) {
        ifViewAttached { it.showActionLoading() }
        if (imgPath.isEmpty()) {
            postQuestion(lessonUid, imgPath, screenType, question)
            return
        }
        OssServiceApi(mInteractor.getApiService()).uploadImgCommon(activity, OssServiceApi.FUNCTION_SCREENSHOT, imgPath, object : OssService.ProgressCallback() {
            override fun onSuccess(function: CallBackFunction?, imageUrl: String) {
                ifViewAttached { postQuestion(lessonUid, imageUrl, screenType, question) }
            }

            override fun onFail(function: CallBackFunction?, errMsg: String?) {
                ifViewAttached { it.onOnlineHelpError(errMsg) }
            }
        })
    }

    private fun postQuestion(lessonUid: String, imageUrl: String, screenType: Int, question: String) {
        addDisposable(mInteractor.onlineHelp(lessonUid, imageUrl, question).subscribeWith(object : ResponseObserver<Any?>() {
            override fun onSuccess(t: Any?) {
                ifViewAttached { it.onOnlineHelpSuccess() }
                if (imageUrl.isNotEmpty()) {
                    addDisposable(mInteractor.uploadScreenShotUrl(lessonUid, imageUrl, screenType).subscribeWith(object : ResponseObserver<Any?>() {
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
