/*
 * Runs the parent test check: subscribing to the interactor's observable shows a loading
 * indicator. On success the indicator is hidden and the Boolean goes to the view; on failure it is
 * hidden and the error message is toasted. Each view call goes through ifViewAttached, so results
 * that arrive after the view detaches are dropped.
 */
package com.cyvozo.children.parents.am.modules.parentclass.check

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.lib_common.base.BasePresenter
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class ParentTestCheckPresenter @Inject constructor(val interactor: ParentTestCheckInteractor) :
        BasePresenter<ParentTestCheckContract.IView, ParentTestCheckInteractor>(interactor),
        ParentTestCheckContract.IPresenter {

    //如果View已经绑定，则执行操作，否则不操作
    private fun runIfViewAttached(action: MvpBasePresenter.ViewAction<ParentTestCheckContract.IView>) {
        ifViewAttached(action)
    }

    //显示View的加载进度
    private fun showLoading(disposable: Disposable) {
        runIfViewAttached { it.showActionLoading() }
    }

    //显示View的错误
    private fun showError(e: Throwable?) {
        runIfViewAttached {
            it.hideActionLoading()
            // e and its message may be null, and either is passed through unchanged.
            it.toast(e?.message)
        }
    }

    //处理数据结果
    private fun handleResult(result: Boolean?) {
        runIfViewAttached {
            it.hideActionLoading()
            // A null result is reported as false, meaning not done.
            it.onGetTestStatus(result ?: false)
        }
    }

    override fun checkParentTestStatus() {
        val disposable = interactor.checkParentTestStatus()
                .doOnSubscribe { showLoading(it) }
                .subscribeWith(object : ResponseObserver<Boolean>() {
                    override fun onSuccess(result: Boolean?) {
                        handleResult(result)
                    }

                    override fun onFailure(e: Throwable?, canRetry: Boolean) {
                        showError(e)
                    }
                })
        // The subscription is kept with the presenter's other disposables instead of being
        // dropped.
        addDisposable(disposable)
    }
}
