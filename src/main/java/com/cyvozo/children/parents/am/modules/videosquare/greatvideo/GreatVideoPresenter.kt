/*
 * Turns one list request into a call on the injected interactor and reports each stage to the
 * attached view. The view shows loading when the stream is subscribed, then content and data on
 * success, or an error on failure. The resulting subscription is handed to addDisposable.
 */
package com.cyvozo.children.parents.am.modules.videosquare.greatvideo

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.GreatVideoBean
import com.cyvozo.children.parents.am.api.body.GreatVideoBody
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@FragmentScope
class GreatVideoPresenter @Inject constructor(interactor: GreatVideoInteractor)
    : BasePresenter<GreatVideoContract.IView, GreatVideoInteractor>(interactor),
        GreatVideoContract.IPresenter {

    override fun fetchGreatVideoList(pullToRefresh: Boolean,
                                     contentId: Long,
                                     lastId: Long,
                                     lessonId: Long?,
                                     pageNum: Int,
                                     pageSize: Int) {
        // Each call starts a new request, and earlier subscriptions are not cancelled here.
        addDisposable(mInteractor.fetchGreatVideoList(GreatVideoBody(contentId, lastId, lessonId, pageNum, pageSize))
                .doOnSubscribe { disposable -> ifViewAttached { it.showLoading(pullToRefresh) } }
                .subscribeWith(object : ResponseObserver<GreatVideoBean>() {
                    override fun onSuccess(bean: GreatVideoBean) {
                        // ifViewAttached drops the update if the view was detached before the
                        // response arrived.
                        ifViewAttached {
                            it.showContent()
                            it.setData(bean)
                        }
                    }

                    // The flag argument is ignored; the outer pullToRefresh decides how the error
                    // is shown.
                    override fun onFailure(e: Throwable?, flag: Boolean) {
                        ifViewAttached { it.showError(e, pullToRefresh) }
                    }
                }))
    }
}
