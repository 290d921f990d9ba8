/*
 * Supplies the data side of the short-video contract by forwarding each call to the matching
 * KidsApiService endpoint, and the presenter subscribes to the returned streams.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.aidl.api.bean.VideoPlayAuth
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Thin wrapper over KidsApiService. Every request is composed with SchedulersHelper.io_main, so each
 * caller gets the same threading setup.
 */
class ShortVideoValidInteractor @Inject constructor(private var apiService: KidsApiService) : ShortVideoValidContract.Interactor {

    override fun getVideoPlayAuth(videoId: String): Observable<BaseResponseBean<VideoPlayAuth>> {
        return apiService.getVideoPlayAuth(videoId).compose(SchedulersHelper.io_main())
    }

    /**
     * The topicId passes straight through as the key of the topic-detail endpoint.
     */
    override fun fetchVideoInfo(topicId: Long): Observable<BaseResponseBean<VideoInfo>> {
        return apiService.getTopicDetail(topicId).compose(SchedulersHelper.io_main())
    }

    /**
     * The switch comes from the bullet-screen endpoint as a Boolean inside BaseResponseBean.
     */
    override fun getDanmakuGraySwitch(): Observable<BaseResponseBean<Boolean>> {
        return apiService.getBulletScreenSwitch().compose(SchedulersHelper.io_main())
    }

    /**
     * Empty because the interactor never subscribes, so it holds no subscriptions of its own.
     */
    override fun onDestroy() {
    }


}
