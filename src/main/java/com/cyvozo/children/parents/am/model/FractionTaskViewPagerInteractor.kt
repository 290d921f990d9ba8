/*
 * Fetches the items of one fraction-task page. It packs topicId and type into a parameter map,
 * hands the map to the API service, and composes SchedulersHelper.io_main onto the result. It is
 * annotated AppScope and holds nothing beyond the service.
 */
package com.cyvozo.children.parents.am.model

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.FractionTaskItem
import com.cyvozo.children.parents.am.contract.FractionTaskViewPagerContract
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

@AppScope
class FractionTaskViewPagerInteractor @Inject
constructor(private val mIApiService: KidsApiService)
    : FractionTaskViewPagerContract.Interactor {

    override fun getList(topicId: Long, type: Int): Observable<BaseResponseBean<FractionTaskItem>> {
        val params: MutableMap<String, Long> = HashMap()
        params["topicId"] = topicId
        // type is widened to Long so that both entries fit the map's single value type. For
        // example, type 2 is sent as 2L under the "type" key.
        params["type"] = type.toLong()
        return mIApiService.getFractionTaskItem(params).compose(SchedulersHelper.io_main())
    }

    override fun onDestroy() {
    }
}
