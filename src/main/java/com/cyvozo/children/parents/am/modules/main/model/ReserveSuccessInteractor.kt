package com.cyvozo.children.parents.am.modules.main.model

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.children.parents.am.modules.main.contract.ReserveSuccessContract
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Booking success page: the lesson tips and the trial lesson booked.
 */
class ReserveSuccessInteractor @Inject constructor(val apiService: KidsApiService) : ReserveSuccessContract.Interactor {

    override fun getSubTitles(): Observable<BaseResponseBean<List<String?>?>> {
        return apiService.testSubTitles.compose(SchedulersHelper.io_main())
    }

    override fun getTestLessonData(): Observable<BaseResponseBean<TestLessonBean?>> {
        return apiService.testCourseIndex.compose(SchedulersHelper.io_main())
    }
}
