/*
 * Fetches one page of activities through the injected API service, suspending the caller until the
 * call completes instead of taking a callback.
 */
package com.cyvozo.children.parents.am.modules.activities.history

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.api.asSuspend
import com.cyvozo.children.parents.aidl.api.bean.ActivityPage
import javax.inject.Inject

class HistoryActivityInteractor @Inject constructor(
    val apiService: KidsApiService
) : HistoryActivityContract.Interactor {

    /**
     * Passes pageNum and pageSize to the service unchanged.
     */
    override suspend fun getAllActivityList(pageNum: Int, pageSize: Int): ActivityPage {
        return apiService.getAllActivities(pageNum, pageSize).asSuspend()
    }
}
