/*
 * Declares the three roles of the parent-class detail screen: the interactor returns Rx
 * observables for the share URL and for closing a video, the presenter subscribes to them, and the
 * view receives the share URL or is told to go back.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.mvp.Destroyable
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface ParentClassDetailContract {

    interface Interactor: Destroyable {

        fun fetchShareUrl(productId: Long) : Observable<BaseResponseBean<String>>

        fun closeVideo(contentId: Long, planId: Long): Observable<BaseResponseBean<Any>>
    }

    interface IPresenter : MvpPresenter<IView> {

        /**
         * With exit left false the presenter only sends the close request; the view's back is
         * called only when exit is true.
         */
        fun closeVideo(contentId: Long, planId: Long, exit: Boolean = false)

        fun fetchShareUrl(productId: Long, clickShare: Boolean)
    }

    interface IView : IMvpView {


        fun refreshShareData(shareUrl: String?, clickShare: Boolean)

        fun back()
    }
}
