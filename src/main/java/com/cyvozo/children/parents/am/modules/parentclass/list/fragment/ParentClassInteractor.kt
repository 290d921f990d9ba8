/*
 * Fetches one page of the parent-class list by passing the ParentClassPageBody to
 * KidsApiService.getMoreParentClasses and composing the result with SchedulersHelper.io_main().
 * Nothing subscribes here, so the request starts only when the presenter subscribes to the
 * returned Observable.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list.fragment

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ParentClassBean
import com.cyvozo.children.parents.aidl.api.bean.ParentClassPageBody
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

@AppScope
class ParentClassInteractor @Inject constructor(val apiService: KidsApiService) : ParentClassContract.Interactor {

    override fun getParentClassListData(body: ParentClassPageBody): Observable<BaseResponseBean<ParentClassBean>> {
        return apiService.getMoreParentClasses(body).compose(SchedulersHelper.io_main())
    }
}
