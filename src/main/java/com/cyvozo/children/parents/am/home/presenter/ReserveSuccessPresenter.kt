/*
 * Feeds the reservation-success screen from two independent requests: getTestLessonData passes a
 * test-lesson bean to the view, and getSubTitles passes a list of subtitle strings. Neither shows
 * a loading indicator.
 */
package com.cyvozo.children.parents.am.home.presenter

import com.cyvozo.children.parents.am.api.BaseObserver
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.children.parents.am.modules.main.contract.ReserveSuccessContract
import com.cyvozo.children.parents.am.modules.main.model.ReserveSuccessInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class ReserveSuccessPresenter @Inject
constructor(interactor: ReserveSuccessInteractor) : BasePresenter<ReserveSuccessContract.IView, ReserveSuccessContract.Interactor>(interactor), ReserveSuccessContract.IPresenter {

    override fun getTestLessonData(pullToRefresh: Boolean) {
        val disposable = mInteractor.getTestLessonData()
                .subscribeWith(object : BaseObserver<TestLessonBean?>() {
                    override fun onSuccess(testLessonBean: TestLessonBean?) {
                        ifViewAttached { view -> view.onTestLessonData(testLessonBean) }
                    }

                    // A failure is reported as null test-lesson data, not a toast, so the view
                    // treats an error the same as an empty response.
                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached { view -> view.onTestLessonData(null) }
                    }
                })
        addDisposable(disposable)
    }

    override fun getSubTitles() {
        val disposable = mInteractor.getSubTitles()
                .subscribeWith(object : BaseObserver<List<String?>?>() {
                    override fun onSuccess(strings: List<String?>?) {
                        ifViewAttached { view -> view.showSubtitles(strings) }
                    }

                    // Unlike the lesson request, a subtitle failure only shows the error message
                    // and does not call showSubtitles.
                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached { view -> view.toast(e?.message) }
                    }
                })
        addDisposable(disposable)
    }


}
