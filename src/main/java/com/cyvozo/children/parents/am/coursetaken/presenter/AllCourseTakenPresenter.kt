/*
 * Loads one page of taken courses and drives the view's states. The request Observable comes from
 * the injected interactor and is subscribed with a ResponseObserver. Success shows content and
 * sets the data, and failure shows an error. Each view call is wrapped in ifViewAttached, so
 * nothing reaches a detached view.
 */
package com.cyvozo.children.parents.am.coursetaken.presenter

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenBean
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.contract2.AllCourseTakenContract
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 * 全部已上课程 Presenter
 */
@FragmentScope
class AllCourseTakenPresenter @Inject constructor(interactor: AllCourseTakenIteractor) :
        BasePresenter<AllCourseTakenContract.IView, AllCourseTakenContract.Interactor>(interactor)
        , AllCourseTakenContract.IPresenter {

    override fun fetchCourseTakenData(pullToRefresh: Boolean, currentPage: Int) {//currentPage 当前页码
        // doOnSubscribe calls showLoading as soon as subscribeWith starts the request, before any
        // result arrives.
        val observable = mInteractor.fetchCourseTakenData(currentPage)
                .doOnSubscribe { ifViewAttached { it.showLoading(pullToRefresh) } }
                .subscribeWith(object : ResponseObserver<CourseTakenBean>() {
                    // The stream carries BaseResponseBean while the observer is typed on
                    // CourseTakenBean, so onSuccess gets the inner bean.
                    override fun onSuccess(t: CourseTakenBean) {
                        ifViewAttached {
                            it.showContent()
                            it.setData(t)
                        }
                    }

                    // Every failure, whether from the network or not, goes to showError with the
                    // same pullToRefresh flag given to showLoading.
                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached {
                            it.showError(e, pullToRefresh)
                        }
                    }
                })
        // subscribeWith returns the observer itself, so that observer is what addDisposable
        // receives.
        addDisposable(observable)
    }
}
