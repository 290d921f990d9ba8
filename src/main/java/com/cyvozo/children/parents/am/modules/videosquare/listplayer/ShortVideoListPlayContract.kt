package com.cyvozo.children.parents.am.modules.videosquare.listplayer

import android.view.View
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.DanmakuBean
import com.cyvozo.children.parents.aidl.api.bean.LikeBody
import com.cyvozo.children.parents.aidl.api.bean.LikeStatus
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.am.api.body.VideoDetailListBody
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import io.reactivex.Observable

interface ShortVideoListPlayContract {

    interface IView : IMvpView {
        fun setData(data: List<VideoInfo>)

        fun favorSuccess(it: LikeStatus, videoInfo: VideoInfo, updateCallback: () -> Unit?)

        fun deleteSuccess(videoInfo: VideoInfo, position: Int)

        fun onCanSendDanmakuGetSuccess(danmakuToggle: View, danmakuList: List<String>, topicId: Long)

        fun onDanmakuSendSuccess(danmaku: DanmakuBean)

        fun onDanmakuGetSuccess(position: Int, danmakuList: List<DanmakuBean>?)

    }

    interface IPresenter : MvpPresenter<IView> {
        fun loadVideoList(body: VideoDetailListBody)

        fun likeVideo(info: VideoInfo, updateCallback: () -> Unit?)

        fun deleteVideo(info: VideoInfo, position: Int)

        fun showCommentDialog(view: View, info: VideoInfo)

        fun sendDanmaku(danmaku: DanmakuBean)

        fun fetchDanmaku(position: Int, topicId: Long)
    }

    interface Interactor : IInteractor {
        fun loadVideoList(body: VideoDetailListBody): Observable<BaseResponseBean<List<VideoInfo>>>

        fun like(body: LikeBody): Observable<BaseResponseBean<LikeStatus>>

        fun delete(topicId: Long): Observable<BaseResponseBean<Any>>

        fun getSelectableDanmaku(): Observable<BaseResponseBean<List<String>>>

        fun sendDanmaku(danmaku: DanmakuBean): Observable<BaseResponseBean<Boolean>>

        fun getDanmaku(topicId: Long): Observable<BaseResponseBean<List<DanmakuBean>>>
    }
}
