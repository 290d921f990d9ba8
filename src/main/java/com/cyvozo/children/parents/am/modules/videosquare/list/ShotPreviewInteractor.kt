package com.cyvozo.children.parents.am.modules.videosquare.list

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShotPreviewBean
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Loads what the student still has to shoot (the shot preview), with the query map forwarded unchanged.
 */
class ShotPreviewInteractor @Inject constructor(private val apiService: KidsApiService) : ShotPreviewContract.Interactor {

    override fun getPreviewData(map: Map<String, Any>): Observable<BaseResponseBean<VideoSquareShotPreviewBean>> {
        return apiService.getStudentTodo(map).compose(SchedulersHelper.io_main())
    }
}
