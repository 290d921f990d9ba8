/*
 * Defines the MVP contract for sharing a video square poster. The interactor's three requests
 * return RxJava Observables whose payload comes wrapped in BaseResponseBean. The presenter exposes
 * the same requests as calls that return nothing. The view receives results through callbacks.
 */
package com.cyvozo.children.parents.am.modules.videosquare.list

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ShareResult
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShare
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView

import io.reactivex.Observable

class PosterShareContract {

    interface Interactor : IInteractor {
        /**
         * The presenter subscribes to these Observables. It unwraps BaseResponseBean before
         * handing data to the view.
         */
        fun sendShareSuccessNotify( id: Long): Observable<BaseResponseBean<ShareResult>>

        fun getNewShareInfo(isActivity: Boolean): Observable<BaseResponseBean<VideoSquareShare>>

        fun getIdShareInfo(topicId: Long): Observable<BaseResponseBean<VideoSquareShare>>
    }

    interface IPresenter : MvpPresenter<IView> {

        /**
         * 视频分享成功后调用
         */
        fun sendShareSuccessNotify(id: Long)

        /**
         * 获取分享信息
         */
        fun getNewShareInfo(isActivity: Boolean)

        /**
         * 根据话题id获取分享内容
         */
        fun getIdShareInfo(topicId: Long)
    }

    /**
     * The share-success callback accepts a null ShareResult, so implementations must handle a
     * missing result. The share-info callback always receives a non-null VideoSquareShare.
     */
    interface IView : IMvpView {


        /**
         * 视频分享成功后回调
         */
        fun onShareSuccessNotify(bean: ShareResult?)

        /**
         * 获取到分享内容后回调
         */
        fun onIdShareInfo(bean: VideoSquareShare)

    }

}
