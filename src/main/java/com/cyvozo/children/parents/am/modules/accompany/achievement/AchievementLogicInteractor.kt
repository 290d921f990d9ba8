/*
 * Turns the two report calls of KidsApiService into Observables for the presenter, applying
 * SchedulersHelper.io_main() to each one before returning it.
 */
package com.cyvozo.children.parents.am.modules.accompany.achievement

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.AchievementBean
import com.cyvozo.children.parents.aidl.api.bean.AchievementCheckedBody
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

class AchievementLogicInteractor @Inject constructor(val apiService: KidsApiService) : AchievementLogicContract.Interactor {

    override fun fetchAchievementInfo(topicId: Long): Observable<BaseResponseBean<AchievementBean>> {
        return apiService.getAchievements(topicId)
                .compose(SchedulersHelper.io_main())
    }

    override fun submitAchievementChecked(topicId: Long, resultTypes: List<Int>): Observable<BaseResponseBean<Boolean>> {
        // The topic id and the chosen result types are wrapped together in one
        // AchievementCheckedBody request body.
        return apiService.viewedAchievement(AchievementCheckedBody(topicId, resultTypes))
                .compose(SchedulersHelper.io_main())
    }

    /**
     * Left empty, since the interactor keeps no subscriptions or state beyond apiService.
     */
    override fun onDestroy() {
    }

}
