/*
 * Defines the MVP contract for checking a device against a blacklist and creating a debugging
 * lesson. Interactor calls return Observables of BaseResponseBean payloads, and the presenter
 * reports each outcome through paired success and failure callbacks on IView, so presenter methods
 * return nothing.
 */
package com.cyvozo.children.parents.am.modules.autodetect.adcheck

import androidx.fragment.app.Fragment
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CheckAdBody
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBean
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBody
import com.cyvozo.children.parents.aidl.api.bean.GetSocketUrlAdBody
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

/**
 * title:调试课-检查设备是否被禁
 */
interface AdCheckContract {
    /**
     * AdCheckPresenter subscribes to each Observable through ResponseObserver. It calls
     * getSocketUrl only internally, after createLesson succeeds.
     */
    interface Interactor: IInteractor {
        /**
         * 创建调试课
         */
        fun createLesson(body: CreateLessonAdBody): Observable<BaseResponseBean<CreateLessonAdBean>>

        /**
         * 检查设备是否禁止
         */
        fun checkBlackDevice(body: CheckAdBody): Observable<BaseResponseBean<Boolean>>

        /**
         * 获取socket连接地址
         */
        fun getSocketUrl(body: GetSocketUrlAdBody): Observable<BaseResponseBean<String>>
    }

    interface IPresenter: MvpPresenter<IView> {
        /**
         * 创建课程
         */
        fun createLesson(body: CreateLessonAdBody)
        /**
         * 检查设备是否禁止
         */
        fun checkBlackDevice(body: CheckAdBody)
        /**
         * 获取权限
         */
        fun requestPermission(fragment: Fragment)
    }

    interface IView: IMvpView {
        fun createLessonSuccess(bean: CreateLessonAdBean)
        fun createLessonFail(msg: String)
        /**
         * AdCheckPresenter calls this when the server answers true, meaning the device is
         * blacklisted. It calls checkBlackDeviceFail on false and neither one when the request
         * fails.
         */
        fun checkBlackDeviceSuccess()
        fun checkBlackDeviceFail()
        fun requestPermissionSuccess()
        fun requestPermissionFail()
    }
}
