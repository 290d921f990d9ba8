/*
 * Sends online-help requests for a lesson to KidsApiService: it posts a question, reads the ticket
 * status and uploads a screenshot URL. Each request passes through SchedulersHelper.io_main()
 * before the Observable is returned. Dagger provides one instance per fragment scope.
 */
package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.PostQuestionOrderRequest
import com.cyvozo.children.parents.aidl.api.bean.QuestSubmitStatusBean
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Describe: online help Interactor
 */
@FragmentScope
class OnlineHelpInteractor @Inject constructor(private val apiService: KidsApiService) : OnlineHelpContract.Interactor {

    override fun onlineHelp(lessonUid: String, questionURL: String, questioDesc: String): Observable<BaseResponseBean<Any?>> {
        // The first argument is an empty string, and the others follow the order URL, lesson uid,
        // description, which differs from this method's parameter order.
        var postQuestionOrderRequest = PostQuestionOrderRequest("", questionURL, lessonUid, questioDesc)
        return getApiService().postQuestion(postQuestionOrderRequest).compose(SchedulersHelper.io_main())
    }

    /**
     * Looks up the help ticket by lesson uid to get its submit status.
     */
    override fun getSubmitStatus(mLessonUid: String): Observable<BaseResponseBean<QuestSubmitStatusBean>> {
        return getApiService().getTicketDetailByLessonUid(mLessonUid).compose(SchedulersHelper.io_main())
    }

    /**
     * This class holds no subscriptions or resources, so there is nothing to release.
     */
    override fun onDestroy() {

    }

    fun getApiService(): KidsApiService {
        return apiService
    }

    override fun uploadScreenShotUrl(lessonUid: String, fileUrl: String, fileType: Int): Observable<BaseResponseBean<Any?>> {
        // The request body is a plain map keyed lessonUid, fileUrl and fileType, so renaming a key
        // changes the fields sent by uploadScreenshotUrl.
        var map: MutableMap<String, Any> = HashMap()

        map["lessonUid"] = lessonUid
        map["fileUrl"] = fileUrl
        map["fileType"] = fileType


        return getApiService().uploadScreenshotUrl(map).compose(SchedulersHelper.io_main())
    }

}
