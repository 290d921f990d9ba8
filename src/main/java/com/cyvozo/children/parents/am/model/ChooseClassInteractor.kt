/*
 * Calls KidsApiService.checkSelectClass for the choose-class page and returns the wrapped
 * Information observable after applying the SchedulersHelper.io_main() transformer.
 */
package com.cyvozo.children.parents.am.model

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.Information
import com.cyvozo.children.parents.am.contract.ChooseClassContract
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class ChooseClassInteractor @Inject constructor(val apiService: KidsApiService) : ChooseClassContract.Interactor {
    override fun onDestroy() {
    }


    /**
     * Returns the service observable with only the transformer applied, adding no mapping or error
     * handling.
     */
    override fun checkInformationComplete(): Observable<BaseResponseBean<Information>> {
        return apiService.checkSelectClass().compose(SchedulersHelper.io_main())
    }
}
