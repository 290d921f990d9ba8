/*
 * Fetches the parent evaluation status from the API service and applies SchedulersHelper.io_main()
 * to the resulting observable before returning it to the presenter.
 */
package com.cyvozo.children.parents.am.modules.parentclass.check

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class ParentTestCheckInteractor @Inject constructor(val apiService: KidsApiService) : ParentTestCheckContract.Interactor {

    override fun checkParentTestStatus(): Observable<BaseResponseBean<Boolean>> {
        return apiService.checkEvaluation()
                .compose(SchedulersHelper.io_main())
    }
}
