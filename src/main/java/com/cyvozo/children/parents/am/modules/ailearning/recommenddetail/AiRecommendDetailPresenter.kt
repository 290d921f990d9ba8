/*
 * Fetches an AI course detail for a grade, plan and product, and drives the attached view through
 * loading, content and error states. The three nullable arguments go to the interactor unchanged.
 * The interactor's Observable of BaseResponseBean is consumed by a ResponseObserver typed on
 * AiCourseDetailBean, and the subscription is registered with addDisposable.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommenddetail

import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailBean
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@FragmentScope
class AiRecommendDetailPresenter @Inject constructor(interactor: AiRecommendDetailInteractor) :
    BasePresenter<AiRecommendDetailContract.IView, AiRecommendDetailContract.Interactor>(
        interactor
    ),
    AiRecommendDetailContract.IPresenter {
    override fun getAiRecommendDetailData(
        suitGrade: String?,
        planId: Long?,
        productId: Long?,
        pullToRefresh: Boolean
    ) {
        addDisposable(mInteractor.getAiRecommendDetailData(suitGrade, planId, productId)
            .doOnSubscribe {
                // Runs at subscription time, before the request yields anything. Here
                // pullToRefresh only decides how loading is shown.
                ifViewAttached { view -> view.showLoading(pullToRefresh) }
            }.subscribeWith(object : ResponseObserver<AiCourseDetailBean>() {
                override fun onSuccess(t: AiCourseDetailBean) {
                    ifViewAttached {
                        it.showContent()
                        it.setData(t)
                    }
                }

                override fun onFailure(error: Throwable?, flag: Boolean) {
                    ifViewAttached {
                        // The second argument is always false, regardless of pullToRefresh.
                        it.showError(error, false)
                    }
                }

            }))
    }

}
