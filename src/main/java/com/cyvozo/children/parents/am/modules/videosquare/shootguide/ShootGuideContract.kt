/*
 * Declares the MVP contract for loading a shoot guide by business id: the presenter takes the id,
 * the interactor returns it as an RxJava Observable of a wrapped response, and the view shows
 * loading, content or error for a ShootGuideBean.
 */
package com.cyvozo.children.parents.am.modules.videosquare.shootguide

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ShootGuideBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import com.cyvozo.lib_common.base.interfacce.IMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class ShootGuideContract {
    interface IPresenter : MvpPresenter<IView> {
        fun fetchShootGuide(bizId: Long)
    }

    /**
     * The view shows the guide through the loading, content and error states of IMvpLceView rather
     * than through custom callbacks.
     */
    interface IView : IMvpView, IMvpLceView<ShootGuideBean>

    interface Interactor : IInteractor {

        /**
         * The bean comes wrapped in BaseResponseBean, and ShootGuidePresenter subscribes to this
         * stream through a ResponseObserver.
         */
        fun fetchShootGuide(bizId: Long): io.reactivex.Observable<BaseResponseBean<ShootGuideBean>>
    }
}
