/*
 * Declares the MVP contract for the AI course detail list: a view, a presenter bound to that view,
 * and an interactor.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView

interface AiCourseDetailListContract {
    interface IView : IMvpView
    interface IPresenter : MvpPresenter<IView>
    interface Interactor : IInteractor
}
