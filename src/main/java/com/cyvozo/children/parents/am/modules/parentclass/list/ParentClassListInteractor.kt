/*
 * Supplies the topic list to the presenter by calling the API service and applying
 * SchedulersHelper.io_main() to the stream before returning it.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ParentClassTopic
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * 描述：获取课程列表
 */
class ParentClassListInteractor @Inject
constructor(val apiService: KidsApiService) : ParentClassListContract.Interactor {

    override fun getParentClassTitle(): Observable<BaseResponseBean<List<ParentClassTopic>>> {
        // Each call builds a fresh chain from the service, and nothing is cached or mapped here.
        return apiService.getParentClassTopics()
                .compose(SchedulersHelper.io_main())
    }

}
