/*
 * Fetches the manual-refresh gray flag from the API service and returns the stream after applying
 * SchedulersHelper.io_main().
 */
package com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.api.body.FindGrayBody
import com.cyvozo.lib_common.util.SchedulersHelper
import javax.inject.Inject

class ManualRefreshGrayInteractor @Inject constructor(val apiService: KidsApiService) : ManualRefreshGrayContract.Interactor {

    /**
     * The body may be null and is passed to the service unchecked.
     */
    override fun fetchManualRefreshGrayInfo(body: FindGrayBody?) =
            apiService.findGrayEffectByCodeAndParam(body)
                    .compose(SchedulersHelper.io_main())

    /**
     * Holds no subscriptions of its own, so there is nothing to release.
     */
    override fun onDestroy() {}
}
