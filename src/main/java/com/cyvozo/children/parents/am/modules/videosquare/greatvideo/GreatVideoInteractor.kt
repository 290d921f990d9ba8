package com.cyvozo.children.parents.am.modules.videosquare.greatvideo

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.GreatVideoBean
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.api.body.GreatVideoBody
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Loads a page of the great (excellent) videos of a lesson content, answered on the main thread.
 */
class GreatVideoInteractor @Inject constructor(private val apiService: KidsApiService) : GreatVideoContract.Interactor {

    override fun fetchGreatVideoList(body: GreatVideoBody): Observable<BaseResponseBean<GreatVideoBean>> =
        apiService.getGreatVideos(body).compose(SchedulersHelper.io_main())

    override fun onDestroy() {
    }
}
