/*
 * Declares the MVP contract for the short-video player screen. The presenter takes three requests
 * (play credential by string video id, topic detail by numeric topic id, danmaku switch), and the
 * interactor serves each one as an Observable of BaseResponseBean. The view then receives each
 * result through its own callback.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.aidl.api.bean.VideoPlayAuth
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface ShortVideoValidContract {

    /**
     * view层
     */
    interface IView : IMvpView {
        /**
         * 获取视频播放凭证
         */
        fun onGetVideoPlayAuth(playAuth: VideoPlayAuth)

        /**
         * 获取视频详情
         */
        fun onGetVideoInfo(videoInfo: VideoInfo)

        /**
         * 获取弹幕开关
         */
        fun onDanmakGraySwitch(on: Boolean)

    }

    /**
     * presenter
     */
    interface IPresenter : MvpPresenter<IView> {
        /**
         * 获取视频播放凭证
         */
        fun getVideoPlayAuth(videoId: String)

        /**
         * 获取视频详情
         */
        fun fetchVideoInfo(topicId: Long)

        /**
         * 获取弹幕开关
         */
        fun getDanmakuGraySwitch()
    }

    /**
     * interactor 负责数据操作
     */
    interface Interactor : IInteractor {
        /**
         * 获取视频播放凭证
         */
        fun getVideoPlayAuth(videoId: String): Observable<BaseResponseBean<VideoPlayAuth>>

        /**
         * 获取视频详情
         */
        fun fetchVideoInfo(topicId: Long): Observable<BaseResponseBean<VideoInfo>>

        /**
         * 弹幕开关
         */
        fun getDanmakuGraySwitch(): Observable<BaseResponseBean<Boolean>>

        /**
         * Redeclared here so every Interactor implementation must write its own onDestroy, even
         * when there is nothing to release.
         */
        override fun onDestroy()

    }
}
