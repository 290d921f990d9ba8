/*
 * Runs the phone-number login and the registration screens. login stores the number and area code
 * and starts a login-mode behavior validation, and loginWithCredential later sends a login using
 * those stored fields. loginWithWeChat either finishes a WeChat login or sends an unbound account
 * to a validation dialog. register creates an account and then logs in with the same password.
 * loadBanner fetches a banner into BannerCache in the background, with no loading indicator shown.
 */
package com.cyvozo.children.parents.am.user.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.aidl.api.bean.BannerInfo;
import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.aidl.api.bean.WeChatLoginBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.user.helper.BannerCache;
import com.cyvozo.children.parents.contract.LoginContract;
import com.cyvozo.children.parents.am.user.model.LoginModel;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;
import com.cyvozo.lib_common.config.UrlConfig;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.lib_common.crypto.RsaUtils;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Drives the number, WeChat and password logins and registration. The mobile and areaCode fields
 * persist between calls, and loginWithCredential, validateBehavior and register read them.
 */
@FragmentScope
public class LoginPresenter extends BasePresenter<LoginContract.View, LoginContract.Model> implements LoginContract.Presenter {

    /**
     * These values pick the branch in loginWithCredential and also the login type that is sent to
     * the server and reported to EventReporter.
     */
    public static final int TYPE_SMS = 1;
    public static final int TYPE_PASSWORD = 2;
    public static final int TYPE_ACCOUNT = 3;
    /**
     * This stays null until login() or setMobile() stores a value.
     */
    private String mobile;
    /**
     * This is null until login() or setAreaCode() stores a value; loginWithCredential,
     * validateBehavior and register send it as held.
     */
    private String areaCode;

    @Inject
    public LoginPresenter(LoginModel interactor) {
        super(interactor);
    }

    @Override
    public void loadBanner() {
        addDisposable(mInteractor
                .fetchBanner()
                .subscribeWith(new com.cyvozo.children.parents.am.api.ResponseObserver<BannerInfo>() {
                    @Override
                    protected void onSuccess(BannerInfo bannerInfo) throws Exception {
                        // A banner failure is only logged, and the view is never told, because
                        // this request runs without loading feedback.
                        BannerCache.save(bannerInfo);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtils.logE(e.getMessage());
                    }
                }));
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    public String getMobile() {
        // This never returns null, so callers get an empty string before any number is stored.
        return mobile == null ? "" : mobile;
    }

    @Override
    public void login(final String mobile, final String areaCode, final GeetestManager behaviorValidateHelper) {
        // Only the exact empty string is rejected here, and the number is stored only after this
        // check, so a rejected call leaves the previous number in place.
        if (mobile.equals("")) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            return;
        }
        this.mobile = mobile;
        this.areaCode = areaCode;
        // On success the validation data reaches the view through onBehaviorValidated; on failure
        // the helper's message is shown as a toast.
        behaviorValidateHelper.setMode(GeetestManager.MODE_LOGIN);
        behaviorValidateHelper.start(this.mobile, 4, this.areaCode, new GeetestManager.ValidateCallback() {
            @Override
            public void onSuccess(BehaviorValidateSuccessInfo data) {
                ifViewAttached(view -> view.onBehaviorValidated(data));
            }

            @Override
            public void onFailure(String errorMsg) {
                ifViewAttached(view -> view.toast(errorMsg));
            }
        });
    }

