package com.cyvozo.children.parents.am.modules.testlesson.zmkid

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Loads the address of the web page the tab shows.
 */
class ZmKidInteractor @Inject constructor(private val mApiService: KidsApiService) : ZmKidContainerContract.Interactor {

    override fun getZmKidData(): Observable<BaseResponseBean<String>> {
        return mApiService.getAboutTab().compose(SchedulersHelper.io_main())
    }
}
