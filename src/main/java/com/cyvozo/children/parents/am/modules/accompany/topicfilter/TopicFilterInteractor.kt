/*
 * Serves the two topic filter queries by forwarding each to KidsApiService and composing the
 * returned observable with the SchedulersHelper.io_main() transformer. It keeps no state of its
 * own, so onDestroy has nothing to release.
 */
package com.cyvozo.children.parents.am.modules.accompany.topicfilter

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.SubjectTopicBean
import com.cyvozo.children.parents.aidl.api.bean.Topic
import com.cyvozo.lib_common.util.SchedulersHelper

import io.reactivex.Observable

import javax.inject.Inject

/**
 * KidsApiService arrives through constructor injection, so the dependency graph builds this
 * interactor.
 */
class TopicFilterInteractor @Inject constructor(val apiService: KidsApiService) : TopicFilterContract.Interactor {
  override fun fetchTopicListByCode(subjectCode: String): Observable<BaseResponseBean<MutableList<Topic>>> {
    return  apiService.getTopicList(subjectCode)
      .compose(SchedulersHelper.io_main())
  }

  override fun fetchSubjectAndTopicInfo(): Observable<BaseResponseBean<MutableList<SubjectTopicBean>>> {
    return apiService.listReportTopics()
      .compose(SchedulersHelper.io_main())
  }

  override fun onDestroy() {
    //nothing
  }
}
