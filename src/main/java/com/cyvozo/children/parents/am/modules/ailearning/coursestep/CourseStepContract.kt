/*
 * Declares the MVP contract for the course step detail screen. The presenter's getDetail takes a
 * CourseStepBody, the interactor turns it into an Observable of a BaseResponseBean wrapping
 * CourseStepBean, and the view receives the bare bean through setData.
 */
package com.cyvozo.children.parents.am.modules.ailearning.coursestep

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseStepBean
import com.cyvozo.children.parents.aidl.api.bean.CourseStepBody
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

public interface CourseStepContract {
    interface IView: IMvpView{
        fun setData(bean: CourseStepBean)
    }

    interface IPresenter: MvpPresenter<IView>{
        fun getDetail(body: CourseStepBody)
    }

    interface Interactor: IInteractor{
        /**
         * Returns the wrapped response, and unwrapping it is left to the caller's observer.
         */
        fun getDetail(body: CourseStepBody) : Observable<BaseResponseBean<CourseStepBean>>
    }
}
