/*
 * Declares the three MVP roles of the topic filter: the view receives subject-and-topic lists, the
 * presenter starts the two queries, and the interactor returns each query as an observable of a
 * BaseResponseBean wrapper.
 */
package com.cyvozo.children.parents.am.modules.accompany.topicfilter

import com.hannesdorfmann.mosby3.mvp.MvpPresenter

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.SubjectTopicBean
import com.cyvozo.children.parents.aidl.api.bean.Topic
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpView

import io.reactivex.Observable

class TopicFilterContract {

  interface IView : IMvpView {
    //刷新数据源
    fun refreshData(t: List<SubjectTopicBean>)
  }

  interface IPresenter : MvpPresenter<IView> {
    //查询话题列表
    fun fetchTopicListByCode(subjectCode: String)

    //查询学科及话题信息
    fun fetchSubjectAndTopicInfo()
  }

  /**
   * The two queries yield different element types, Topic and SubjectTopicBean, while
   * IView.refreshData accepts only SubjectTopicBean lists.
   */
  interface Interactor : IInteractor {
    //查询话题列表
    fun fetchTopicListByCode(subjectCode: String): Observable<BaseResponseBean<MutableList<Topic>>>

    //查询学科及话题信息
    fun fetchSubjectAndTopicInfo(): Observable<BaseResponseBean<MutableList<SubjectTopicBean>>>
  }
}
