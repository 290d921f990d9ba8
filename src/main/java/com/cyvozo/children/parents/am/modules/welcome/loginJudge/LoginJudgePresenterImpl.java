/*
 * Links the fragment and the interactor. Each request subscribes with a ResponseObserver,
 * registers the subscription through addDisposable, and reaches the fragment only through
 * ifViewAttached, so a detached view receives nothing. One-tap login maps its outcome onto the
 * quick-login callbacks. WeChat login shows the action loading indicator and branches on whether
 * the account is bound. Banner loading only fills BannerCache. onAttachFragment is the trigger the
 * fragment uses to start one-tap authorization.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.api.bean.BannerInfo;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.aidl.api.bean.WeChatLoginBean;
import com.cyvozo.children.parents.am.api.body.GeetestOneLoginBody;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.user.helper.BannerCache;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@AppScope
public class LoginJudgePresenterImpl extends BasePresenter<
        LoginJudgeContract.LoginJudgeView,
        LoginJudgeContract.LoginJudgeInteractor>
        implements LoginJudgeContract.LoginJudgePresenter {

    @Inject
    public LoginJudgePresenterImpl(LoginJudgeInteractorImpl interactorImp) {
        super(interactorImp);
    }

    @Override
    public void oneLogin(String loginToken, String systemToken, String accessCode) {
        // The fragment passes authCode, processId and token in that order, so they become
        // loginToken, systemToken and accessCode of the body.
        GeetestOneLoginBody geetestOneLoginBody = new GeetestOneLoginBody(loginToken, systemToken,
                accessCode);
        addDisposable(
                mInteractor
                        .oneLogin(geetestOneLoginBody)
                        .subscribeWith(new ResponseObserver<UserInfo>() {
                            @Override
                            protected void onSuccess(UserInfo userInfo) {
                                ifViewAttached(view -> {
                                    view.onQuickLoginSuccess(userInfo);

                                });
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) {
                                // Any failure, network or not, goes to onQuickLoginError, which
                                // switches to password login.
                                ifViewAttached(LoginJudgeContract.LoginJudgeView::onQuickLoginError);
                            }
                        })
        );
    }

    @Override
    public void loadBanner() {
        addDisposable(
                mInteractor.loadBanner()
                        .subscribeWith(new ResponseObserver<BannerInfo>() {
                            @Override
                            protected void onSuccess(BannerInfo bannerInfo) {
                                BannerCache.setBanner(bannerInfo);

                            }

                            // A failure leaves BannerCache unchanged, so the fragment's dialog
                            // check sees no banner and skips the dialog.
                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) {

                            }
                        })
        );
    }

    @Override
    public void wechatLogin(String code) {
        addDisposable(
                mInteractor.wechatLogin(code)
                        .doOnSubscribe(this::showLoading)
                        .subscribeWith(new ResponseObserver<WeChatLoginBean>() {
                            @Override
                            protected void onSuccess(WeChatLoginBean weChatLoginBean) {
                                ifViewAttached(view -> {
                                    view.hideActionLoading();
                                    // A bound account is treated as logged in; otherwise the
                                    // fragment opens phone binding with the openid and unionid.
                                    if (weChatLoginBean.getBinded()) {
                                        view.onBindLoginSuccess(weChatLoginBean.getInfo());
                                    } else {
                                        view.goBindPhone(weChatLoginBean.getOpenid(), weChatLoginBean.getUnionid());
                                    }
                                });
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) {
                                ifViewAttached(view -> {
                                    view.hideActionLoading();
                                    // The throwable's message is shown as a toast before failure
                                    // analytics.
                                    view.toast(e.getMessage());
                                    view.onWechatLoginFailed();
                                });
                            }
                        })
        );
    }

    /**
     * Its signature fits a Consumer of Disposable so doOnSubscribe can take it as a method
     * reference; the disposable itself is not used.
     */
    private void showLoading(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Calls onLoginRedirect, which makes the fragment request a one-tap token.
        ifViewAttached(LoginJudgeContract.LoginJudgeView::onLoginRedirect);

    }
}
