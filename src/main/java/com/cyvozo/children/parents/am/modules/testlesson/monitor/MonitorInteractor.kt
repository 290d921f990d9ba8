/*
 * Wraps three KidsApiService calls used by the monitor flow: the lesson state, the call made
 * before monitoring starts, and the classroom member list. Each method passes its input to the
 * service and returns the resulting Observable after composing it with SchedulersHelper.io_main().
 */
package com.cyvozo.children.parents.am.modules.testlesson.monitor

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CourseInfo
import com.cyvozo.children.parents.am.api.body.BeforeStartMonitorBody
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudentBody
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.ResponseBody

class MonitorInteractor @Inject constructor(val apiService: KidsApiService) :
    MonitorContract.Interactor {

    /**获取课程发起标志  */
    override fun getLessonState(
        lessonId: String,
        lessonType: Int
    ): Observable<BaseResponseBean<CourseInfo>> {
        // The request map uses the keys courseId and type; for example lesson "L1" of type 2 is
        // sent as courseId=L1, type=2.
        val params = HashMap<String, Any>()
        params["courseId"] = lessonId
        params["type"] = lessonType
        return apiService.getLessonState(params).compose(SchedulersHelper.io_main())
    }

    /**开始拨打接口  */
    override fun beforeStartMonitor(body: BeforeStartMonitorBody): Observable<ResponseBody> {
        return apiService.beforeParentMonitorLesson(body).compose(SchedulersHelper.io_main());
    }

    /**获取学生列表  */
    override fun getStudentList(lessonUid: String): Observable<BaseResponseBean<List<ClassStudent>>> {
        // Only the lesson uid is wrapped in a ClassStudentBody as the request body.
        return apiService.getClassroomMembers(
            ClassStudentBody(
                lessonUid
            )
        ).compose(SchedulersHelper.io_main())
    }

    /**
     * There is nothing to release, since the class keeps no state beyond the injected service.
     */
    override fun onDestroy() {}
}
