/*
 * Fetches preview courseware from the API service for a request body and returns the response
 * Observable after passing it through SchedulersHelper.io_main(); the presenter subscribes to it
 * and owns the subscription.
 */
package com.cyvozo.children.parents.am.modules.testlesson.prestudy

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBody
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class PreStudyInteractor @Inject constructor(private val mApiService: KidsApiService) : PreStudyContract.Interactor {

    override fun getPreviewCourseWare(body: PreviewCwBody): Observable<BaseResponseBean<PreviewCwBean>> {
        return mApiService.getPreviewCourseware(body)
                .compose(SchedulersHelper.io_main())
    }

    /**
     * Nothing to release here: this class keeps no subscriptions of its own, and the presenter
     * disposes what it subscribes.
     */
    override fun onDestroy() {
    }
}
