/*
 * Defines an MVP contract whose presenter sends a code for an area code and mobile number, given a
 * GeetestManager, and whose view is told only of success.
 */
package com.cyvozo.children.parents.contract

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.am.util.GeetestManager
import com.cyvozo.lib_common.base.mvp.Destroyable
import com.cyvozo.lib_common.base.mvp.MvpView

class BindPhoneContract {

    interface Interactor : Destroyable

    interface IPresenter : MvpPresenter<IView> {
        fun sendCode(areaCode: String, mobile: String, behaviorValidateHelper: GeetestManager)
    }

    interface IView : MvpView {
        fun onCodeSendSuccess()
    }
}
