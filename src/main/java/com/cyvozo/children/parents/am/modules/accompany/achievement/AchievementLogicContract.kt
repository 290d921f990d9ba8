/*
 * Declares the MVP contract for the study-companion achievement report: the Interactor returns
 * Observables for fetching a topic's report and marking result types read, the IPresenter exposes
 * the same two actions without returning streams, and the IView receives a fetched AchievementBean
 * to render.
 */
package com.cyvozo.children.parents.am.modules.accompany.achievement

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.AchievementBean
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

/**
 * 学习陪伴-成绩单功能
 */
class AchievementLogicContract {

    /**
     * 交互接口
     */
    interface Interactor : IInteractor {
        // 获取陪伴成绩单
        fun fetchAchievementInfo(topicId: Long): Observable<BaseResponseBean<AchievementBean>>

        // 标记成绩单已读
        fun submitAchievementChecked(topicId: Long, resultTypes: List<Int>): Observable<BaseResponseBean<Boolean>>
    }

    /**
     * 渲染/展示UI，核心更新数据
     */
    interface IView : IMvpView {

        /**
         * Entry point through which a fetched report reaches the view.
         */
        fun refreshData(t: AchievementBean)

    }

    /**
     * 控制交互逻辑接口
     */
    interface IPresenter : MvpPresenter<IView> {

        // 获取陪伴成绩单
        fun fetchAchievementInfo(topicId: Long)

        // 标记成绩单已读
        fun submitAchievementChecked(topicId: Long, resultTypes: List<Int>): Unit?

    }

}
