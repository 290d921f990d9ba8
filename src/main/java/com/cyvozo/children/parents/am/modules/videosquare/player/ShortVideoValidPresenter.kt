/*
 * Presenter that turns three interactor requests into view callbacks: play authorization for a
 * video id, video details for a topic id, and the danmaku gray switch. Each request is subscribed
 * with a ResponseObserver, the subscription is passed to addDisposable, and every result reaches
 * the view only through ifViewAttached. Both video requests clear the action loading indicator on
 * success and on failure, and a failure shows its message as a toast.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player

import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.aidl.api.bean.VideoPlayAuth
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class ShortVideoValidPresenter @Inject constructor(
    private val interactor: ShortVideoValidInteractor
) : BasePresenter<ShortVideoValidContract.IView, ShortVideoValidInteractor>(interactor),
    ShortVideoValidContract.IPresenter {

    /**
     * Unlike fetchVideoInfo, nothing shows a loading indicator when this subscription starts, yet
     * both outcomes still call hideActionLoading.
     */
    override fun getVideoPlayAuth(videoId: String) {
        addDisposable(interactor.getVideoPlayAuth(videoId)
            .subscribeWith(object : ResponseObserver<VideoPlayAuth>() {
                override fun onSuccess(t: VideoPlayAuth) {
                    ifViewAttached { v ->
                        v.hideActionLoading()
                        v.onGetVideoPlayAuth(t)
                    }
                }

                override fun onFailure(e: Throwable, isNetworkError: Boolean) {
                    ifViewAttached { v ->
                        v.hideActionLoading()
                        v.toast(e.message)
                    }
                }
            }))
    }

    override fun fetchVideoInfo(topicId: Long) {
        addDisposable(interactor.fetchVideoInfo(topicId)
            .doOnSubscribe { disposable ->
                ifViewAttached { v -> v.showActionLoading() }
            }
            .subscribeWith(object : ResponseObserver<VideoInfo>() {
                override fun onSuccess(t: VideoInfo) {
                    ifViewAttached { v ->
                        v.hideActionLoading()
                        v.onGetVideoInfo(t)
                    }
                }

                override fun onFailure(e: Throwable, isNetworkError: Boolean) {
                    ifViewAttached { v ->
                        v.hideActionLoading()
                        v.toast(e.message)
                    }
                }
            }))
    }

    override fun getDanmakuGraySwitch() {
        addDisposable(
            interactor.getDanmakuGraySwitch().subscribeWith(object : ResponseObserver<Boolean>() {
                // A null payload and a false payload both resolve to false, so the switch is on
                // only for an explicit true.
                override fun onSuccess(t: Boolean?) {
                    ifViewAttached {
                        it.onDanmakGraySwitch(t == true)
                    }
                }

                override fun onFailure(e: Throwable?, isNetworkError: Boolean) {
                    // Any failure, whether a network error or not, falls back to the switch being
                    // off.
                    ifViewAttached {
                        it.onDanmakGraySwitch(false)
                    }
                }

            })
        )

    }

}
