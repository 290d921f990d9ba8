/*
 * Defines the MVP contract for a screen whose content is one String: the interactor fetches it as
 * a wrapped response, and the presenter loads it with a pull-to-refresh flag for an LCE view.
 */
package com.cyvozo.children.parents.am.modules.testlesson.zmkid

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface ZmKidContainerContract {

    interface IView : IMvpLceView<String>
    interface Interactor : IInteractor {
        fun getZmKidData(): Observable<BaseResponseBean<String>>
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getZmKidData(pullToRefresh: Boolean)
    }
}
