/*
 * Declares the MVP contract for the shoot router: the presenter fetches a shoot guide by business
 * id through the interactor's Observable, and the view gets the result through one plain callback
 * rather than LCE states.
 */
package com.cyvozo.children.parents.am.modules.videosquare.shootrouter

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ShootGuideBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class ShootRouterContract {

    interface IPresenter : MvpPresenter<IView> {
        fun fetchShootGuide(bizId: Long)
    }

    interface IView : IMvpView {

        /**
         * The business id is passed back with the bean so the view can tell which request the
         * result belongs to.
         */
        fun onFetched(bean: ShootGuideBean, bizId: Long)

    }

    interface Interactor : IInteractor {

        fun fetchShootGuide(bizId: Long): io.reactivex.Observable<BaseResponseBean<ShootGuideBean>>
    }
}
