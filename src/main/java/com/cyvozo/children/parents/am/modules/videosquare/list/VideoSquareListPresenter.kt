/*
 * Drives the video square list screen. Each request method asks the injected interactor for data
 * and subscribes with a ResponseObserver. Results go to the view only while one is attached,
 * through ifViewAttached. Every subscription goes through addDisposable so the base presenter can
 * dispose of it. After the first successful load, the grade and subject dictionary is cached in
 * mGradeSubjectDicts, so later getDictGradeData calls answer from memory without a request.
 */
package com.cyvozo.children.parents.am.modules.videosquare.list

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.BannerBean
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareGradeSubjectDict
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.base.BasePresenter
import com.cyvozo.lib_common.util.SchedulersHelper

import javax.inject.Inject

@FragmentScope
class VideoSquareListPresenter
@Inject
constructor(
    interactor: VideoSquareListInteractor
) : BasePresenter<VideoSquareListContract.IView, VideoSquareListInteractor>(interactor),
    VideoSquareListContract.IPresenter {

    /** 本地存储了广场页面的维度信息（年级，学科） */
    var mGradeSubjectDicts: List<VideoSquareGradeSubjectDict>? = null

    override fun getTopBanner() {
        mInteractor.getTopBanner()
            .subscribeWith(object : ResponseObserver<BannerBean>() {
                override fun onSuccess(data: BannerBean) {
                    ifViewAttached { view ->
                        view.refreshBanner(data)
                    }
                }

                // Banner failures are swallowed: the view is not told, and no refresh happens.
                override fun onFailure(error: Throwable?, isPreCheckError: Boolean) {
                }
            }).apply(::addDisposable)
    }

    override fun getVideoSquareDataList(map: Map<String, Any>, isFilter: Boolean) {
        mInteractor.getVideoSquareDataList(map)
                .doOnSubscribe {
                // Loading is shown on subscribe, and both onSuccess and onFailure hide it, so each
                // request pairs one show with one hide.
                ifViewAttached { view -> view.showActionLoading() }
            }
                .subscribeWith(object : ResponseObserver<List<HomeDetailBean.VideoSquareTopics>>() {
                    override fun onFailure(error: Throwable?, isPreCheckError: Boolean) =
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            // The error is reported twice, through showError and as a toast of its
                            // message, which may be null.
                            view.showError(error, isPreCheckError)
                            view.toast(error?.message)
                        }

                    override fun onSuccess(data: List<HomeDetailBean.VideoSquareTopics>) =
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            view.setData(data)
                        }

                }).apply(::addDisposable)
    }

    override fun getMyVideoBtnStatus() {
        mInteractor.getMyVideoBtnStatus()
                .subscribeWith(object : ResponseObserver<Boolean>() {
                    override fun onSuccess(data: Boolean) =
                        ifViewAttached { view ->
                                    view.onGetMyVideoBtnStatus(data)
                }

                    // A failure here is ignored, so the view gets no button status for this call.
                    override fun onFailure(error: Throwable?, isPreCheckError: Boolean) {
                    }
                }).apply(::addDisposable)
    }

    override fun getDictGradeData(isClick: Boolean) {
        //判断是否第一次加载，若已经加载过了就不再加载
        if (mGradeSubjectDicts !=null) {
            // A cached list is returned right away, with isClick passed through unchanged.
            ifViewAttached { view ->
                view.onDictGradeData(isClick, mGradeSubjectDicts)
             }
        } else {
            // Only this branch applies SchedulersHelper.applySchedulers(); the other requests in
            // this class subscribe without it.
            mInteractor.getGradeSubjectDict()
                    .compose(SchedulersHelper.applySchedulers())
                    .subscribeWith(object : ResponseObserver<List<VideoSquareGradeSubjectDict>>() {
                        override fun onSuccess(data: List<VideoSquareGradeSubjectDict>) =
                            ifViewAttached { view ->
                                mGradeSubjectDicts = data
                                // The cache is filled only inside ifViewAttached. If the view
                                // detached before success, the result is dropped and the next call
                                // fetches again.
                                view.onDictGradeData(isClick,mGradeSubjectDicts)
                            }

                        // On failure the cache stays null, so the next getDictGradeData call
                        // retries the request.
                        override fun onFailure(e: Throwable, isPreCheckError: Boolean) {
                        }
                    }).apply(::addDisposable)
        }
    }
}
