package com.cyvozo.children.parents.am.modules.videosquare.list

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean
import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean
import com.cyvozo.children.parents.aidl.api.bean.ShotCoreQuota
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadStatus
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import io.reactivex.Observable

interface ShotRecordContract {

    /** The student's recorded videos. */
    interface IView : IMvpLceView<List<HomeDetailBean.VideoSquareTopics>>

    interface Presenter : MvpPresenter<IView> {
        fun getRecordVideoData(map: Map<String, Any>, pullRefresh: Boolean)
    }

    interface Interactor : IInteractor {
        fun getActivityInform(): Observable<BaseResponseBean<List<MessageDetailBean>>>

        fun getIsActivity(): Observable<BaseResponseBean<Boolean>>

        fun getIsShare(): Observable<BaseResponseBean<Boolean>>

        fun getShotCoreQuota(type: Int): Observable<BaseResponseBean<ShotCoreQuota>>

        fun getRecordVideoData(map: Map<String, Any>): Observable<BaseResponseBean<List<HomeDetailBean.VideoSquareTopics>>>

        fun getVideoUploadText(): Observable<BaseResponseBean<List<String>>>

        fun getVideoUploadHandlerStatus(topicId: Long): Observable<BaseResponseBean<VideoUploadStatus>>

        override fun onDestroy()
    }
}
