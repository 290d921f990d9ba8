/*
 * Adapts two KidsApiService requests into suspend calls for the short-video router presenter. A
 * VideoDetailListBody goes to the topic detail page request and returns a list of VideoInfo, and
 * the bullet-screen switch request returns a Boolean.
 */
package com.cyvozo.children.parents.am.modules.videosquare.listplayer.router

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.api.asSuspend
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.am.api.body.VideoDetailListBody
import javax.inject.Inject

class ShortVideoRouterInteractor @Inject constructor(private var apiService: KidsApiService) :
    ShortVideoRouterContract.Interactor {
    /**
     * @description 拉取视频列表
     */
    override suspend fun fetchVideoListPlayData(videoDetailListBody: VideoDetailListBody): List<VideoInfo> {
        // asSuspend lets the presenter await the request result inside a coroutine.
        return apiService.queryTopicDetailPage(videoDetailListBody).asSuspend()
    }

    override suspend fun getDanmakuGraySwitch(): Boolean {
        // The returned Boolean is the raw danmaku switch state; the presenter decides what a
        // failure means.
        return apiService.bulletScreenSwitch.asSuspend()
    }

    override fun onDestroy() {
    }
}
