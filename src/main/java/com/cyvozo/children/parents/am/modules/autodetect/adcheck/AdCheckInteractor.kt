package com.cyvozo.children.parents.am.modules.autodetect.adcheck

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.CheckAdBody
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBean
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBody
import com.cyvozo.children.parents.aidl.api.bean.GetSocketUrlAdBody
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Self-test entry: the device blacklist, opening the self-test lesson and the AI socket server
 * that lesson uses.
 */
class AdCheckInteractor @Inject constructor(private val apiService: KidsApiService) : AdCheckContract.Interactor {

    override fun createLesson(body: CreateLessonAdBody): Observable<BaseResponseBean<CreateLessonAdBean>> =
        apiService.openLesson(body).compose(SchedulersHelper.io_main())

    override fun checkBlackDevice(body: CheckAdBody): Observable<BaseResponseBean<Boolean>> =
        apiService.checkBlackDevice(body).compose(SchedulersHelper.io_main())

    override fun getSocketUrl(body: GetSocketUrlAdBody): Observable<BaseResponseBean<String>> =
        apiService.fetchAiServer(body).compose(SchedulersHelper.io_main())
}