    @Override
    public void loginWithWeChat(String code) {
        addDisposable(mInteractor
                .requestWeChatLogin(code)
                .doOnSubscribe(disposable -> showLoadingOnRequest(disposable))
                .subscribeWith(new com.cyvozo.children.parents.am.api.ResponseObserver<WeChatLoginBean>() {

                    @Override
                    protected void onSuccess(final WeChatLoginBean weChatLoginBean) {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                                // A bound account logs in directly with the returned info; an
                                // unbound one passes its openid and unionid to the view's
                                // validation dialog instead.
                                if (weChatLoginBean.getBinded()) {
                                    view.onLoginSuccess(weChatLoginBean.getInfo());
                                } else {
                                    view.showValidateDialog(weChatLoginBean.getOpenid(), weChatLoginBean.getUnionid());
                                }
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage()); });
                    }
                }));
    }

    @Override
    public void loginWithCredential(int type, String pws) {
        long currentMillis = System.currentTimeMillis();
        int loginType;
        // A password must be at least 8 characters, counted before getTestAccount strips any test
        // marker. It is then sent under loginType TYPE_SMS, while every other type is sent as
        // given under TYPE_ACCOUNT.
        if (type == TYPE_PASSWORD) {
            if (pws.length() < 8) {
                ToastUtils.showShort("\u5bc6\u7801\u683c\u5f0f\u4e0d\u6b63\u786e");
                return;
            }
            // For example, at a timestamp of 12345 the password abcdefgh becomes the RSA output of
            // 12345abcdefgh, and 12345 is also passed as the timestamp argument.
            pws = RsaUtils.encrypt(currentMillis + getTestAccount(pws));
            loginType = TYPE_SMS;
        } else {
            loginType = TYPE_ACCOUNT;
        }

        final String code = pws;
        final int capturedType = loginType;
        // When this is reached from register's success callback, the indicator that register
        // showed is still up; this call shows it again, and the outcome here hides it.
        ifViewAttached(view -> view.showActionLoading());
        addDisposable(mInteractor
                .login(mobile, code, currentMillis, loginType, areaCode)
                .subscribeWith(new com.cyvozo.children.parents.am.api.ResponseObserver<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo o) throws Exception {
                        // The reported type is the one sent to the server, so a password login is
                        // recorded as TYPE_SMS; the first argument is 1 in onSuccess and 0 in
                        // onFailure.
                        EventReporter.reportLoginResult(1, capturedType);
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.onLoginSuccess(o);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        EventReporter.reportLoginResult(0, capturedType);
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }
                }));
    }

    private String getTestAccount(String pws) {
        // Only when UrlConfig.ENV_TYPE is 1 and the password contains the marker is the
        // isTestAccount flag stored and the first six characters dropped; otherwise the password
        // is returned unchanged.
        if (UrlConfig.ENV_TYPE == 1) {
            if (pws.contains("@ylcs@")) {
                SpHelper.getInstance().put("isTestAccount", true);
                pws = pws.substring(6);//去除测试账号标示
            }
        }
        return pws;
    }

    private void showLoadingOnRequest(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }


    @Override
    public void validateBehavior(int loginType, final GeetestManager behaviorValidateHelper) {
        // Reads the mobile and areaCode fields, so login() or setMobile() must have stored them
        // first.
        behaviorValidateHelper.setMode(GeetestManager.MODE_NONE);
        // On success the view is only told that a code was sent; the validation data is not passed
        // on.
        behaviorValidateHelper.start(mobile, loginType, areaCode, new GeetestManager.ValidateCallback() {
            @Override
            public void onSuccess(BehaviorValidateSuccessInfo data) {
                ifViewAttached(LoginContract.View::onCodeSent);
            }

            @Override
            public void onFailure(String errorMsg) {
                ifViewAttached(view -> view.toast(errorMsg));
            }
        });
    }

    @Override
    public void register(String channel, String sms, final String pws) {
        // The checks run in order (empty SMS code, empty password, then a password under 8
        // characters), and each one stops the call with its own toast.
        if (sms.length() == 0) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801");
            return;
        }
        if (pws.length() == 0) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u5bc6\u7801");
            return;
        }

        if (pws.length() < 8) {
            ToastUtils.showShort("\u5bc6\u7801\u683c\u5f0f\u4e0d\u6b63\u786e");
            return;
        }

        ifViewAttached(view -> {
            view.showActionLoading();
        });
        // Uses the same timestamp scheme as loginWithCredential: the timestamp is prefixed to the password
        // and also sent alongside it.
        long currentMillis = System.currentTimeMillis();
        addDisposable(mInteractor
                .register(mobile, sms, RsaUtils.encrypt(currentMillis + pws), channel, currentMillis, areaCode)
                .subscribeWith(new com.cyvozo.children.parents.am.api.ResponseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // After registering, the plain password is passed to a password login,
                        // which checks it, timestamps it and encrypts it again at a new time.
                        loginWithCredential(LoginPresenter.TYPE_PASSWORD, pws);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }
                }));
    }

    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
