/*
 * Implements the activity video interactor by forwarding each call to KidsApiService and
 * converting the result with asSuspend. Callers get the summary or video page straight from a
 * suspend function.
 */
package com.cyvozo.children.parents.am.modules.activities.activtyvideo

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.api.asSuspend
import com.cyvozo.children.parents.aidl.api.bean.ActivityBean
import com.cyvozo.children.parents.aidl.api.bean.ActivityVideoPage
import javax.inject.Inject

class ActivityVideoInteractor @Inject constructor(
    val apiService: KidsApiService
) : ActivityVideoContract.Interactor {
    override suspend fun getSummaryByActivityId(activityId: Long): ActivityBean {
        return apiService.getActivitySummary(activityId).asSuspend()
    }

    override suspend fun getActivityVideoList(
        id: Long,
        pageNum: Int,
        pageSize: Int,
        sort: Int
    ): ActivityVideoPage {
        // Arguments pass through in the same order, with no defaults or checks added here.
        return apiService.getActivityVideoList(id, pageNum, pageSize, sort).asSuspend()
    }
}
