/*
 * Loads one FractionTaskItem for a topic and type, and threads a pull-refresh flag through the
 * view's states. Annotated @AppScope, so Dagger reuses one instance within the component carrying
 * that scope. getList passes pullRefresh unchanged to showLoading on subscribe and to showError on
 * failure. This lets the view choose the matching indicator in both places.
 */
package com.cyvozo.children.parents.am.address.presenter.factory

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.FractionTaskItem
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.contract.FractionTaskViewPagerContract
import com.cyvozo.children.parents.am.model.FractionTaskViewPagerInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@AppScope
class FractionTaskViewPagerPresenter @Inject constructor(mInteractor: FractionTaskViewPagerInteractor) :
    BasePresenter<FractionTaskViewPagerContract.IView, FractionTaskViewPagerInteractor>(mInteractor), FractionTaskViewPagerContract.IPresenter{
    override fun getList(topicId: Long, type: Int, pullRefresh: Boolean) {
        addDisposable(
                mInteractor.getList(topicId, type)
                        .doOnSubscribe { ifViewAttached { it.showLoading(pullRefresh) } }
                        .subscribeWith(object : ResponseObserver<FractionTaskItem>(){
                            // The item is declared nullable, so a null result still calls
                            // showContent and then setData with null.
                            override fun onSuccess(t: FractionTaskItem?) {
                                ifViewAttached {
                                    it.showContent()
                                    it.setData(t)
                                }
                            }

                            override fun onFailure(e: Throwable?, isApiError: Boolean) {
                                ifViewAttached {
                                    it.showError(e, pullRefresh)
                                    it.toast(e?.message)
                                }
                            }
                        }))
    }

}
