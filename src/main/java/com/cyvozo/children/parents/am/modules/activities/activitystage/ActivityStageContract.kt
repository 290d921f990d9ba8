/*
 * Declares the MVP contract for the activity-stage screen: the view is an Lce view over a list of
 * activity beans, the presenter loads them by activity id, and the interactor returns them as an
 * Observable of a wrapped response.
 */
package com.cyvozo.children.parents.am.modules.activities.activitystage

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.ActivityBean
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface ActivityStageContract {

    interface IView : IMvpLceView<List<ActivityBean>>

    interface IPresenter: MvpPresenter<IView> {

        fun getVideoActivityDetailList(activityId: Long)
    }

    interface Interactor: IInteractor {

        fun getVideoActivitiyDetailList(activityId: Long): Observable<BaseResponseBean<List<ActivityBean>>>
    }
}
