/*
 * Groups the view, presenter and interactor interfaces for loading one product's course detail:
 * the presenter takes a product id, the interactor returns an Observable of a wrapped response,
 * and the view receives the unwrapped detail.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail.request

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseDetailResponse
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

class ParentClassDetailRequestContract {

    interface IView : IMvpView {

        fun onGetParentClassDetail(response: CourseDetailResponse)

    }

    interface IPresenter : MvpPresenter<IView> {

        fun fetchParentClassCourseList(productId: Long)

    }

    interface Interactor : IInteractor {

        fun fetchParentClassCourseList(productId: Long): Observable<BaseResponseBean<CourseDetailResponse>>

    }

}
