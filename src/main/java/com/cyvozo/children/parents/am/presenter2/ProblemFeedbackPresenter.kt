/*
 * Submits user feedback and uploads feedback pictures for the problem-feedback screen.
 * submitFeedback goes through the base presenter's result and load helpers with success, error and
 * loading callbacks. uploadPictures subscribes directly to OssClient.uploadFiles under the
 * feedback function code and registers that subscription with addDisposable. The file-level
 * private helpers turn upload outcomes into view calls: an empty path list reports an empty
 * success with no upload, and an error picks one of two fixed messages.
 */
package com.cyvozo.children.parents.am.presenter2

import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.aidl.api.bean.FeedbackBody
import com.cyvozo.children.parents.am.contract3.ProblemFeedbackContract
import com.cyvozo.children.parents.am.interactor.ProblemFeedbackInteractor
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssClient
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssServiceApi
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class ProblemFeedbackPresenter @Inject constructor(val interactor: ProblemFeedbackInteractor) :
    BasePresenter<ProblemFeedbackContract.IView, ProblemFeedbackContract.Interactor>(interactor), ProblemFeedbackContract.IPresenter{
    override fun submitFeedback(feedbackBody: FeedbackBody) {
        // result takes the load wrapper, a success lambda and named error and loading lambdas. The
        // loading lambda gets a flag: true shows the action overlay and false hides it.
        result(load{interactor.submitFeedback(feedbackBody)},{
            ifViewAttached {
                it.submitSuccess()
            }
        },error = {e: Throwable?, _: Boolean ->
            ifViewAttached {
                it.toast(e?.message)
            }
        },loading = { show ->
            if (show) {
                ifViewAttached {
                    it.showActionLoading()
                }
            } else if (!show) {
                ifViewAttached {
                    it.hideActionLoading()
                }
            }
        })
    }

    override fun uploadPictures(activity: FragmentActivity, pathList: List<String>) {
        // An empty list skips the upload entirely and still reports success with an empty list, so
        // the view proceeds as if there was nothing to upload.
        if (pathList.isEmpty()) {
            ifViewAttached {
                showEmptyPathList(it)
            }
            return

        }
        addDisposable(OssClient.instance.uploadFiles(activity, OssServiceApi.FUNCTION_FEEDBACK, pathList)
                .doOnSubscribe {
                    ifViewAttached {
                        // In this method only the error path hides this overlay, through
                        // showUploadErrorMessage. The success path calls only uploadPicSuccess.
                        showLoadingView(it)

                    }
                }.subscribe({ resultList ->
                    ifViewAttached {
                        setUploadedList(resultList, it)
                    }
                }) { e ->
                    ifViewAttached {
                        showUploadErrorMessage(e, it)
                    }
                })
    }
}

private fun showEmptyPathList(view: ProblemFeedbackContract.IView) {
    view.uploadPicSuccess(ArrayList())
}

private fun showUploadErrorMessage(error: Throwable, view: ProblemFeedbackContract.IView) {
    // This is an exact match on the error message. "noPermission" selects the storage-permission
    // text, and any other message, including null, selects the generic retry text.
    val message = if (error.message == "noPermission") {
        "请到设置中添加存储权限"
    } else {
        "提交失败，请重试"
    }
    view.toast(message)
    view.hideActionLoading()
}

private fun setUploadedList(list: List<String>, view: ProblemFeedbackContract.IView) {
    view.uploadPicSuccess(list)
}

private fun showLoadingView(view: ProblemFeedbackContract.IView) {
    view.showActionLoading()
}
