/*
 * Marks a letter of admission as read, by its id, through the injected KidsApiService. The
 * response body is typed Any.
 */
package com.cyvozo.children.parents.am.model

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.contract.AdmissionContract
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class AdmissionInteractor @Inject constructor(val apiService: KidsApiService) : AdmissionContract.Interactor {
    /**
     * Holds no resources, so destroy has nothing to release.
     */
    override fun onDestroy() {
    }

    override fun readAdmission(id: Long): Observable<BaseResponseBean<Any>> = apiService.markLetterOfAdmissionRead(id).compose(SchedulersHelper.io_main())
}
