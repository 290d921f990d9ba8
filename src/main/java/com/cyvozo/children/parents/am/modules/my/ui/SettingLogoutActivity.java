/*
 * Runs the account cancellation screen. When it opens, it shows the stored account in a prompt,
 * masking it when it is 11 characters long. Tapping the code button logs an analytics event and
 * asks the presenter to validate the user's behaviour with the injected manager; when the
 * presenter reports that the code was sent, a countdown starts on that button. The cancel button
 * is enabled only while the code field has text, and tapping it submits that code. The result
 * opens a dialog: on success the user is logged out and the login check runs; on failure the
 * dialog just closes.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.toptechs.libaction.action.ActionDispatcher;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction;
import com.cyvozo.children.parents.am.contract3.AccountContract;
import com.cyvozo.children.parents.am.presenter2.CancelAccountPresenter;
import com.cyvozo.children.parents.am.di.component.SettingLogoutComponent;
import com.cyvozo.children.parents.am.di.module.ViewModule;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.children.parents.am.util.LoginHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.widget.appbar.TextWatcherAdapter;
import com.cyvozo.children.parents.am.widget.view.CountDownTextView;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.widgt.CustomDialog;

import javax.inject.Inject;

public class SettingLogoutActivity extends BaseMvpActivity<AccountContract.View2, CancelAccountPresenter> implements AccountContract.View2 {
    /**
     * Filled in by initInjector, passed to the presenter on every code request, and released in
     * onDestroy.
     */
    @Inject
    GeetestManager geetestManager;
    @BindView(R.id.tv_verify_phone_code)
    TextView tvVerifyPhoneCode;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.get_verify_code)
    CountDownTextView getVerifyCode;

    /**
     * Picks the prompt format from the account length: an 11-character account goes through
     * maskPhone before being inserted, and a 9-character one is inserted unchanged. An empty
     * account returns early, so the prompt keeps its layout text.
     */
    @Override
    public void initData() {
        String account = UserInfoHelper.getAccount();
        if (StringUtils2.isEmpty(account)) return;
        if (account.length() == 11) {
            tvVerifyPhoneCode.setText(String.format(getString(R.string.txt_verify_phone_code),
                    StringUtils2.maskPhone(account)));
        } else {
            tvVerifyPhoneCode.setText(String.format(getString(R.string.txt_verify_phone_code), account));
        }
    }

    @Override
    public void initInjector() {
        SettingLogoutComponent.newBuilder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .setLogoutModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {
        // Keeps the cancel button's enabled and selected state in step with the code field, so an
        // empty code cannot be submitted from the button.
        etVerify.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (etVerify.getText().toString().length() > 0) {
                    btnLogout.setEnabled(true);
                    btnLogout.setSelected(true);
                } else {
                    btnLogout.setEnabled(false);
                    btnLogout.setSelected(false);
                }
            }
        });
        // The countdown view takes its own click callback rather than going through the bound
        // onClick.
        getVerifyCode.setOnClickListener(() -> requestVerifyCode());
    }

    /**
     * Logs an analytics event and then starts verification; the countdown starts later, only when
     * onVerifyCodeSent is called.
     */
    private void requestVerifyCode() {
        AnalyticsUtils.onEvent(this, "my_shezhi_zhuxiaozhanghao_yanzhengma");
        mPresenter.validateBehavior(geetestManager);
    }

    /**
     * Sends whatever code is in the field as typed; the text watcher has already made sure it is
     * not empty.
     */
    @OnClick(R.id.btn_logout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                AnalyticsUtils.onEvent(this, "my_shezhi_zhuxiaozhanghao_queren");
                mPresenter.cancelAccount(etVerify.getText().toString());
                break;
        }
    }

    /**
     * Stops the countdown and releases the manager before the base class teardown; the null check
     * allows for injection never having filled the field.
     */
    @Override
    protected void onDestroy() {
        getVerifyCode.cancelCountDown();
        if (geetestManager != null) {
            geetestManager.release();
        }
        super.onDestroy();
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_setting_logout;
    }

    /**
     * The countdown starts only after the presenter confirms the send, not when the button is
     * tapped.
     */
    @Override
    public void onVerifyCodeSent(Object data) {
        getVerifyCode.startCountDown(60);
    }

    /**
     * A non-null result counts as success. In that case the local session is logged out as soon as
     * the dialog is built, before the user taps anything. Both outcomes share one confirm-only
     * dialog.
     */
    @Override
    public void onCancelAccountResult(Object data) {
        CustomDialog dialog = new CustomDialog(this);
        if (data != null) {
            dialog.setTitle(R.string.txt_account_logout_success);
            dialog.setContent(R.string.txt_exit_login_status);
            LoginHelper.logoutWithEvent(ZmChildParentsApplication.getAppComponent().getHeaderStore());
        } else {
            dialog.setTitle(R.string.txt_account_logout_fail);
            dialog.setContent(R.string.txt_account_no_logout_consulting_service);
        }
        dialog.setHideCancelButton(true);
        dialog.setPositiveBtnText(R.string.txt_got_it);
        dialog.setBtnPositiveListener(v -> onDialogConfirmClicked(data, dialog, v));
        dialog.show();

    }

    /**
     * On success it runs the login check with position 3 through the dispatcher, passing no
     * follow-up action. In both outcomes the dialog is dismissed.
     */
    private void onDialogConfirmClicked(Object data, CustomDialog dialog, View v) {
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", 3);
            LoginJudgeAction loginJudgeAction = new LoginJudgeAction(this, bundle);
            ActionDispatcher.getInstance().addAction(null).addValid(loginJudgeAction).doCall();
        }
        dialog.dismiss();
    }
}
