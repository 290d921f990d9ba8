/*
 * Links the three layers of the free-lesson claim: the view gets a Boolean outcome, the presenter
 * starts the claim, and the interactor suspends until that Boolean is ready.
 */
package com.cyvozo.children.parents.am.modules.ailearning.free

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView

interface FreeAiLessonContract {
    interface IView : IMvpView {
        fun onResult(valid: Boolean)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun obtainFreeAiLesson()
    }

    interface Interactor : IInteractor {
        suspend fun obtainFreeAiLesson(): Boolean
    }
}
