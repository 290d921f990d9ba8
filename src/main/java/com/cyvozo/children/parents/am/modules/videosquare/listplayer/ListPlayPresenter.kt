package com.cyvozo.children.parents.am.modules.videosquare.listplayer

import android.view.View
import com.cyvozo.children.parents.aidl.api.bean.DanmakuBean
import com.cyvozo.children.parents.aidl.api.bean.LikeBody
import com.cyvozo.children.parents.aidl.api.bean.LikeStatus
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.am.api.BaseObserver
import com.cyvozo.children.parents.am.api.body.VideoDetailListBody
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 * Presenter of the swipe-list player. A like toggles the video's liked state; a failed request is told as a toast.
 */
class ListPlayPresenter @Inject constructor(interactor: ListPlayInteractor) :
    BasePresenter<ShortVideoListPlayContract.IView, ListPlayInteractor>(interactor), ShortVideoListPlayContract.IPresenter {

    private fun <T> observer(success: (T) -> Unit) = object : BaseObserver<T>() {
        override fun onSuccess(t: T) = success(t)

        override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
            ifViewAttached { it.toast(e?.message) }
        }
    }

    override fun loadVideoList(body: VideoDetailListBody) {
        addDisposable(mInteractor.loadVideoList(body).subscribeWith(observer<List<VideoInfo>> { list ->
            ifViewAttached { it.setData(list) }
        }))
    }

    override fun likeVideo(info: VideoInfo, updateCallback: () -> Unit?) {
        val body = LikeBody(if (info.liked) 0 else 1, info.id ?: 0L)
        addDisposable(mInteractor.like(body).subscribeWith(observer<LikeStatus> { status ->
            ifViewAttached { it.favorSuccess(status, info, updateCallback) }
        }))
    }

    override fun deleteVideo(info: VideoInfo, position: Int) {
        addDisposable(mInteractor.delete(info.id ?: 0L).subscribeWith(observer<Any> {
            ifViewAttached { it.deleteSuccess(info, position) }
        }))
    }

    override fun showCommentDialog(view: View, info: VideoInfo) {
        addDisposable(mInteractor.getSelectableDanmaku().subscribeWith(observer<List<String>> { list ->
            ifViewAttached { it.onCanSendDanmakuGetSuccess(view, list, info.id ?: 0L) }
        }))
    }

    override fun sendDanmaku(danmaku: DanmakuBean) {
        addDisposable(mInteractor.sendDanmaku(danmaku).subscribeWith(observer<Boolean> {
            ifViewAttached { it.onDanmakuSendSuccess(danmaku) }
        }))
    }

    override fun fetchDanmaku(position: Int, topicId: Long) {
        addDisposable(mInteractor.getDanmaku(topicId).subscribeWith(observer<List<DanmakuBean>> { list ->
            ifViewAttached { it.onDanmakuGetSuccess(position, list) }
        }))
    }
}

/** The activity names its presenter by the screen; it is this presenter. */
typealias ShortVideoListPresenter = ListPlayPresenter
