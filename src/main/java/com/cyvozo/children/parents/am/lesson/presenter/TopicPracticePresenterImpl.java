/*
 * Presenter for a topic-practice screen that makes two independent requests to its
 * TopicLessonRepository. loadTopicLesson fetches a TopicLessonBean for showTopicLesson, and
 * refreshPracticeCenter fetches a list of PracticeCenterBean for setData. Subscriptions are kept
 * through addDisposable, and each view call is wrapped in ifViewAttached, so a late reply does
 * nothing once the view is gone.
 */
package com.cyvozo.children.parents.am.lesson.presenter;

import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.PracticeCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.TopicLessonBean;
import com.cyvozo.children.parents.am.contract2.TopicLessonContract;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

/**
 * 专题练习页
 */
@FragmentScope
public class TopicPracticePresenterImpl extends BasePresenter<TopicLessonContract.TopicLessonView, TopicLessonContract.TopicLessonRepository>
        implements TopicLessonContract.TopicLessonPresenter {

    @Inject
    public TopicPracticePresenterImpl(TopicLessonContract.TopicLessonRepository interactor) {
        super(interactor);
    }

    /**
     * The Disposable parameter and the throws Exception clause fit the RxJava Consumer used by
     * doOnSubscribe; only show is read.
     */
    private void toggleLoading(boolean show, Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading( show));
    }

    @Override
    public void loadTopicLesson(int lessonId) {
        // No loading state is toggled here, and a failure only shows a toast, so this request
        // never moves the screen into its error state.
        addDisposable(mInteractor.loadTopicLesson(lessonId).subscribeWith(new ResponseObserver<TopicLessonBean>() {

            @Override
            protected void onSuccess(TopicLessonBean topicLesson) {
                ifViewAttached(view -> view.showTopicLesson(topicLesson));
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                ifViewAttached(view -> view.toast(e.getMessage()));
            }
        }));
    }

    @Override
    public void refreshPracticeCenter(boolean show, int lessonId) {

        // Loading starts at subscription, and either outcome calls hideActionLoading. The same
        // show flag is also passed to showError on failure.
        addDisposable(mInteractor.loadPracticeCenter(lessonId).doOnSubscribe((disposable -> {
            toggleLoading(show, disposable);
        })).subscribeWith(new ResponseObserver<List<PracticeCenterBean>>() {
            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.showError( throwable, show);
                    view.toast(throwable.getMessage());
                });
            }

            @Override
            protected void onSuccess(List<PracticeCenterBean> lists) {
                ifViewAttached(view -> {
                    view.showContent();
                    view.hideActionLoading();
                    view.setData(lists);
                });
            }
        }));
    }
}
