/*
 * Presenter that loads topic data through the interactor and hands it to the view. Each request is
 * a subscription registered with addDisposable, and its result is passed through ifViewAttached: a
 * success calls refreshData and a failure toasts the error message. Both fetch methods give
 * refreshData the same shape, a list of SubjectTopicBean.
 */
package com.cyvozo.children.parents.am.modules.accompany.topicfilter

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.SubjectTopicBean
import com.cyvozo.children.parents.aidl.api.bean.Topic
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class TopicFilterPresenter @Inject constructor(val interactor: TopicFilterInteractor) :
    BasePresenter<TopicFilterContract.IView, TopicFilterInteractor>(interactor), TopicFilterContract.IPresenter {
    override fun fetchTopicListByCode(subjectCode: String) {
        addDisposable(interactor.fetchTopicListByCode(subjectCode)
            .subscribeWith(object : ResponseObserver<MutableList<Topic>>() {
                override fun onSuccess(t: MutableList<Topic>) {
                    ifViewAttached {
                        // A single code's topics are wrapped in a one-element subject list with an
                        // empty topicNum, so the view takes the same shape as from
                        // fetchSubjectAndTopicInfo.
                        it.refreshData(mutableListOf(SubjectTopicBean(subjectCode = subjectCode, children = t, topicNum = "")))
                    }
                }

                override fun onFailure(e: Throwable, isNetworkError: Boolean) {
                    // The isNetworkError flag is ignored, so network and other failures show the
                    // same toast.
                    ifViewAttached { it.toast(e.message) }
                }

            }))
    }

    override fun fetchSubjectAndTopicInfo() {
        addDisposable(interactor.fetchSubjectAndTopicInfo()
            .subscribeWith(object : ResponseObserver<MutableList<SubjectTopicBean>>() {
                override fun onSuccess(t: MutableList<SubjectTopicBean>) {
                    ifViewAttached { it.refreshData(t) }
                }

                override fun onFailure(e: Throwable, isNetworkError: Boolean) {
                    ifViewAttached { it.toast(e.message) }
                }

            }))
    }
}
