/*
 * Implements the supervise interactor by forwarding each request to the injected KidsApiService
 * and passing the resulting Observable through SchedulersHelper.io_main(). Dagger builds it with
 * constructor injection under the fragment scope, and it keeps no state apart from the service.
 * Calls only build Observables; nothing runs until a caller subscribes.
 */
package com.cyvozo.children.parents.am.modules.video.supervise

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.body.AddMoneyBody
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBody
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

@FragmentScope
class SuperviseInteractor @Inject constructor(private var apiService: KidsApiService) : SuperviseContract.Interactor {

    override fun getMediaToken(body: MediaTokenBody): Observable<BaseResponseBean<MediaTokenBean>> {
        return apiService.getMediaToken(body)
            .compose(SchedulersHelper.io_main())
    }

    override fun getZmlLesson(zmlBody: ZmlBody): Observable<BaseResponseBean<ZmlBean>> {
        // The lesson request goes to the service's courseware-for-student-in-class endpoint with
        // the ZmlBody unchanged.
        return apiService.getCoursewareForStudentInClass(zmlBody)
            .compose(SchedulersHelper.io_main<BaseResponseBean<ZmlBean>>())
    }

    override fun postAddMoney(body: AddMoneyBody): Observable<BaseResponseBean<Any>> {
        return apiService.postAddMoney(body)
            .compose(SchedulersHelper.io_main<BaseResponseBean<Any>>())
    }

    /**
     * Left empty because this class holds no subscriptions; each returned Observable is owned by
     * whoever subscribes to it.
     */
    override fun onDestroy() {}
}
