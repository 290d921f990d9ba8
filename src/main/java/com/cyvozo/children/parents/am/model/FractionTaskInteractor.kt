/*
 * Fetches the tab list for a fraction-task topic from the API service. topicId and type are passed
 * through unchanged, and SchedulersHelper.io_main is composed onto the result. The class is
 * annotated FragmentScope, holds only the service reference, and its onDestroy does nothing.
 */
package com.cyvozo.children.parents.am.model

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.FractionTaskTab
import com.cyvozo.children.parents.am.contract.FractionTaskContract
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

@FragmentScope
class FractionTaskInteractor @Inject
constructor(private var apiService: KidsApiService)
    : FractionTaskContract.Interactor {

    override fun topicList(
        topicId: Long,
        type: Int): Observable<BaseResponseBean<MutableList<FractionTaskTab>>> {
        return apiService.getFractionTaskTab(topicId, type).compose(SchedulersHelper.io_main())
    }

    override fun onDestroy() {

    }
}
