/*
 * Declares the view, presenter and interactor roles for loading preview courseware. The presenter
 * takes a request body, the interactor turns it into an Observable of a wrapped PreviewCwBean, and
 * the view gets the unwrapped bean through its one success callback. Standard and AI lessons use
 * separate body types but share one result type.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.join

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBody
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBodyAi
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface PreviewJoinContract {
    interface IView: IMvpView {
        fun onGetPreviewCourseWareSuccess(data: PreviewCwBean)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getPreviewCourseWare(body: PreviewCwBody)
        fun getPreviewCourseWareAi(body: PreviewCwBodyAi)

    }

    interface Interactor: IInteractor {
        fun getPreviewCourseWare(body: PreviewCwBody): Observable<BaseResponseBean<PreviewCwBean>>
        fun getPreviewCourseWareAi(body: PreviewCwBodyAi): Observable<BaseResponseBean<PreviewCwBean>>

    }
}
