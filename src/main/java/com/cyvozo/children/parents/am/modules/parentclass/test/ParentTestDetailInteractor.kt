/*
 * Wraps the two evaluation API calls for the parent test screen. Each call's Observable is passed
 * through the shared SchedulersHelper.io_main() transformer before it reaches the presenter, which
 * subscribes to it.
 */
package com.cyvozo.children.parents.am.modules.parentclass.test

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ParentTestPagerBean
import com.cyvozo.children.parents.am.api.body.ParentTestSubmitBody
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class ParentTestDetailInteractor @Inject constructor(
        val apiService: KidsApiService
) : ParentTestDetailContract.Interactor {
    /**
     * Returns the stream unsubscribed, so no request is made until the presenter subscribes.
     */
    override fun getParentTestPager(): Observable<BaseResponseBean<ParentTestPagerBean>> =
            apiService.getEvaluationContent().compose(SchedulersHelper.io_main())

    override fun submitSingleAnswer(body: ParentTestSubmitBody): Observable<BaseResponseBean<Boolean>> =
            apiService.submitParentEvaluation(body).compose(SchedulersHelper.io_main())
}
