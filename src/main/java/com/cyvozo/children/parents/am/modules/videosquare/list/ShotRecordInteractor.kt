/*
 * Supplies the shot-record screen with server data, each method returning one KidsApiService
 * request as an Observable of BaseResponseBean. No mapping, filtering or error handling happens
 * here, so callers receive the response wrapper exactly as the service emits it. Arguments such as
 * type, topicId and the query map are forwarded unchanged and unchecked.
 */
package com.cyvozo.children.parents.am.modules.videosquare.list

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean
import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean
import com.cyvozo.children.parents.aidl.api.bean.ShotCoreQuota
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadStatus
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Each call builds a new Observable from KidsApiService and composes it with
 * SchedulersHelper.io_main(). Nothing is cached here.
 */
@AppScope
class ShotRecordInteractor @Inject constructor(mIApiService: KidsApiService)
    : ShotRecordContract.Interactor {
    /**
     * The constructor parameter is stored under the same name, so every method below reads this
     * field.
     */
    private val mIApiService: KidsApiService = mIApiService

    override fun getActivityInform(): Observable<BaseResponseBean<List<MessageDetailBean>>> {
        // activities and showActivityTag are Kotlin property reads of service getters, so each
        // call still builds a new request.
        return mIApiService.activities.compose(SchedulersHelper.io_main())
    }
    override fun getIsActivity(): Observable<BaseResponseBean<Boolean>> {
        return mIApiService.showActivityTag.compose(SchedulersHelper.io_main())
    }
    override fun getIsShare(): Observable<BaseResponseBean<Boolean>> {
        return mIApiService.canShare().compose(SchedulersHelper.io_main())
    }
    /**
     * type is forwarded as given; which values the server accepts is not checked here.
     */
    override fun getShotCoreQuota(type: Int): Observable<BaseResponseBean<ShotCoreQuota>> {
        return mIApiService.getShotCoreQuota(type).compose(SchedulersHelper.io_main())
    }

    /**
     * The caller's map becomes the request parameters for the topic list without being copied or
     * validated.
     */
    override fun getRecordVideoData(map: Map<String, Any>): Observable<BaseResponseBean<List<HomeDetailBean.VideoSquareTopics>>> {
        return mIApiService.getShotTopics(map).compose(SchedulersHelper.io_main())
    }

    override fun getVideoUploadText(): Observable<BaseResponseBean<List<String>>> {
        return mIApiService.getWaitUploadVideoTexts().compose(SchedulersHelper.io_main())
    }

    /**
     * topicId selects the topic whose upload handling status is requested.
     */
    override fun  getVideoUploadHandlerStatus(topicId: Long): Observable<BaseResponseBean<VideoUploadStatus>> {
        return mIApiService.getVideoHandleStatus(topicId).compose(SchedulersHelper.io_main())
    }

    /**
     * Left empty because this class holds no subscriptions or other state that would need
     * releasing.
     */
    override fun onDestroy() {

    }
}
