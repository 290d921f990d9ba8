/*
 * Groups the MVP pieces for the manual-refresh gray check: the presenter gets a Boolean from the
 * interactor and hands it to the view with the caller's onlyFetch flag.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.body.FindGrayBody
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

class ManualRefreshGrayContract {

    interface IPresenter : MvpPresenter<IView> {
        fun fetchManualRefreshGrayInfo(onlyFetch: Boolean, versionName: String)
    }


    interface IView : IMvpView {

        /**
         * data is the fetched Boolean, and onlyFetch is echoed unchanged from the presenter call.
         */
        fun refreshData(onlyFetch: Boolean, data: Boolean)
    }

    interface Interactor : IInteractor {

        fun fetchManualRefreshGrayInfo(body: FindGrayBody?): Observable<BaseResponseBean<Boolean>>
    }
}
