/*
 * Implements the join-class interactor by forwarding each request body to the injected
 * KidsApiService and applying SchedulersHelper.io_main() to every returned Observable, so the work
 * and the delivery of results run on the schedulers that transformer picks. It holds no state
 * beyond the service, is built through javax.inject constructor injection under the AppScope
 * scope, and adds no mapping of its own apart from that transformer.
 */
package com.cyvozo.children.parents.am.modules.testlesson.joinclass

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.body.CheckAttendClassBody
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBean
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBody
import com.cyvozo.children.parents.am.api.body.FindGrayBody
import com.cyvozo.children.parents.am.api.body.MixGrayBean
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudentBody
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LateClassBean
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

@AppScope
class JoinClassInteractor @Inject constructor(val mApiService: KidsApiService) : JoinClassContract.Interactor {


    /**
     * Uses the API's findPlanByCodeAndParam, a different endpoint from the one findGrayByParam
     * calls with the same body type.
     */
    override fun getX5GrayConfig(body: FindGrayBody): Observable<BaseResponseBean<MixGrayBean>> {
        return mApiService.findPlanByCodeAndParam(body)
                .compose(SchedulersHelper.io_main())
    }

    /**
     * 是否可进入课堂
     */
    override fun checkAttendClassPermission(body: CheckAttendClassBody): Observable<BaseResponseBean<LateClassBean>> {
        return mApiService.checkAttendClassPermission(body)
                .compose(SchedulersHelper.io_main())
    }

    /**
     * 判断该人是否开灰
     */
    override fun findGrayByParam(body: FindGrayBody): Observable<BaseResponseBean<Boolean>> {
        // Same FindGrayBody as getX5GrayConfig, but asks findGrayEffectByCodeAndParam, whose
        // result is a bare Boolean flag.
        return mApiService.findGrayEffectByCodeAndParam(body)
                .compose(SchedulersHelper.io_main())
    }

    /**
     * 批量查询灰度
     */
    override fun findBatchGrayByParam(body: FindBatchGrayBody): Observable<BaseResponseBean<FindBatchGrayBean>> {
        return mApiService.findBatchGrayEffectByCodeAndParam(body)
                .compose(SchedulersHelper.io_main())
    }


    override fun getStudentList(lessonUid: String?): Observable<BaseResponseBean<List<ClassStudent>>> {
        // The !! throws NullPointerException as soon as this method runs with a null lessonUid,
        // before any Observable exists, so callers must pass a non-null uid despite the nullable
        // parameter.
        return mApiService.getClassroomMembers(ClassStudentBody(lessonUid!!))
                .compose(SchedulersHelper.io_main())
    }

    /**
     * Empty because the interactor keeps no subscriptions or other resources of its own to
     * release.
     */
    override fun onDestroy() {
    }
}
