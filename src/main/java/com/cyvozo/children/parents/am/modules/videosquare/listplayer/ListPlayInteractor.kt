package com.cyvozo.children.parents.am.modules.videosquare.listplayer

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.DanmakuBean
import com.cyvozo.children.parents.aidl.api.bean.LikeBody
import com.cyvozo.children.parents.aidl.api.bean.LikeStatus
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.api.body.VideoDetailListBody
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The server calls of the swipe-list player: the next page of videos, like, delete, and the bullet comments.
 */
class ListPlayInteractor @Inject constructor(private val apiService: KidsApiService) : ShortVideoListPlayContract.Interactor {

    override fun loadVideoList(body: VideoDetailListBody): Observable<BaseResponseBean<List<VideoInfo>>> =
        apiService.queryTopicDetailPage(body).compose(SchedulersHelper.io_main())

    override fun like(body: LikeBody): Observable<BaseResponseBean<LikeStatus>> =
        apiService.likeTopic(body).compose(SchedulersHelper.io_main())

    override fun delete(topicId: Long): Observable<BaseResponseBean<Any>> =
        apiService.deleteTopic(topicId).compose(SchedulersHelper.io_main())

    override fun getSelectableDanmaku(): Observable<BaseResponseBean<List<String>>> =
        apiService.selectableBulletScreens.compose(SchedulersHelper.io_main())

    override fun sendDanmaku(danmaku: DanmakuBean): Observable<BaseResponseBean<Boolean>> =
        apiService.sendBulletScreen(danmaku).compose(SchedulersHelper.io_main())

    override fun getDanmaku(topicId: Long): Observable<BaseResponseBean<List<DanmakuBean>>> =
        apiService.getBulletScreens(topicId).compose(SchedulersHelper.io_main())
}
