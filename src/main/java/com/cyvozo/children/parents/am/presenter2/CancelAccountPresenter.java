/*
 * Runs the account-cancellation screen. validateBehavior first runs a behaviour check through
 * GeetestManager, and only when that passes is the server asked to send a verification code.
 * cancelAccount submits the code the user typed and, after a successful cancellation, fires the
 * device-token request whose result is ignored. Every request is registered with addDisposable,
 * and every view update goes through ifViewAttached. Loading is shown from doOnSubscribe when a
 * request is subscribed and hidden again in each success or failure callback.
 */
package com.cyvozo.children.parents.am.presenter2;

import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.AccountContract;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@FragmentScope
public class CancelAccountPresenter extends BasePresenter<AccountContract.View2, AccountContract.Model> implements AccountContract.Presenter {

    @Inject
    public CancelAccountPresenter(AccountContract.Model interactor) {
        super(interactor);
    }


    /**
     * Used as a method reference for doOnSubscribe, which is why it takes a Disposable it ignores
     * and declares throws Exception, matching RxJava's Consumer.
     */
    private void showVerifyLoading(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }


    /**
     * Used only by cancelAccount; it has the same effect as showVerifyLoading.
     */
    private void showCancelLoading(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }

    @Override
    public void requestVerifyCode() {
        // Loading starts when the request is subscribed, not when the Observable is built.
        addDisposable(mInteractor.getVerifyCode()
                .doOnSubscribe(this::showVerifyLoading)
                .subscribeWith(new ResponseObserver<Object>() {
                    // On success the view only gets hideActionLoading.
                    @Override
                    protected void onSuccess(Object o) {
                        ifViewAttached(ActionLoadingView::hideActionLoading);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean bNetWorkError) {
                        // Loading is hidden before the toast. bNetWorkError is not read, so
                        // network errors and server errors look the same to the user.
                        ifViewAttached(view2 -> {
                            view2.hideActionLoading();
                            view2.toast(throwable.getMessage());
                        });
                    }

                }));
    }


    @Override
    public void validateBehavior(GeetestManager geetestHelper) {
        geetestHelper.setMode(GeetestManager.MODE_NONE);
        // The check runs for the logged-in account with the user's area code; the 5 is passed to
        // GeetestManager unchanged.
        geetestHelper.start(UserInfoHelper.getAccount(), 5, UserInfoHelper.getCurrentUser().getAreaCode(),
                new GeetestManager.ValidateCallback() {

                    @Override
                    public void onSuccess(BehaviorValidateSuccessInfo behaviorValidateSuccessInfo) {
                        ifViewAttached(view2 -> {
                            view2.hideActionLoading();

                            // The view gets onVerifyCodeSent(null) before requestVerifyCode issues
                            // the request. Both sit inside ifViewAttached, so no code is requested
                            // when that block does not run.
                            view2.onVerifyCodeSent(null);
                            requestVerifyCode();
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        ifViewAttached(view2 -> {
                            view2.hideActionLoading();
                            view2.toast(message);
                        });

                    }
                });
    }


    @Override
    public void cancelAccount(String verifyCode) {
        addDisposable(mInteractor.cancelAccount(verifyCode)
                .doOnSubscribe(this::showCancelLoading)
                .subscribeWith(new ResponseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        ifViewAttached(view2 -> {
                            view2.hideActionLoading();
                            // The view gets a fixed success text here and null on failure. The two
                            // outcomes differ only in whether the argument is null.
                            view2.onCancelAccountResult("注销成功");

                            // The device-token request starts only after a successful cancellation
                            // and only from inside the ifViewAttached block.
                            bindDeviceToken();
                        });
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean bNetWorkError) {
                        ifViewAttached(view2 -> {
                            view2.hideActionLoading();
                            // The server's error message is not shown; the view only receives
                            // null.
                            view2.onCancelAccountResult(null);
                        });

                    }

                }));
    }


    @Override
    public void bindDeviceToken() {
        // Fire-and-forget. Both callbacks are empty, so the outcome is neither reported to the
        // view nor retried.
        addDisposable(mInteractor.bindDeviceToken().subscribeWith(new ResponseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {
            }

            @Override
            protected void onFailure(Throwable throwable, boolean bNetWorkError) throws Exception {

            }
        }));
    }


}
