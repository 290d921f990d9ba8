/*
 * Declares the view, presenter and interactor for the history list. The presenter and the suspend
 * interactor call take the same page number and size the activity sends, and the interactor
 * returns one ActivityPage.
 */
package com.cyvozo.children.parents.am.modules.activities.history

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.ActivityPage
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView

interface HistoryActivityContract {
    interface IView : IMvpLceView<ActivityPage>

    interface IPresenter : MvpPresenter<IView> {
        fun getAllActivityList(pageNum: Int, pageSize: Int)

    }

    interface Interactor : IInteractor {
        suspend fun getAllActivityList(pageNum: Int, pageSize: Int): ActivityPage

    }
}
