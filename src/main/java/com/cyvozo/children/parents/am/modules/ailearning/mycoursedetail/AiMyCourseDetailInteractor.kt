package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail

import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailBean
import com.cyvozo.children.parents.aidl.api.bean.AiMyCourseDetailBody
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.SaveFreeLessonShowRecordBody
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable

/**
 * A bought course package's detail, and the record that its free-lesson notice was shown.
 */
class AiMyCourseDetailInteractor(private val apiService: KidsApiService) : AiMyCourseDetailContract.Interactor {

    override fun getAiMyCourseDetailData(planId: Long?, productId: Long?): Observable<BaseResponseBean<AiCourseDetailBean>> =
            apiService.getBoughtAiCourseDetail(AiMyCourseDetailBody(planId, productId)).compose(SchedulersHelper.io_main())

    override fun saveFreeLessonShowRecord(planId: Long?, productId: Long?): Observable<BaseResponseBean<Boolean>> =
            apiService.saveFreeLessonShowRecord(SaveFreeLessonShowRecordBody(productId ?: 0L)).compose(SchedulersHelper.io_main())
}
