/*
 * Fetches AccompanyData for the host screen and chooses which screen the view shows.
 * fetchAccompanyData shows an action loader only when asked. On success it picks between class
 * selection, admission, topic content or a hidden empty view. On failure it shows the empty view
 * and an error. The subscription is kept through addDisposable, and every view call goes through
 * ifViewAttached.
 */
package com.cyvozo.children.parents.am.address.presenter.factory

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.AccompanyData
import com.cyvozo.children.parents.am.contract.AccompanyHostContract
import com.cyvozo.children.parents.am.model.AccompanyHostInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class AccompanyHostPresenter @Inject
constructor(val interactor: AccompanyHostInteractor)
    : BasePresenter<AccompanyHostContract.IView, AccompanyHostInteractor>(interactor), AccompanyHostContract.IPresenter {
    override fun fetchAccompanyData(showLoading: Boolean) {
        addDisposable(interactor.fetchAccompanyData()
                .doOnSubscribe {
                    ifViewAttached {
                        // When showLoading is false, nothing is shown at subscription time, yet
                        // hideActionLoading still runs on both success and failure.
                        if (showLoading) it.showActionLoading()
                    }
                }
                .subscribeWith(object : ResponseObserver<AccompanyData>() {
                    override fun onSuccess(t: AccompanyData?) {
                        ifViewAttached {
                            with(it) {
                                // The loader is hidden before any branch is taken. A null body
                                // skips the let block and falls through the elvis to
                                // hideEmptyView.
                                hideActionLoading()
                                // Pick the screen from class selection, admission and recent topics
                                t?.let {
                                    // The checks run in a fixed order. If hasSelectClass is false,
                                    // the choose-class screen is shown whatever hasAdmission
                                    // holds. If hasSelectClass is true and hasAdmission is true,
                                    // the admission screen is shown. Recent topics are examined
                                    // only when hasSelectClass is true and hasAdmission is false.
                                    if (!t.hasSelectClass) {
                                        showChooseClassFragment(t)
                                    } else {
                                        if (t.hasAdmission) {
                                            showAdmissionFragment(t)
                                        } else {
                                            // With no recent topics, the empty view is hidden and
                                            // content is not shown. Only a non-empty list
                                            // hides loading and shows content.
                                            if (t.recentlyTopic.isNullOrEmpty()) {
                                                hideEmptyView()
                                            } else {
                                                setData(t)
                                                showContent()
                                            }
                                        }
                                    }
                                } ?: hideEmptyView()
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?, loading: Boolean) {
                        ifViewAttached {
                            with(it) {
                                hideActionLoading()
                                // The empty view is shown before the error. showError always gets
                                // false, since this method has no pull-to-refresh flag and
                                // showLoading is not forwarded.
                                showEmptyView()
                                showError(e, false)
                            }
                        }
                    }
                })
        )
    }
}
