/*
 * Runs the change-password screen. A single text watcher enables submit only while the old, new
 * and repeat fields all have text. Three checkboxes each toggle the visibility of one field. On
 * submit the two new passwords must match; then the old and new passwords are each prefixed with
 * the same millisecond timestamp, RSA-encrypted, and sent with that timestamp to the presenter.
 * Once the presenter reports success, the user is logged out and the dispatcher runs the login
 * check with pwdChangeAction, which returns to the main screen and posts a refresh event.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.toptechs.libaction.action.Action;
import com.toptechs.libaction.action.ActionDispatcher;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction;
import com.cyvozo.children.parents.am.contract3.SubmitContract;
import com.cyvozo.children.parents.am.presenter2.ChangePasswordPresenter;
import com.cyvozo.children.parents.am.di.component.SettingModifyPwdComponent;
import com.cyvozo.children.parents.am.di.module.ContractBindingModule;
import com.cyvozo.children.parents.am.event.RefreshEvent;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.util.LoginHelper;
import com.cyvozo.children.parents.am.util.PasswordVisibilityUtils;
import com.cyvozo.children.parents.am.widget.appbar.TextWatcherAdapter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.crypto.RsaUtils;

public class SettingModifyPwdActivity extends BaseMvpActivity<SubmitContract.View2, ChangePasswordPresenter> implements SubmitContract.View2 {
    @BindView(R.id.et_old_pwd)
    EditText etOldPwdText;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwdText;
    @BindView(R.id.et_new_pwd2)
    EditText etNewPwdText2;
    @BindView(com.airclass.children.parents.am.R.id.btn_submit)
    TextView tvSubmit;
    /**
     * Held as a field so it can be handed to the dispatcher in onFeedbackSubmitted; it runs
     * navigateAfterPwdChange.
     */
    private Action pwdChangeAction = () -> navigateAfterPwdChange();

    @Override
    public void initData() {
    }

    @Override
    public void initInjector() {
        // Injects this activity from the application component plus a ContractBindingModule.
        SettingModifyPwdComponent.newBuilder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .modifyPwdModule(new ContractBindingModule())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListener() {
        // One watcher instance is shared by all three fields, so an edit in any of them rechecks
        // all three; if one field is cleared, submit is disabled again.
        TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (isEditTextNotEmpty(etOldPwdText)
                        && isEditTextNotEmpty(etNewPwdText)
                        && isEditTextNotEmpty(etNewPwdText2)) {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setSelected(true);
                } else {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setSelected(false);
                }
            }
        };
        etOldPwdText.addTextChangedListener(textWatcher);
        etNewPwdText.addTextChangedListener(textWatcher);
        etNewPwdText2.addTextChangedListener(textWatcher);
    }

    @Override
    public void showActionLoading() {
        super.showActionLoading();
    }

    /**
     * Each checkbox case reads the box's new checked state and shows or hides only its own field;
     * the submit id leads to submitPwdChange.
     */
    @OnClick({com.airclass.children.parents.am.R.id.btn_submit, R.id.cb_old_pwd_visible, R.id.cb_new_pwd_visible, R.id.cb_new_pwd_visible2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_new_pwd_visible:
                PasswordVisibilityUtils.setPasswordVisible(etNewPwdText, ((CheckBox) view).isChecked());
                break;
            case R.id.cb_new_pwd_visible2:
                PasswordVisibilityUtils.setPasswordVisible(etNewPwdText2, ((CheckBox) view).isChecked());
                break;
            case R.id.cb_old_pwd_visible:
                PasswordVisibilityUtils.setPasswordVisible(etOldPwdText, ((CheckBox) view).isChecked());
                break;
            case com.airclass.children.parents.am.R.id.btn_submit:
                submitPwdChange();
                break;
        }
    }

    /**
     * Counts any character, spaces included, as non-empty.
     */
    public boolean isEditTextNotEmpty(EditText et) {
        return et.getText().toString().length() > 0;
    }

    /**
     * The submit button can only be tapped with all three fields filled, but this method reads
     * them fresh and repeats the match check itself.
     */
    public void submitPwdChange() {
        String oldPwd = etOldPwdText.getText().toString();
        String newPwd = etNewPwdText.getText().toString();
        String newPwd2 = etNewPwdText2.getText().toString();
        // A mismatch shows a toast and sends nothing. The check is skipped when the new password
        // is empty.
        if (!TextUtils.isEmpty(newPwd) && !newPwd.equals(newPwd2)) {
            toast(getString(R.string.txt_new_pwd_no_equals));
            return;
        }
        // The same timestamp prefixes both passwords and is also sent in plain form. For example,
        // with timestamp 1000 and old password abc, the string 1000abc is what gets encrypted.
        long timestamp = System.currentTimeMillis();
        String encodeOldPwd = RsaUtils.encrypt(timestamp + oldPwd);
        String encodeNewPwd = RsaUtils.encrypt(timestamp + newPwd);
        mPresenter.changePassword(String.valueOf(timestamp), encodeOldPwd, encodeNewPwd);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_setting_modify_pwd;
    }

    /**
     * Opens MainActivity in JUST_FINISH mode, then posts a RefreshEvent flagged true.
     */
    private void navigateAfterPwdChange() {
        go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
        EventBusUtils.postEvent(new RefreshEvent(true));
    }

    /**
     * Logs the user out locally first, then goes back, and then dispatches pwdChangeAction with
     * the login check at position 3 as its condition.
     */
    @Override
    public void onFeedbackSubmitted(Object data) {
        LoginHelper.logoutWithEvent(ZmChildParentsApplication.getAppComponent().getHeaderStore());
        back2Pre();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 3);
        LoginJudgeAction loginJudgeAction = new LoginJudgeAction(this, bundle);
        ActionDispatcher.getInstance()
                .addAction(pwdChangeAction)
                .addValid(loginJudgeAction)
                .doCall();
    }
}
