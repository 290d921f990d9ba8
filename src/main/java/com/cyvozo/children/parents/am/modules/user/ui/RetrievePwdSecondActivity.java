/*
 * Second step of a password reset: the user types the received verification code and a new
 * password twice, and the screen asks RegisterPresenter to reset the password or to resend the
 * code. The mobile number and area code arrive as intent extras in initViews and are passed to
 * every presenter call. A dagger component built in initInjector supplies the @Inject members, and
 * ButterKnife binds the views. Focus listeners recolor the three dividers, and one shared text
 * watcher updates the finish button's selected state and the delete icons. The presenter reports
 * back through onCodeSent and onResetSuccess.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.RetrievePwdSecondComponent;
import com.cyvozo.children.parents.am.di.module.PresenterModule2;
import com.cyvozo.children.parents.contract.ForgetPwdContract;
import com.cyvozo.children.parents.am.user.presenter.RegisterPresenter;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.children.parents.user.event.LoginEvent;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.view.CountDownTextView;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import javax.inject.Inject;

/**
 * 重设密码页面
 */
public class RetrievePwdSecondActivity extends BaseMvpActivity<ForgetPwdContract.View, RegisterPresenter> implements ForgetPwdContract.View {

    /**
     * The toolbar id comes from org.cocos2d.demo.R while the other ids use the app's R; the view
     * binding class looks it up the same way.
     */
    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.textViewCountDown)
    CountDownTextView textViewCountDown;
    @BindView(R.id.verifyCodeInput)
    EditText verifyCodeInput;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.passwordVisible)
    CheckBox passwordVisible;
    @BindView(R.id.passwordDel)
    ImageView passwordDel;
    @BindView(R.id.passwordInput)
    EditText passwordInput;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.confirmPasswordVisible)
    CheckBox confirmPasswordVisible;
    @BindView(R.id.confirmPasswordDel)
    ImageView confirmPasswordDel;
    @BindView(R.id.confirmPasswordInput)
    EditText confirmPasswordInput;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.textViewFinish)
    TextView textViewFinish;
    /**
     * 重发 倒计时
     */
    private static final int COUNTDOWN_SECONDS = 60;


    /**
     * Read from the intent in initViews; getStringExtra yields null when the extra is absent, and
     * that null is passed on unchanged to the presenter and to LoginActivity.
     */
    private String areaCode;
    private String mobile;
    /**
     * Despite the names, dividerActiveColor holds the normal divider color and
     * dividerInactiveColor the red one, so updateDividerColors paints the focused field's divider
     * red. Both stay 0 until initData runs.
     */
    private int dividerActiveColor;
    private int dividerInactiveColor;


    /**
     * Package-private so the component's injection can assign it; it is handed to resendCode on
     * each resend request.
     */
    @Inject
    GeetestManager behaviorValidateHelper;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_retrieve_pwd_second;
    }


    @Override
    public void initData() {
        setEnableGesture(false);
        // Starts the 60-second countdown as soon as the page opens, before any resend has been
        // requested.
        textViewCountDown.startCountDown(COUNTDOWN_SECONDS);
        dividerActiveColor = ContextCompat.getColor(this, R.color.view_divider_line_color);
        dividerInactiveColor = ContextCompat.getColor(this, R.color.common_red_color);

    }

    @Override
    public void initInjector() {
        // PresenterModule2 receives this activity, and inject(this) then fills the @Inject members
        // such as behaviorValidateHelper, so this must run before any resend click.
        RetrievePwdSecondComponent
                .newBuilder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .setRetrievePwdSecondModule(new PresenterModule2(this))
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        verifyCodeInput.setOnFocusChangeListener((view, hasFocus) -> this.onVerifyCodeFocusChanged(view, hasFocus));

        passwordInput.setOnFocusChangeListener((view, hasFocus) -> this.onPasswordFocusChanged(view, hasFocus));

        confirmPasswordInput.setOnFocusChangeListener((view, hasFocus) -> this.onConfirmPasswordFocusChanged(view, hasFocus));

        // One watcher serves all three inputs because afterTextChanged reads every field again
        // instead of only the edited one.
        RetrievePwdSecondInputWatcher inputWatcher = new RetrievePwdSecondInputWatcher();

        verifyCodeInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);
        confirmPasswordInput.addTextChangedListener(inputWatcher);

        passwordVisible.setOnCheckedChangeListener((compoundButton, checked) -> this.onPasswordVisibleChanged(compoundButton, checked));

        confirmPasswordVisible.setOnCheckedChangeListener((compoundButton, checked) -> this.onConfirmPasswordVisibleChanged(compoundButton, checked));

        // A click only requests a resend; the countdown restarts in onCodeSent, not here.
        textViewCountDown.setOnClickListener(() -> this.onResendClicked());

        toolbar.setLeftClickListener(view -> this.onBackClicked(view));

    }

    @Override
    public void initViews() {
        verifyCodeInput.requestFocus();
        // Together with requestFocus on the code field, this keeps the soft keyboard shown when
        // the window gains focus, so typing can start at once.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        mobile = getIntent().getStringExtra("mobile");
        areaCode = getIntent().getStringExtra("areaCode");
        LoginEvent.INSTANCE.onEvent(this, "security_acquire_entrance");
    }


    @Override
    public void onResetSuccess() {
        toast( "密码设置成功");
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 2);
        bundle.putString("mobile", mobile);
        bundle.putString("areaCode", areaCode);
        // Sends the number back so that LoginActivity receives mobile and areaCode along with flag
        // 2.
        go2Next(LoginActivity.class, NavigationMode.JUST_FINISH.setBundle(bundle));
    }

    /**
     * 启动倒计时
     */
    @Override
    public void onCodeSent() {
        toast( "验证码已发送");
        textViewCountDown.startCountDown(COUNTDOWN_SECONDS);
    }


    /**
     * 检查验证码是否已填写
     */
    private boolean isVerifyCodeFilled() {
        // Trims before measuring, so a code made only of spaces, e.g. "  ", counts as empty and
        // keeps the finish button unselected.
        return verifyCodeInput.getText().toString().trim().length() > 0;
    }

    /**
     * 验证码焦点发生变化时的处理
     */
    private void onVerifyCodeFocusChanged(View view, boolean hasFocus) {
        // Only gaining focus recolors; losing focus does nothing, because the field that gains
        // focus next repaints all three dividers.
        if (hasFocus) {
            this.updateDividerColors(false, true, true);
        }
    }

    /**
     * 密码焦点发生变化时的处理
     */
    private void onPasswordFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            this.updateDividerColors(true, false, true);
        }
    }

    /**
     * 确认密码焦点发生变化时的处理
     */
    private void onConfirmPasswordFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            this.updateDividerColors(true, true, false);
        }
    }

    /**
     * 密码隐藏状态改变时的处理
     */
    private void onPasswordVisibleChanged(CompoundButton buttonView, boolean isChecked) {
        this.togglePasswordVisibility(isChecked, passwordInput);
    }

    /**
     * 显示确认密码状态改变时的处理
     */
    private void onConfirmPasswordVisibleChanged(CompoundButton buttonView, boolean isChecked) {
        this.togglePasswordVisibility(isChecked, confirmPasswordInput);
    }

    /**
     * 重新发送验证码的处理
     */
    private void onResendClicked() {
        mPresenter.resendCode(mobile, areaCode, behaviorValidateHelper);
        LoginEvent.INSTANCE.onEvent(this, "codereset_security_reaquire_clcik");
    }

    /**
     * 返回按钮的处理
     */
    private void onBackClicked(View view) {
        LoginEvent.INSTANCE.onEvent(this, "codereset_security_return_click");
        finish();
    }

    /**
     * 显示/隐藏密码
     */
    private void togglePasswordVisibility(boolean passwordVisible, EditText passwordInput) {
        // Both branches move the cursor to the end after swapping the transformation, e.g. to
        // index 10 for ten typed characters, so toggling does not leave the caret elsewhere.
        if (passwordVisible) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordInput.setSelection(passwordInput.getText().toString().length());
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordInput.setSelection(passwordInput.getText().toString().length());
        }
    }

    /**
     * 更新分隔线颜色
     */
    private void updateDividerColors(boolean isDividerGray1, boolean isDividerGray2, boolean isDividerGray3) {
        // A true flag picks the normal line color and false the red one, so a call with (true,
        // false, true) marks only the password divider.
        divider1.setBackgroundColor(isDividerGray1 ? this.dividerActiveColor : this.dividerInactiveColor);
        divider2.setBackgroundColor(isDividerGray2 ? this.dividerActiveColor : this.dividerInactiveColor);
        divider3.setBackgroundColor(isDividerGray3 ? this.dividerActiveColor : this.dividerInactiveColor);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginEvent.INSTANCE.onEvent(this, "security_acquire_exit");
        // Guarded because the binding's unbind sets this field to null.
        if (textViewCountDown != null) {
            textViewCountDown.cancelCountDown();
        }
    }

    class RetrievePwdSecondInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only lengths are checked. With a non-blank code and passwords of 8 and 7 characters
            // the button stays unselected, while 8 and 8 selects it even if the two passwords
            // differ.
            int passwordLength = passwordInput.length();
            int confirmPasswordLength = confirmPasswordInput.length();

            // Selection only changes how the finish button looks. Clicks still reach resetPassword in
            // onViewClicked either way.
            if (isVerifyCodeFilled() && passwordLength >= 8 && confirmPasswordLength >= 8) {
                textViewFinish.setSelected(true);
            } else {
                textViewFinish.setSelected(false);
            }

            // Each delete icon shows only while its own field holds text.
            if (passwordDel != null) {
                passwordDel.setVisibility(passwordLength > 0 ? View.VISIBLE : View.GONE);
            }

            if (confirmPasswordDel != null) {
                confirmPasswordDel.setVisibility(confirmPasswordLength > 0 ? View.VISIBLE : View.GONE);
            }

        }
    }

    @OnClick({R.id.confirmPasswordDel, R.id.passwordDel, R.id.textViewFinish})
    public void onViewClicked(View view) {
        // Switching on the view id routes the three ButterKnife-bound clicks; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.passwordDel:
                passwordInput.setText("");
                break;
            case R.id.confirmPasswordDel:
                confirmPasswordInput.setText("");
                break;
            case R.id.textViewFinish:
                AnalyticsUtils.onEvent(this, "log_wangjimima_queren");
                LoginEvent.INSTANCE.onEvent(this, "codereset_security_finish_click");
                // The EditText views themselves, not their text, are handed over, so the presenter
                // reads their contents at click time.
                mPresenter.resetPassword(mobile, verifyCodeInput, passwordInput, confirmPasswordInput, areaCode);
                break;
            default:
        }
    }
}
