package com.cyvozo.children.parents.am.modules.autodetect

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.aidl.api.bean.AdFruitBean
import com.cyvozo.children.parents.aidl.api.bean.AdFruitBody
import com.cyvozo.children.parents.aidl.api.bean.AdResultBody
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaInitBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBody
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean
import com.cyvozo.lib_common.base.BasePresenter
import com.tbruyelle.rxpermissions2.RxPermissions
import javax.inject.Inject

/**
 * Self-test lesson: loads the test courseware, the media token, saves each step's result and
 * asks for the energy earned when the test is passed.
 */
class AutoDetectPresenter @Inject constructor(interactor: AutoDetectInteractor) :
    BasePresenter<AutoDetectContract.IView, AutoDetectInteractor>(interactor), AutoDetectContract.IPresenter {

    /**
     * The courseware goes to the view as a local game when its manifest names one, otherwise as
     * plain zml.
     */
    override fun getZmlLesson() {
        addDisposable(mInteractor.getAdCourseWare().subscribeWith(object : ResponseObserver<ZmlBean>() {
            override fun onSuccess(zmlBean: ZmlBean) {
                ifViewAttached { view ->
                    if (zmlBean.toGameBean() != null) view.onLocalGameDownLoad(zmlBean) else view.onEmptyLocalGame(zmlBean)
                }
            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                ifViewAttached { it.onGetZmlLessonFail() }
            }
        }))
    }

    /**
     * The token, app id and uid of the answer are written into the init bean the view passed.
     */
    override fun getMediaToken(bean: ClassMediaInitBean, body: MediaTokenBody) {
        addDisposable(mInteractor.getMediaToken(body).subscribeWith(object : ResponseObserver<MediaTokenBean>() {
            override fun onSuccess(token: MediaTokenBean) {
                bean.token = token.token
                bean.appId = token.appId
                bean.uid = token.uid
                ifViewAttached { it.getMediaTokenSucc(bean) }
            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                ifViewAttached { it.getMediaTokenFail() }
            }
        }))
    }

    override fun checkPermission(activity: FragmentActivity) {
        addDisposable(RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe { granted -> if (!granted) ifViewAttached { it.permissionNotGranted() } })
    }

    /**
     * A failed request still answers the view, with no energy, so the page can close.
     */
    override fun getAdFruit(mLessonId: String) {
        val body = AdFruitBody()
        body.lessonId = mLessonId
        addDisposable(mInteractor.getAddFruit(body).subscribeWith(object : ResponseObserver<AdFruitBean>() {
            override fun onSuccess(bean: AdFruitBean) {
                ifViewAttached { it.onGetAdFruit(bean) }
            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                ifViewAttached { it.onGetAdFruit(AdFruitBean()) }
            }
        }))
    }

    override fun saveAdResult(adResultBody: AdResultBody) {
        addDisposable(mInteractor.saveAdResult(adResultBody).subscribeWith(object : ResponseObserver<Boolean>() {
            override fun onSuccess(saved: Boolean) {
            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
            }
        }))
    }
}
