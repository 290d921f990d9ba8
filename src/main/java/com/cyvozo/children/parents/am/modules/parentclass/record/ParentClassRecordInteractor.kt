/*
 * Fetches one page of view history by wrapping the page number in PageBody and calling
 * getParentViewHistory on the injected KidsApiService. It applies SchedulersHelper.io_main()
 * before returning, so callers subscribe to the composed stream.
 */
package com.cyvozo.children.parents.am.modules.parentclass.record

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ParentClassBean
import com.cyvozo.children.parents.am.api.body.PageBody
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class ParentClassRecordInteractor @Inject constructor(val apiService: KidsApiService): ParentClassRecordContract.Interactor {

    override fun getParentClassRecordData(page: Int): Observable<BaseResponseBean<ParentClassBean>>{
        return apiService.getParentViewHistory(PageBody(page)).compose(SchedulersHelper.io_main())
    }

    /**
     * No subscriptions or other resources are held here, so there is nothing to release.
     */
    override fun onDestroy() {

    }
}
