/*
 * Declares the three roles of one screen's MVP flow as nested interfaces: the view receives
 * results through callbacks, the presenter takes the screen's requests, and the interactor returns
 * an RxJava Observable for each server call, with every payload wrapped in BaseResponseBean.
 * IPresenter extends Mosby's MvpPresenter<IView>, so a presenter is bound to one IView through
 * Mosby's attach and detach calls.
 */
package com.cyvozo.children.parents.am.modules.autodetect

import androidx.fragment.app.FragmentActivity
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.AdFruitBean
import com.cyvozo.children.parents.aidl.api.bean.AdFruitBody
import com.cyvozo.children.parents.aidl.api.bean.AdResultBody
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaInitBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBody
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface AutoDetectContract {


    /**
     * Callbacks cover the media-token result, permission refusal, lesson fetch failure, whether a
     * local game is present and the ad fruit result.
     */
    interface IView : IMvpView {
        fun getMediaTokenSucc(bean: ClassMediaInitBean)
        fun getMediaTokenFail()
        fun permissionNotGranted()
        fun onGetZmlLessonFail()
        fun onLocalGameDownLoad(zmlBean: ZmlBean)
        fun onEmptyLocalGame(zmlBean: ZmlBean)
        fun onGetAdFruit(fruitBean: AdFruitBean)
    }

    interface IPresenter : MvpPresenter<IView> {
        fun getZmlLesson()
        /**
         * Takes both the init bean and the request body, and the success callback gets back a
         * ClassMediaInitBean rather than the MediaTokenBean the interactor returns.
         */
        fun getMediaToken(bean: ClassMediaInitBean, body: MediaTokenBody)
        fun checkPermission(activity: FragmentActivity)
        /**
         * Takes only a lesson id, whereas the interactor's getAddFruit needs a full AdFruitBody.
         */
        fun getAdFruit(mLessonId: String)
        fun saveAdResult(adResultBody: AdResultBody)
    }

    interface Interactor : IInteractor {
        fun getAdCourseWare(): Observable<BaseResponseBean<ZmlBean>>
        fun getMediaToken(mediaTokenBody: MediaTokenBody): Observable<BaseResponseBean<MediaTokenBean>>
        fun getAddFruit(fruitBody: AdFruitBody): Observable<BaseResponseBean<AdFruitBean>>
        fun saveAdResult(adResultBody: AdResultBody): Observable<BaseResponseBean<Boolean>>
    }


}
