/*
 * Serves as the model for refund management. It loads a RefundBean from KidsApiService.refundInfo
 * through the suspend adapter asSuspend.
 */
package com.cyvozo.children.parents.am.interactor

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.api.asSuspend
import com.cyvozo.children.parents.aidl.api.bean.RefundBean
import com.cyvozo.children.parents.am.contract3.RefundManagerContract
import com.cyvozo.lib_common.base.mvp.DestroyHelper
import javax.inject.Inject

class RefundManagerInteractor @Inject constructor(val apiService: KidsApiService) : RefundManagerContract.Interactor {
    /**
     * Callable only from a coroutine; the result comes straight from asSuspend.
     */
    override suspend fun getRefundUrl(): RefundBean {
        return apiService.refundInfo.asSuspend()
    }

    override fun onDestroy() {
        // Registers this instance with DestroyHelper.attach at teardown.
        DestroyHelper.attach(this)
    }

}
