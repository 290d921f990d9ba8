package com.cyvozo.children.parents.am.modules.videosquare.shootguide

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ShootGuideBean
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.api.body.ShootGuideBody
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Loads the shooting guide of a lesson (bizId), requested on the io thread and answered on the main thread.
 */
class ShootGuideInteractor @Inject constructor(private val apiService: KidsApiService) : ShootGuideContract.Interactor {

    override fun fetchShootGuide(bizId: Long): Observable<BaseResponseBean<ShootGuideBean>> {
        return apiService.getShootGuide(ShootGuideBody(null, bizId))
            .compose(SchedulersHelper.io_main())
    }
}
