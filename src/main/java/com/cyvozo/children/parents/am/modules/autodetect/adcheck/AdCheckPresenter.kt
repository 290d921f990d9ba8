/*
 * Runs the requests behind the debugging-lesson check and passes their results to the attached
 * view. Lesson creation is a two-step chain: createLesson shows the loading indicator on
 * subscribe, and on success getSocketUrl asks for the socket address using the new lesson's uid.
 * The indicator is therefore hidden only when the chain ends, on either request's failure or on
 * the final result. The blacklist check also reports its result to EventReporter, and permissions
 * go through RxPermissions. Every subscription is registered with addDisposable, and view calls
 * run only inside ifViewAttached.
 */
package com.cyvozo.children.parents.am.modules.autodetect.adcheck

import android.Manifest
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.CheckAdBody
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBean
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBody
import com.cyvozo.children.parents.aidl.api.bean.GetSocketUrlAdBody
import com.cyvozo.children.parents.am.constants.EventReporter
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.base.BasePresenter
import io.reactivex.functions.Consumer
import javax.inject.Inject

@AppScope
class AdCheckPresenter @Inject constructor(mInteractor: AdCheckInteractor) : BasePresenter<AdCheckContract.IView, AdCheckInteractor>(mInteractor), AdCheckContract.IPresenter {
    /**
     * 创建调试课
     */
    override fun createLesson(body: CreateLessonAdBody) {
        // Loading is shown when the request is subscribed and is not hidden on success here,
        // because getSocketUrl continues the same operation and hides it.
        addDisposable(mInteractor.createLesson(body)
                .doOnSubscribe { disposable ->
                    ifViewAttached { view -> view.showActionLoading() }
                }.subscribeWith(object : ResponseObserver<CreateLessonAdBean>() {
                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            view.toast(e?.message)
                        }
                    }

                    override fun onSuccess(data: CreateLessonAdBean) {
                        getSocketUrl(data)
                    }
                }))
    }

    /**
     * 获取socket连接地址
     */
    private fun getSocketUrl(t: CreateLessonAdBean) {
        addDisposable(mInteractor.getSocketUrl(GetSocketUrlAdBody(t.lessonUid))
                .subscribeWith(object : ResponseObserver<String>() {
                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            view.toast(e?.message)
                        }
                    }

                    override fun onSuccess(url: String) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            // An empty address counts as failure: a fixed toast is shown and
                            // createLessonSuccess is not called, so the view gets no lesson
                            // callback at all.
                            if (TextUtils.isEmpty(url)) {
                                view.toast("调试课创建失败！")
                            } else {
                                // The address is written into the bean returned by createLesson,
                                // so the view receives the lesson data and its socket URL in one
                                // object.
                                t.socketUrl = url
                                view.createLessonSuccess(t)
                            }
                        }
                    }
                }))
    }

    /**
     * 检查黑名单
     */
    override fun checkBlackDevice(body: CheckAdBody) {

        addDisposable(mInteractor.checkBlackDevice(body)
                .doOnSubscribe { disposable ->
                    ifViewAttached { view -> view.showActionLoading() }
                }.subscribeWith(object : ResponseObserver<Boolean>() {

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            view.toast(e?.message)
                        }
                    }

                    override fun onSuccess(isBlackList: Boolean) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            // A true answer means the device is blacklisted: the event's second
                            // argument is 1 and checkBlackDeviceSuccess is called, while false
                            // gives 0 and checkBlackDeviceFail. On request failure neither the
                            // event nor either callback is made.
                            if (isBlackList) {
                                EventReporter.blackDeviceEvent(true, 1, 0)
                                view.checkBlackDeviceSuccess()
                            } else {
                                EventReporter.blackDeviceEvent(true, 0, 0)
                                view.checkBlackDeviceFail()
                            }
                        }
                    }
                }))
    }

    /**
     * 请求用户授予权限
     */
    override fun requestPermission(fragment: Fragment) {
        // RxPermissions.request emits one Boolean that is true only when all three permissions
        // (camera, audio recording, external storage write) are granted, so a single denial leads
        // to requestPermissionFail.
        addDisposable(RxPermissions(fragment).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(Consumer<Boolean> { aBoolean ->
                    if (aBoolean) {
                        ifViewAttached { it.requestPermissionSuccess() }
                    } else {
                        ifViewAttached { it.requestPermissionFail() }
                    }
                }))
    }



}
