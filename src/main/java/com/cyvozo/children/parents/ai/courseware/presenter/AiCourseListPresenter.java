/*
 * Fetches the course list through the interactor and moves the view between loading, content and
 * error states. loadCourseList subscribes once per call and shows the loading state as the
 * subscription starts. On success it shows content and hands over the list; on failure it reports
 * the error. The caller's refresh flag reaches both showLoading and showError unchanged, and the
 * subscription is registered through addDisposable.
 */
package com.cyvozo.children.parents.ai.courseware.presenter;

import com.cyvozo.children.parents.aiclass.contract.CourseListContract;
import com.cyvozo.children.parents.aidl.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

/**
 * description: 课程列表 的Presenter
 */
@FragmentScope
public class AiCourseListPresenter extends BasePresenter<CourseListContract.CourseListView, CourseListContract.CourseListInteractor> implements CourseListContract.CourseListPresenter {


    @Inject
    public AiCourseListPresenter(CourseListContract.CourseListInteractor interactor) {
        super(interactor);
    }

    @Override
    public void loadCourseList(final boolean refresh) {
        addDisposable(mInteractor.fetchCourseList()
                .doOnSubscribe((dispsable) -> showListLoading(refresh, dispsable))
                .subscribeWith(new ResponseObserver<List<AiHasCourseBean.AiCourseItem>>() {

                    @Override
                    protected void onSuccess(List<AiHasCourseBean.AiCourseItem> lessonBeans) throws Exception {
                        // Content is switched on before setData receives the list, and this
                        // success path does not call hideActionLoading.
                        ifViewAttached(view -> {
                            view.showContent();
                            view.setData(lessonBeans);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failure shows the error three ways: the exception message as a toast,
                        // the exception with the refresh flag through showError, and hiding any
                        // action loading.
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.showError(e, refresh);
                            view.hideActionLoading();
                        });
                    }
                })
        );
    }

    /**
     * Shows the loading state
     */
    private void showListLoading(boolean refresh, Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading(refresh));
    }
}
