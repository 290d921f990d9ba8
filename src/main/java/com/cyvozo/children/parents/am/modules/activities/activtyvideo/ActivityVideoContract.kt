/*
 * Sets the roles for the activity video screen. The presenter asks the interactor's suspend calls
 * for an activity summary and for pages of its videos. The view, an LCE view of ActivityBean, gets
 * a separate callback for the video topic list.
 */
package com.cyvozo.children.parents.am.modules.activities.activtyvideo

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.ActivityBean
import com.cyvozo.children.parents.aidl.api.bean.ActivityVideoPage
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView

interface ActivityVideoContract {
    interface IView :
        IMvpLceView<ActivityBean> {
        fun onGetActivityVideoList(list: List<HomeDetailBean.VideoSquareTopics>?)
    }

    interface IPresenter : MvpPresenter<IView> {
        /**
         * When a caller leaves sort out, it is 0.
         */
        fun getActivityVideoList( id:Long,  pageNum:Int,  pageSize:Int,  sort:Int = 0)
        fun getSummaryByActivityId(activityId: Long, pullRefresh: Boolean = false)
    }

    interface Interactor : IInteractor {

        suspend fun getSummaryByActivityId(activityId: Long): ActivityBean

        suspend fun getActivityVideoList(id: Long, pageNum: Int, pageSize: Int, sort: Int): ActivityVideoPage
    }


}
