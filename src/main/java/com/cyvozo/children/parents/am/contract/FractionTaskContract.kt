package com.cyvozo.children.parents.am.contract

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.FractionTaskTab
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import io.reactivex.Observable

/**
 * Achievement tasks of one topic: the tabs (absent work, class practice, practice book, stage
 * evaluation, videos) with a dot on the tabs that have something new.
 */
interface FractionTaskContract {

    interface IView : IMvpLceView<List<FractionTaskTab>> {
        fun showTabItemDot(position: Int)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun topicList(topicId: Long, type: Int)
    }

    interface Interactor : IInteractor {
        fun topicList(topicId: Long, type: Int): Observable<BaseResponseBean<MutableList<FractionTaskTab>>>
    }
}
