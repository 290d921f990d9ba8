/*
 * Runs the load for the request fragment: it subscribes to the interactor's Observable, shows
 * loading on subscribe, and on a result hides loading and then either passes the detail to the
 * view or toasts the error message.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail.request

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.CourseDetailResponse
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class ParentClassDetailRequestPresenter @Inject constructor(
    val interactor: ParentClassDetailRequestInteractor
) : BasePresenter<ParentClassDetailRequestContract.IView, ParentClassDetailRequestInteractor>(interactor),
    ParentClassDetailRequestContract.IPresenter {

    override fun fetchParentClassCourseList(productId: Long) {
        interactor.fetchParentClassCourseList(productId)
            .doOnSubscribe {
                ifViewAttached {
                    it.showActionLoading()
                }
            }
            .subscribeWith(object : ResponseObserver<CourseDetailResponse>() {
                override fun onSuccess(data: CourseDetailResponse) {
                    // Every view update is wrapped in ifViewAttached, so results that arrive after
                    // the view detaches are dropped.
                    ifViewAttached {
                        it.hideActionLoading()
                        it.onGetParentClassDetail(data)
                    }
                }

                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    ifViewAttached {
                        it.hideActionLoading()
                        it.toast(e.message)
                    }
                }

            }).also {
                addDisposable(it)
            }
    }
}
