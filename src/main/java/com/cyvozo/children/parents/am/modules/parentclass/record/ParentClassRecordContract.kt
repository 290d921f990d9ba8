/*
 * Defines the record screen's MVP roles: the view receives ParentClassBean through the LCE view
 * interface, the presenter takes the refresh flag and a page number, and the interactor turns a
 * page number into an Observable of the wrapped response.
 */
package com.cyvozo.children.parents.am.modules.parentclass.record

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ParentClassBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

interface ParentClassRecordContract {

    interface IView : IMvpLceView<ParentClassBean>

    interface IPresenter: MvpPresenter<IView> {

        fun getParentClassRecordData(pullToRefresh: Boolean, page: Int)
    }

    interface Interactor: IInteractor{
        fun getParentClassRecordData(page: Int): Observable<BaseResponseBean<ParentClassBean>>
    }

}
