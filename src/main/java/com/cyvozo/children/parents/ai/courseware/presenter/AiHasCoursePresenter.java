/*
 * Fetches the finished-course data through the interactor and moves the view between loading,
 * content and error states. loadHasCourse shows the loading state as the subscription starts,
 * hands the whole AiHasCourseBean to the view on success, and reports the error on failure. The
 * caller's refresh flag reaches both showLoading and showError, and the subscription is registered
 * through addDisposable.
 */
package com.cyvozo.children.parents.ai.courseware.presenter;

import com.cyvozo.children.parents.aiclass.contract.AiHasCourseContract;
import com.cyvozo.children.parents.aidl.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * description: 已修课程列表 的AIPresenter
 */
@FragmentScope
public class AiHasCoursePresenter extends BasePresenter<AiHasCourseContract.AiHasCourseView, AiHasCourseContract.AiHasCourseInteractor> implements AiHasCourseContract.AiHasCoursePresenter {


    @Inject
    public AiHasCoursePresenter(AiHasCourseContract.AiHasCourseInteractor interactor) {
        super(interactor);
    }

    @Override
    public void loadHasCourse(final boolean refresh) {
        addDisposable(mInteractor.fetchHasCourse()
                .doOnSubscribe((dispsable) -> showHasCourseLoading(refresh, dispsable))
                .subscribeWith(new ResponseObserver<AiHasCourseBean>() {

                    @Override
                    protected void onSuccess(AiHasCourseBean bean) throws Exception {
                        ifViewAttached(view -> {
                            view.showContent();
                            view.setData(bean);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failure toasts the exception message, passes the exception and refresh
                        // flag to showError, and hides any action loading; success does none of
                        // these.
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
    private void showHasCourseLoading(final boolean refresh, Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading(refresh));
    }
}
