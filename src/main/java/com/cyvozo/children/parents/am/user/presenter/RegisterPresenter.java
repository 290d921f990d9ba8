/*
 * Resets a forgotten password in two steps. resendCode runs a behavior validation that ends with
 * the view being told a code was sent, and resetPassword checks the code and both password fields
 * before sending the reset request. The password leaves the device only as RSA output of a
 * millisecond timestamp joined to it, and the same timestamp is sent beside it. The loading
 * indicator appears when the request is subscribed and is hidden on either outcome.
 */
package com.cyvozo.children.parents.am.user.presenter;

import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.contract.ForgetPwdContract;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.crypto.RsaUtils;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@FragmentScope
public class RegisterPresenter extends BasePresenter<ForgetPwdContract.View, ForgetPwdContract.Model> implements ForgetPwdContract.Presenter {
    @Inject
    public RegisterPresenter(ForgetPwdContract.Model interactor) {
        super(interactor);
    }

    @Override
    public void resendCode(String mobile, String areaCode, final GeetestManager behaviorValidateHelper) {
        // Mode NONE is used here, and a successful check only calls onCodeSent without passing the
        // validation data on.
        behaviorValidateHelper.setMode(GeetestManager.MODE_NONE);
        behaviorValidateHelper.start(mobile, 3, areaCode, new GeetestManager.ValidateCallback() {
            @Override
            public void onSuccess(BehaviorValidateSuccessInfo data) {
                ifViewAttached(ForgetPwdContract.View::onCodeSent);
            }

            @Override
            public void onFailure(String errorMsg) {
                ifViewAttached(view -> view.toast(errorMsg));
            }
        });
    }

    @Override
    public void resetPassword(String mobile, EditText smsEdt, EditText pwdEdt, EditText confirmEdt, String areaCode) {
        // All three inputs are trimmed, so leading and trailing spaces count neither toward the
        // eight-character minimum nor in the match with the confirmation.
        String sms = smsEdt.getText().toString().trim();
        String pwd = pwdEdt.getText().toString().trim();
        String cpwd = confirmEdt.getText().toString().trim();

        if (StringUtils2.isEmpty(sms)){
            // setFocusable(true) comes first because requestFocus has no effect on a view that
            // cannot take focus; each failed check moves focus to the faulty field and stops.
            smsEdt.setFocusable(true);
            smsEdt.requestFocus();
            ToastUtils.showShort("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        if (StringUtils2.isEmpty(pwd)){
            pwdEdt.setFocusable(true);
            pwdEdt.requestFocus();
            ToastUtils.showShort("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        if (pwd.length() < 8){
            pwdEdt.setFocusable(true);
            pwdEdt.requestFocus();
            ToastUtils.showShort("\u5bc6\u7801\u683c\u5f0f\u4e0d\u6b63\u786e");
            return;
        }

        // The comparison is exact and case-sensitive, and it runs only after the length check, so
        // a short password is reported as a format error even when the two entries differ.
        if(!pwd.contentEquals(cpwd)) {
            confirmEdt.setFocusable(true);
            confirmEdt.requestFocus();
            ToastUtils.showShort("\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
            return;
        }
        long currentMills = System.currentTimeMillis();
        // For example, a timestamp of 12345 and the password abcdefgh encrypt the string
        // 12345abcdefgh, and 12345 is also sent as currentMills.
        String code = String.valueOf(currentMills) + pwd;
        code = RsaUtils.encrypt(code);
        addDisposable(mInteractor
                .requestResetPassword(mobile,sms,code,currentMills,areaCode)
                .doOnSubscribe(disposable -> showSubmitLoadingCode(disposable))
                .subscribeWith(new com.cyvozo.children.parents.am.api.ResponseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.onResetSuccess();
                        });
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

    private void showSubmitLoadingCode(Disposable disposable) throws Exception {
       ifViewAttached(ActionLoadingView::showActionLoading);
    }
}
