/*
 * Forwards each preview courseware request to its own KidsApiService endpoint: standard bodies go
 * to getPreviewCourseware and AI bodies go to getAiPreviewCourseware. Each returned Observable is
 * composed with SchedulersHelper.io_main before it is handed back. The class keeps no state
 * besides the injected service. The AppScope annotation lets Dagger share one instance within a
 * component of that scope.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.join

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBody
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBodyAi
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.base.mvp.DestroyHelper
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

@AppScope
class PreviewJoinInteractor @Inject public constructor(private val apiService: KidsApiService) : PreviewJoinContract.Interactor {
    override fun getPreviewCourseWareAi(body: PreviewCwBodyAi): Observable<BaseResponseBean<PreviewCwBean>> {
        return apiService.getAiPreviewCourseware(body).compose(SchedulersHelper.io_main())
    }

    override fun getPreviewCourseWare(body: PreviewCwBody): Observable<BaseResponseBean<PreviewCwBean>> {
      return  apiService.getPreviewCourseware(body).compose(SchedulersHelper.io_main())
    }

    override fun onDestroy() {
        DestroyHelper.attach(this)
    }

}
