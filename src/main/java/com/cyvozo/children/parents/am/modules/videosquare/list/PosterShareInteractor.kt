package com.cyvozo.children.parents.am.modules.videosquare.list

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ShareResult
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShare
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The poster of a video (by topic id) or of all the user's videos (in an activity, or on the square), and the
 * notice that a poster was shared.
 */
class PosterShareInteractor @Inject constructor(private val apiService: KidsApiService) : PosterShareContract.Interactor {

    override fun sendShareSuccessNotify(id: Long): Observable<BaseResponseBean<ShareResult>> =
        apiService.shareVideo(id).compose(SchedulersHelper.io_main())

    override fun getNewShareInfo(isActivity: Boolean): Observable<BaseResponseBean<VideoSquareShare>> =
        (if (isActivity) apiService.activityCollectionPoster else apiService.collectionPoster).compose(SchedulersHelper.io_main())

    override fun getIdShareInfo(topicId: Long): Observable<BaseResponseBean<VideoSquareShare>> =
        apiService.getTopicPoster(topicId).compose(SchedulersHelper.io_main())
}
