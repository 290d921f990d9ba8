/*
 * Serves the taken-courses screen with two separate requests: one loads the subjects used as a
 * filter, the other loads one page of courses for a subject. Each request goes through the
 * interactor, and its subscription is passed to addDisposable. Neither call waits for the other.
 * The @AppScope annotation makes Dagger supply one instance per component of that scope.
 */
package com.cyvozo.children.parents.am.lesson.presenter

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenBean
import com.cyvozo.children.parents.aidl.api.bean.Subject
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.contract2.CourseTakenContract
import com.cyvozo.children.parents.am.presenter.CourseTakenIteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@AppScope
class CourseTakenPresenter @Inject
constructor(
    interactor: CourseTakenIteractor
) : BasePresenter<CourseTakenContract.IView, CourseTakenContract.Interactor>(interactor), CourseTakenContract.IPresenter {

    override fun getSubjects() {
        addDisposable(mInteractor.getSubjects().subscribeWith(object : ResponseObserver<List<Subject>>() {
            override fun onSuccess(t: List<Subject>?) {
                ifViewAttached {
                    it.onGetSubjects(t)
                }
            }

            // Failure also sends null, so the view gets the same value for a failed request and
            // for a null success, and this call alone cannot tell them apart.
            override fun onFailure(e: Throwable?, handled: Boolean) {
                ifViewAttached {
                    it.onGetSubjects(null)
                }
            }
        }))
    }

    // subject and page go to the interactor unchanged, and pullToRefresh only shapes the view
    // calls, so a refresh still fetches the page it is given.
    override fun fetchCourseTakenData(pullToRefresh: Boolean, subject: String?, page: Int) {
        addDisposable(mInteractor.fetchCourseTakenData(subject, page)
                .doOnSubscribe { ifViewAttached { view -> view.showLoading(pullToRefresh) } }
                .subscribeWith(object : ResponseObserver<CourseTakenBean>() {
                    override fun onSuccess(t: CourseTakenBean) {
                        ifViewAttached { view ->
                            view.showContent()
                            view.setData(t)
                        }
                    }

                    // As in the detail presenter, showError gets the request's pullToRefresh and
                    // loading is not hidden on failure.
                    override fun onFailure(e: Throwable?, handled: Boolean) {
                        ifViewAttached { view ->
                            view.showError(e, pullToRefresh)
                        }
                    }

                }))
    }

}
