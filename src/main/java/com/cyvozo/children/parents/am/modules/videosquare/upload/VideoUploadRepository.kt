package com.cyvozo.children.parents.am.modules.videosquare.upload

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.PicUploadAuth
import com.cyvozo.children.parents.aidl.api.bean.UploadSuccessBean
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadAuth
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.api.body.PicUploadAuthBody
import com.cyvozo.children.parents.am.api.body.UploadSuccessBody
import com.cyvozo.children.parents.am.api.body.VideoUploadAuthBody
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable

/**
 * The server calls of a video upload: the upload auth of the video (new, or renewed when it expired), the upload
 * auth of its cover image, and the submit of the uploaded video as a topic. Answers come on the main thread.
 */
class VideoUploadRepository(private val apiService: KidsApiService) {

    fun requestUploadAuth(title: String?, fileName: String?, fileSize: Long): Observable<BaseResponseBean<VideoUploadAuth>> {
        return apiService.getVideoUploadAuth(VideoUploadAuthBody(title, fileName)).compose(SchedulersHelper.io_main())
    }

    fun refreshUploadAuth(videoId: String?): Observable<BaseResponseBean<VideoUploadAuth>> {
        return apiService.refreshVideoUpload(videoId).compose(SchedulersHelper.io_main())
    }

    /**
     * The image type is the part asking for it (bizUid); the extension is that of a JPEG cover.
     */
    fun getPicUploadAuth(title: String?, image: String?, bizUid: String): Observable<BaseResponseBean<PicUploadAuth>> {
        return apiService.getImageUploadAuth(PicUploadAuthBody(bizUid, "jpg")).compose(SchedulersHelper.io_main())
    }

    fun notifyUploadSuccess(bizId: Long, bizType: Int, secret: Int?, videoId: String): Observable<BaseResponseBean<UploadSuccessBean>> {
        return apiService.submitTopic(UploadSuccessBody(videoId, null, null, bizId, null, bizType, secret)).compose(SchedulersHelper.io_main())
    }
}
