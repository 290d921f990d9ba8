package com.cyvozo.children.parents.am.modules.videosquare.listplayer.router

import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.am.api.body.VideoDetailListBody
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface ShortVideoRouterContract {

    interface IView : IMvpView {
        fun setDanmakuSwitch(on: Boolean)

        fun showVideoListPlayData(list: List<VideoInfo>, body: VideoDetailListBody)

    }

    interface IPresenter : MvpPresenter<IView> {
        fun getDanmakuGraySwitch()

        fun fetchVideoListPlayData(body: VideoDetailListBody)
    }

    interface Interactor : IInteractor {
        suspend fun fetchVideoListPlayData(videoDetailListBody: VideoDetailListBody): List<VideoInfo>

        suspend fun getDanmakuGraySwitch(): Boolean

        override fun onDestroy()
    }
}
