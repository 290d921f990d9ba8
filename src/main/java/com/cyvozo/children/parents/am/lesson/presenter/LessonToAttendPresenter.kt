/*
 * Loads the subject list and the lessons still to attend for one subject code, and reports to the
 * view through ifViewAttached. Unlike the other lesson presenters, this class has no scope
 * annotation, so its @Inject constructor is an unscoped binding and Dagger makes a new instance
 * for each injection.
 */
package com.cyvozo.children.parents.am.lesson.presenter

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import com.cyvozo.children.parents.aidl.api.bean.Subject
import com.cyvozo.children.parents.am.contract2.LessonToAttendContract
import com.cyvozo.children.parents.am.presenter.LessonToAttendInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class LessonToAttendPresenter @Inject
constructor(
    interactor: LessonToAttendInteractor
) : BasePresenter<LessonToAttendContract.IView, LessonToAttendContract.Interactor>(interactor), LessonToAttendContract.IPresenter {

    override fun getSubjects() {
        addDisposable(mInteractor.getSubjects().subscribeWith(object : ResponseObserver<List<Subject>>() {
            // Failure is sent as a null list, the same value a null success result would pass on.
            override fun onFailure(e: Throwable?, handled: Boolean) {
                ifViewAttached {
                    it.onGetSubjects(null)
                }
            }

            override fun onSuccess(t: List<Subject>?) {
                ifViewAttached {
                    it.onGetSubjects(t)
                }
            }
        }))
    }

    // subjectCode may be null and goes to the interactor unchanged; no page number is sent.
    // pullToRefresh only decides how showLoading and showError present the state.
    override fun getLessonList(subjectCode: String?, pullToRefresh: Boolean) {
        addDisposable(mInteractor.getLessonList(subjectCode)
                .doOnSubscribe { ifViewAttached { it.showLoading(pullToRefresh) } }
                .subscribeWith(object : ResponseObserver<List<CourseTakenItem>>() {
                    override fun onSuccess(t: List<CourseTakenItem>?) {
                        ifViewAttached {
                            // Here setData runs before showContent, the reverse of the
                            // course-taken presenters, so the list is already set when the content
                            // state appears.
                            it.setData(t)
                            it.showContent()
                        }
                    }

                    override fun onFailure(e: Throwable?, handled: Boolean) {
                        ifViewAttached {
                            it.showError(e, pullToRefresh)
                        }
                    }

                }))
    }
}
