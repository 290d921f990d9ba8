package com.cyvozo.children.parents.am.modules.activities.activitystage

import com.cyvozo.children.parents.aidl.api.bean.ActivityBean
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Loads the stages of a video activity (each with its videos), answered on the main thread.
 */
class ActivityStageInteractor @Inject constructor(private val apiService: KidsApiService) : ActivityStageContract.Interactor {

    override fun getVideoActivitiyDetailList(activityId: Long): Observable<BaseResponseBean<List<ActivityBean>>> {
        return apiService.getActivityVideoDetailList(activityId).compose(SchedulersHelper.io_main())
    }
}
