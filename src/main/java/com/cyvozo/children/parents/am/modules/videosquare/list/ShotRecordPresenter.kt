package com.cyvozo.children.parents.am.modules.videosquare.list

import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 * Loads the student's recorded videos for the view; results that arrive after the view detached
 * are dropped.
 */
class ShotRecordPresenter @Inject constructor(mInteractor: ShotRecordInteractor)
    : BasePresenter<ShotRecordContract.IView, ShotRecordInteractor>(mInteractor), ShotRecordContract.Presenter {

    override fun getRecordVideoData(map: Map<String, Any>, pullRefresh: Boolean) {
        mInteractor.getRecordVideoData(map)
                .doOnSubscribe { ifViewAttached { view -> view.showLoading(pullRefresh) } }
                .subscribeWith(object : ResponseObserver<List<HomeDetailBean.VideoSquareTopics>>() {

                    override fun onFailure(error: Throwable?, isRefresh: Boolean) {
                        ifViewAttached { view -> view.showError(error, pullRefresh) }
                    }

                    override fun onSuccess(t: List<HomeDetailBean.VideoSquareTopics>) {
                        ifViewAttached { view ->
                            view.setData(t)
                            view.showContent()
                        }
                    }
                }).also { addDisposable(it) }
    }
}
