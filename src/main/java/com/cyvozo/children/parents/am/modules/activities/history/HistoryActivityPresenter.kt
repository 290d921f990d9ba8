/*
 * Requests a page of activities through the interactor and turns the outcome into view updates:
 * content and data on success, an error display on failure, and an action loading indicator
 * switched by a Boolean flag. Every view call is wrapped in ifViewAttached, so nothing is sent
 * while no view is attached.
 */
package com.cyvozo.children.parents.am.modules.activities.history

import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class HistoryActivityPresenter @Inject constructor(
    val interactor: HistoryActivityInteractor
) : BasePresenter<HistoryActivityContract.IView, HistoryActivityContract.Interactor> (
    interactor
),
    HistoryActivityContract.IPresenter {

    override fun getAllActivityList(pageNum: Int, pageSize: Int) {
        result(load { interactor.getAllActivityList(pageNum, pageSize) },
            success = { page ->
                ifViewAttached {
                    it.showContent()
                    it.setData(page)
                }
            },
            error = { e, _ ->
                ifViewAttached {
                    it.showError(e, false)
                }
            }, loading = { show ->
                when {
                    show -> {
                        ifViewAttached {
                            it.showActionLoading()
                        }
                    }
                    // Because show is a Boolean, this branch acts as the else case, so the
                    // indicator is hidden whenever the flag is false.
                    show.not() -> {
                        ifViewAttached {
                            it.hideActionLoading()
                        }
                    }
                }
            }
        )
    }
}
