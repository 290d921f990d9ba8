/*
 * Declares the contracts for checking whether Information is complete. The interactor returns an
 * Observable of BaseResponseBean wrapping Information. The view can either show a dialog built
 * from that Information or jump to a url.
 */
package com.cyvozo.children.parents.am.contract

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.Information
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

class ChooseClassContract {

    interface IView: IMvpView {
        fun showCompleteInformationDialog(data: Information)

        /**
         * url is nullable, so implementations must handle a null target.
         */
        fun jump(url: String?)
    }

    interface IPresenter : MvpPresenter<IView> {
        /**
         * Takes no arguments; the Information to check comes from the interactor's call.
         */
        fun checkInformationComplete()

    }

    interface Interactor : IInteractor {
        fun checkInformationComplete() : Observable<BaseResponseBean<Information>>

    }

}
