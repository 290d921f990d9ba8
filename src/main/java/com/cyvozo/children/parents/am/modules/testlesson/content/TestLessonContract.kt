/*
 * Declares the pieces that fetch a lesson's playback address. The presenter's courseBackPlay
 * starts the request. The interactor turns the lesson fields into an observable response. The view
 * receives the resulting bean.
 */
package com.cyvozo.children.parents.am.modules.testlesson.content

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseBackPlayBean
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView
import io.reactivex.Observable

interface TestLessonContract {

    /**
     * The bean parameter is declared nullable, so an implementing view should check it before
     * reading the playback address.
     */
    interface IView : IMvpView {

        /**
         * 回放地址获取后，返回播放地址信息
         * @param courseBackPlayBean
         */
        fun onHttpCourseBackPlayFinish(courseBackPlayBean : CourseBackPlayBean?)

    }

    interface IPresenter : MvpPresenter<IView> {

        /**
         * 获取课堂回放地址
         * @param pullToRefresh             是否下拉刷新
         * @param lessonUid                 课节uid
         */
        fun courseBackPlay(pullToRefresh : Boolean, lessonId : Long, lessonMode: Int, lessonType: Int, lessonUid : String?)

    }

    /**
     * This method takes no pullToRefresh flag and returns the wrapped response without
     * subscribing. Subscribing and disposing are left to the caller.
     */
    interface Interactor : IInteractor {

        /**
         * 获取课堂回放地址
         * @param lessonUid                 课节uid
         */
        fun courseBackPlay(lessonId : Long, lessonMode: Int, lessonType: Int, lessonUid : String?) : Observable<BaseResponseBean<CourseBackPlayBean>>

    }

}
