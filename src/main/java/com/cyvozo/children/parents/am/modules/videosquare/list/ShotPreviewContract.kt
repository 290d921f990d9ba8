/*
 * Declares the MVP contract for the shot preview screen. The presenter takes a request parameter
 * map, the interactor turns that map into a wrapped response stream, and the view receives the
 * preview bean.
 */
package com.cyvozo.children.parents.am.modules.videosquare.list

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShotPreviewBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

class ShotPreviewContract{
    interface IView: IMvpLceView<VideoSquareShotPreviewBean> {
        fun hideLoading()

        fun showPreviewData(data: VideoSquareShotPreviewBean)

    }

    interface IPresenter : MvpPresenter<IView> {
        /**
         * pullRefresh exists only on the presenter side, because the interactor's getPreviewData
         * takes just the map.
         */
        fun getPreviewData(map:Map<String,Any>, pullRefresh: Boolean)
    }

    interface Interactor : IInteractor {
        fun getPreviewData(map:Map<String, Any>): Observable<BaseResponseBean<VideoSquareShotPreviewBean>>
    }
}
