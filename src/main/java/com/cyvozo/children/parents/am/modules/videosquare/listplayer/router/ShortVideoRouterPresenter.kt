/*
 * Runs the interactor's suspend requests through BasePresenter's result and load helpers and sends
 * each outcome to the view. Every callback goes through ifViewAttached, so results that arrive
 * after the view is gone are dropped. The video list goes to the view along with the request body
 * that produced it, and loading state and errors are also passed to the view.
 */
package com.cyvozo.children.parents.am.modules.videosquare.listplayer.router

import com.cyvozo.children.parents.am.api.body.VideoDetailListBody
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class ShortVideoRouterPresenter @Inject constructor(private val interactor: ShortVideoRouterInteractor) : BasePresenter<ShortVideoRouterContract.IView, ShortVideoRouterInteractor>(interactor), ShortVideoRouterContract.IPresenter {
    /**
     * true：弹幕开关开启
     */
    override fun getDanmakuGraySwitch() {
        // A true result turns danmaku on, while false or null turns it off.
        result(
            load { mInteractor.getDanmakuGraySwitch() },
            {
                ifViewAttached { view ->
                    if (it == true) {
                        view.setDanmakuSwitch(true)
                    } else {
                        view.setDanmakuSwitch(false)
                    }
                }
            },
            error = { _, _ ->
                ifViewAttached {
                    // A failed switch request falls back to danmaku off, so the view always gets a
                    // definite state.
                    it.setDanmakuSwitch(false)
                }
            }
        )
    }

    /**
     * @description 拉取视频列表数据进行播放
     */
    override fun fetchVideoListPlayData(body: VideoDetailListBody) {
        // The list and the body that produced it are passed on together. A null list makes the !!
        // throw inside next.
        result(
            call = load { mInteractor.fetchVideoListPlayData(body) },
            next = {
                ifViewAttached { view ->
                    view.showVideoListPlayData(it!!, body)
                }
            },
            complete = {
                if (it) {
                    // The complete flag drives the indicator: true shows the view's loading state.
                    ifViewAttached {
                        it.showActionLoading()
                    }
                } else {
                    if (!it) {
                        ifViewAttached {
                            // False hides the loading state after the request settles.
                            it.hideActionLoading()
                        }
                    }
                }
            },
            error = { throwable, _ ->
                ifViewAttached { it.toast(throwable?.message ?: "") }
            }
        )
    }

}
