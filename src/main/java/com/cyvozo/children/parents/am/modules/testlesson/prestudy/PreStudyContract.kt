/*
 * Declares the MVP contract for fetching preview courseware. The presenter takes a request body.
 * The interactor returns an Observable of the wrapped response. Only a successful PreviewCwBean
 * reaches the view's callback.
 */
package com.cyvozo.children.parents.am.modules.testlesson.prestudy

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBody
import com.cyvozo.lib_common.base.mvp.Destroyable
import com.cyvozo.lib_common.base.mvp.MvpView
import io.reactivex.Observable

interface PreStudyContract {

    interface IView : MvpView {
        fun onGetPreviewCourseWareSuccess(data: PreviewCwBean)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getPreviewCourseWare(previewCourseWareBody: PreviewCwBody)
    }

    interface Interactor : Destroyable {
        fun getPreviewCourseWare(previewCourseWareBody: PreviewCwBody): Observable<BaseResponseBean<PreviewCwBean>>
    }
}
