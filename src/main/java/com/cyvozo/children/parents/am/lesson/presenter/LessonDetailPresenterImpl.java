/*
 * Presenter for a list screen that asks its ClassAfterListContract repository either for a
 * ClassAfterList or to submit a lesson status, and forwards list results to the attached view.
 * Each request's subscription is registered with addDisposable from BasePresenter. Every view call
 * runs through ifViewAttached, so a reply that arrives after the view detaches touches no view.
 */
package com.cyvozo.children.parents.am.lesson.presenter;

import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.ClassAfterList;
import com.cyvozo.children.parents.am.contract2.ClassAfterListContract;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * 课后服务课列表
 */
@FragmentScope
public class LessonDetailPresenterImpl extends BasePresenter<ClassAfterListContract.ClassAfterListView, ClassAfterListContract.ClassAfterListRepository>
        implements ClassAfterListContract.ClassAfterListPresenter {

    @Inject
    public LessonDetailPresenterImpl(ClassAfterListContract.ClassAfterListRepository interactor){
        super(interactor);
    }

    @Override
    public void submitLessonStatus(long lessonId, int lessonType, int type, long contentId) {
        addDisposable(mInteractor.submitLessonStatus(lessonId, lessonType, type, contentId).subscribeWith(new ResponseObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) {

            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) {

            }
        }));
    }

    @Override
    public void loadClassAfterList(long lessonId, int lessonType, long contentId) {
        // doOnSubscribe runs toggleLoading when the subscription starts, so the loading state is
        // shown before any response can reach showContent or showError.
        addDisposable(mInteractor.loadClassAfterList(lessonId, lessonType, contentId).doOnSubscribe(disposable -> {
            toggleLoading(disposable);
        }).subscribeWith(new ResponseObserver<ClassAfterList>() {
            @Override
            protected void onSuccess(ClassAfterList classAfterList) {
                ifViewAttached((view -> {
                    view.showContent();
                    view.hideActionLoading();
                    view.setData(classAfterList);
                }));
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                ifViewAttached((view -> {
                    view.hideActionLoading();
                    // The false here is fixed, whereas the other presenters in this package pass
                    // on a caller's show flag.
                    view.showError(throwable, false);
                    view.toast(throwable.getMessage());
                }));

            }
        }));
    }

    /**
     * The Disposable parameter and the throws clause only match the RxJava Consumer taken by
     * doOnSubscribe. The body always calls showLoading(false) whatever it is given.
     */
    private void toggleLoading(Disposable disposable) throws Exception {
        ifViewAttached((view)->{
            view.showLoading( false);
        });
    }
}
