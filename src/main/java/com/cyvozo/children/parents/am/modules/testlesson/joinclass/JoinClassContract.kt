/*
 * Declares the three roles of the join-class screen: a view that shows prompt or lateness dialogs
 * and routes into a class, a presenter that checks whether the user may attend, and an interactor
 * whose calls each return an RxJava Observable wrapping a BaseResponseBean. The presenter is typed
 * to IView through MvpPresenter, so it can drive these view methods once a view is attached.
 */
package com.cyvozo.children.parents.am.modules.testlesson.joinclass

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.LessonBean
import com.cyvozo.children.parents.am.api.body.CheckAttendClassBody
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBean
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBody
import com.cyvozo.children.parents.am.api.body.FindGrayBody
import com.cyvozo.children.parents.am.api.body.MixGrayBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LateClassBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface JoinClassContract {

    interface IView : IMvpView {

        /**
         * 弹出提示弹窗
         * @param btnText 按钮文字
         * @param contentMsg 弹窗提示信息
         * @param isHideCancelBt 是否隐藏取消按钮
         * @param type 弹窗类型
         */
        fun showDialog(btnText: String?, contentMsg: String?, isHideCancelBt: Boolean, type: Int)

        /**
         * 弹出迟到弹窗
         * @param contentMsg 弹窗提示信息
         * @param sellerMobile 销售电话
         */
        fun showLateClassDialog(contentMsg: String?, sellerMobile: String?)

        /**
         * Takes a nullable lesson, so implementations must handle a null bean before routing.
         */
        fun routingClass(lessonBean: LessonBean?)
    }

    /**
     * Bound to IView through Mosby's MvpPresenter, which supplies attaching and detaching the
     * view; its one method passes device facts (app version, memory size, pad flag) together with
     * the lesson to the permission check.
     */
    interface IPresenter : MvpPresenter<IView> {

        /**
         * 校验是否可以进入课堂
         */
        fun checkAttendClassPermission(appVersion: String, ramMemory: Long, isPad: Boolean, bean: LessonBean?)
    }

    /**
     * Extends IInteractor, so implementers also supply its lifecycle hooks such as onDestroy.
     */
    interface Interactor : IInteractor {

        /**
         * Takes the same FindGrayBody as findGrayByParam but yields a MixGrayBean instead of a
         * Boolean.
         */
        fun getX5GrayConfig(body: FindGrayBody): Observable<BaseResponseBean<MixGrayBean>>

        fun checkAttendClassPermission(body: CheckAttendClassBody): Observable<BaseResponseBean<LateClassBean>>

        fun findGrayByParam(body: FindGrayBody): Observable<BaseResponseBean<Boolean>>

        fun findBatchGrayByParam(body: FindBatchGrayBody): Observable<BaseResponseBean<FindBatchGrayBean>>

        /**
         * The uid is nullable here, but the implementation below requires it to be non-null.
         */
        fun getStudentList(lessonUid: String?): Observable<BaseResponseBean<List<ClassStudent>>>

    }
}
