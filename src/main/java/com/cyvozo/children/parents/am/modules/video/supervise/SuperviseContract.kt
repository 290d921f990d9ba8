/*
 * Declares the MVP contract for the supervise screen as three nested interfaces. The interactor
 * returns RxJava Observables of BaseResponseBean for a media token, a courseware lesson and an
 * add-money post. The presenter exposes matching calls, and the view receives success or failure
 * callbacks for the token and lesson requests. postAddMoney has no view callback in this contract.
 */
package com.cyvozo.children.parents.am.modules.video.supervise

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.body.AddMoneyBody
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaInitBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBody
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface SuperviseContract {
    interface Interactor : IInteractor {
        fun getMediaToken(body: MediaTokenBody): Observable<BaseResponseBean<MediaTokenBean>>
        fun getZmlLesson(zmlBody: ZmlBody): Observable<BaseResponseBean<ZmlBean>>
        fun postAddMoney(body: AddMoneyBody): Observable<BaseResponseBean<Any>>
    }

    interface IView : IMvpView {
        fun getMediaTokenFail()
        fun getMediaTokenSucc(bean: ClassMediaInitBean)
        fun onGetZmlLessonSuccess(bean: ZmlBean)
        fun onGetZmlLessonFail()
    }

    interface IPresenter : MvpPresenter<IView> {
        /**
         * Takes a ClassMediaInitBean next to the request body, and the view's success callback is
         * declared with ClassMediaInitBean rather than MediaTokenBean.
         */
        fun getMediaToken(bean: ClassMediaInitBean, body: MediaTokenBody)
        fun getZmlLesson(zmlBody: ZmlBody)
        fun postAddMoney(body: AddMoneyBody)
    }
}
