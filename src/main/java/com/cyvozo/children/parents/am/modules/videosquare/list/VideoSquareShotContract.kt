/*
 * Declares the MVP contract for the video square shooting flow. The presenter requests a quota by
 * type, the texts waiting for upload, and a topic's handling status. The view receives each result
 * through its own show callback. The interactor declares nothing beyond an onDestroy hook.
 */
package com.cyvozo.children.parents.am.modules.videosquare.list

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.ShotCoreQuota
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadStatus
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import com.cyvozo.lib_common.base.interfacce.IMvpView

class VideoSquareShotContract {

    interface Interactor : IInteractor {
        override fun onDestroy()
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getShotCoreQuota(type: Int)

        fun getWaitUploadTexts()

        fun getHandleStatus(topicId: Long)
    }

    interface IView : IMvpView, IMvpLceView<Any> {
        fun showQuota(quota: ShotCoreQuota)

        fun showWaitTexts(texts: List<String>)

        fun showHandleStatus(status: VideoUploadStatus)
    }
}
