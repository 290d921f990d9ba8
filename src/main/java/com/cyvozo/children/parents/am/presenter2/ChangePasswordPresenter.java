/*
 * Runs a password change as one model request, with a loading spinner shown when the request is
 * subscribed and hidden on either outcome. The subscription goes to addDisposable, and each view
 * call is wrapped in ifViewAttached.
 */
package com.cyvozo.children.parents.am.presenter2;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.SubmitContract;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Presenter
 */

@FragmentScope
public class ChangePasswordPresenter extends BasePresenter<SubmitContract.View2, SubmitContract.Model> implements SubmitContract.Presenter {

    /**
     * Dagger builds this through ChangePasswordPresenterFactory, which takes the model from its
     * provider.
     */
    @Inject
    public ChangePasswordPresenter(SubmitContract.Model mModel) {

        super(mModel);
    }

    @Override
    public void changePassword(String time, String oldPwd, String newPwd) {
        // time, oldPwd and newPwd go to the model unchanged and in this order, with no checks
        // here. Success passes the raw response to onFeedbackSubmitted, and failure toasts the error
        // message.
        addDisposable(mInteractor.changePassword(time, oldPwd, newPwd).doOnSubscribe(disposable -> showPasswordLoading(disposable)).subscribeWith(new ResponseObserver<Object>() {
            @Override
            protected void onSuccess(Object response) {
                // On both paths the spinner is hidden before the result is handed over, so it does
                // not stay up once the request has ended.
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.onFeedbackSubmitted(response);
                });
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.toast(throwable.getMessage());
                });
            }
        }));
    }

    /**
     * Runs from doOnSubscribe, so the spinner appears as soon as the request is subscribed, before
     * any response arrives.
     */
    private void showPasswordLoading(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }
}
