/*
 * Declares the three roles of the parent-class topic list: the view receives the loaded topics,
 * the presenter starts the load, and the interactor returns the topics as an Observable of a
 * wrapped response.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ParentClassTopic
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface ParentClassListContract {
    interface IView : IMvpView {
        fun setData(data: List<ParentClassTopic>)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getParentClassTitle()
    }

    interface Interactor : IInteractor {
        fun getParentClassTitle(): Observable<BaseResponseBean<List<ParentClassTopic>>>
    }
}
