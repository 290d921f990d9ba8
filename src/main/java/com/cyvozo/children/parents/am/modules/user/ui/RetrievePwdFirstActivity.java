/*
 * First step of password retrieval. The user enters a mobile number under a country code, and Next
 * runs behaviour validation through the presenter and GeetestManager. A status of 1 moves on to
 * the second step; any other status shows a dialog whose button opens LoginActivity. The text
 * watcher, the initial intent values and the country picker result each decide whether Next is
 * enabled, all using one rule: exactly 11 characters for +86 and any input otherwise. The
 * submitted number and area code are kept in fields because the validation callbacks pass them to
 * the next screen.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.am.di.component.RetrievePwdFirstComponent;
import com.cyvozo.children.parents.am.di.module.PresenterModule;
import com.cyvozo.children.parents.contract.BehaviorValidateContract;
import com.cyvozo.children.parents.user.event.LoginEvent;
import com.cyvozo.children.parents.am.user.presenter.SendCodePresenter;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.view.MobileEditText;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.MobileFormatter;
import com.cyvozo.lib_common.widgt.CustomDialog;

import javax.inject.Inject;

public class RetrievePwdFirstActivity extends BaseMvpActivity<BehaviorValidateContract.View, SendCodePresenter> implements BehaviorValidateContract.View {


    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.mobileDel)
    ImageView mobileDel;
    @BindView(R.id.mobileInput)
    MobileEditText mobileInput;
    @BindView(R.id.textViewNext)
    TextView textViewNext;
    @BindView(R.id.countryCode)
    TextView countryCode;
    /**
     * Area code without the plus sign, for example "86". It defaults in initData, is replaced by
     * the country picker result, and is sent with the number.
     */
    private String areaCode;

    @Inject
    GeetestManager geetestManager;
    /**
     * Formatted number captured when Next is pressed. The validation callbacks pass this value on,
     * not the live field text.
     */
    private String mobileNumber;

    /**
     * Created on first use and reused for later unregistered-number results.
     */
    private CustomDialog tipDialog;

    /**
     * Changes the selected look and the enabled state together, so a disabled Next also ignores
     * clicks.
     */
    private void setNextEnabled(boolean enabled) {
        textViewNext.setSelected(enabled);
        textViewNext.setEnabled(enabled);
    }

    @NonNull
    private TextWatcher createMobileWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = 0;
                if (editable != null) {
                    // Spaces are stripped before counting, so a formatted "123 4567 8901" counts
                    // as 11 characters.
                    length = editable.toString().replace(" ", "").length();
                }
                // The delete icon stays in the layout (INVISIBLE, not GONE) and shows only when
                // there is something besides spaces.
                if (editable != null && length > 0) {
                    mobileDel.setVisibility(View.VISIBLE);
                } else {
                    mobileDel.setVisibility(View.INVISIBLE);
                }
                // Next is enabled for any non-empty text outside +86, and for exactly 11 non-space
                // characters under +86. TextUtils.isEmpty also treats a null editable as empty.
                if (!TextUtils.isEmpty(editable) && (isForeignRegion() || length == 11)) {
                    setNextEnabled(true);
                } else {
                    setNextEnabled(false);
                }
            }
        };
    }

    private boolean isForeignRegion() {
        // The region is judged from the displayed label, so anything other than exactly "+86"
        // counts as foreign, including an empty label.
        return !countryCode.getText().equals("+86");
    }

    /**
     * Used after a country change. It measures the field through MobileEditText's getPhoneText
     * instead of stripping spaces itself.
     */
    private boolean isNextEnabledForRegion() {
        if (isForeignRegion()) {
            return mobileInput.getPhoneText().length() >= 1;
        } else {
            return mobileInput.getPhoneText().length() == 11;
        }
    }

    /**
     * Used for the number passed in the intent. Null or empty fails, a foreign region accepts any
     * value, and +86 needs 11 characters once spaces are removed.
     */
    private boolean isValidMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        if (isForeignRegion()) {
            return true;
        } else {
            return mobile.replace(" ", "").length() == 11;
        }
    }

    private void showDelayedDialog() {
        showUnregisteredDialog();
    }

    private void onDialogConfirmed(View view) {
        // Dismisses the dialog first, then opens LoginActivity with flag 1, the submitted number
        // and the area code, finishing this screen.
        tipDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        bundle.putString("mobile", mobileNumber);
        bundle.putString("areaCode", areaCode);
        go2Next(LoginActivity.class, NavigationMode.JUST_FINISH.setBundle(bundle));
    }


    private void showUnregisteredDialog() {
        if (tipDialog == null) {
            tipDialog = new CustomDialog(this,
                    "您输入的手机号未注册",
                    null,
                    "去注册",
                    null);
        }
        // The listener is set on every show. The handler reads mobileNumber and areaCode only when
        // pressed, so a reused dialog passes on the latest submission.
        tipDialog.setBtnPositiveListener(view -> onDialogConfirmed(view));
        tipDialog.show();
    }

    @Override
    public void onValidateSuccess(BehaviorValidateSuccessInfo bean) {
        // Status 1 leads to onCodeSent. Any other status shows the unregistered dialog after 500
        // ms, through a Handler tied to the calling thread's looper.
        if (bean.getStatus() == 1) {
            onCodeSent();
        } else {
            new Handler().postDelayed(() -> showDelayedDialog(), 500);
        }
    }

    @Override
    public void onValidateFailed() {
        // Nothing was sent, so the user stays on this screen.
    }

    private void onCodeSent() {
        toast("验证码已发送");
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobileNumber);
        bundle.putString("areaCode", areaCode);
        // The second step gets the same number and area code that were validated. This path uses
        // CAN_BACK, while the registration path uses JUST_FINISH.
        go2Next(RetrievePwdSecondActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_retrieve_pwd_first;
    }

    @Override
    public void initData() {
        String mobile = getIntent().getStringExtra("mobile");
        areaCode = getIntent().getStringExtra("areaCode");
        // A missing extra falls back to "86", so the label reads "+86" and the 11-character rule
        // applies.
        if (areaCode == null) {
            areaCode = "86";
        }
        countryCode.setText("+" + areaCode);
        // The region is set on the input before the number is inserted, and the cursor is then
        // moved to the end of the text.
        mobileInput.setRegion(isForeignRegion());
        mobileInput.setText(mobile);
        mobileInput.setSelection(mobileInput.getText().toString().length());
        setEnableGesture(false);
        // A null or missing number leaves Next disabled.
        setNextEnabled(isValidMobile(mobile));
    }

    @Override
    public void initInjector() {
        // The component gets the app component and a PresenterModule built from this activity,
        // then injects fields such as geetestManager.
        RetrievePwdFirstComponent.newBuilder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .setRetrievePwdFirstModule(new PresenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        mobileInput.addTextChangedListener(createMobileWatcher());
        // The toolbar back arrow logs its event and finishes the activity.
        toolbar.setLeftClickListener(view -> {
            LoginEvent.INSTANCE.onEvent(this, "renumber_return_click");
            finish();
        });
    }

    @Override
    public void initViews() {
        // Focuses the number field and asks the window to keep the soft keyboard visible.
        mobileInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        LoginEvent.INSTANCE.onEvent(this, "renumber_input_entrance");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of CountrySelectActivity, started with request code 10
        if (requestCode == CountrySelectActivity.REQUEST_COUNTRY_CODE && resultCode == CountrySelectActivity.RESULT_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // code_send becomes the area code passed to the presenter and code_show becomes
                // the label. The region and Next state are then worked out again from the new
                // label.
                areaCode = bundle.getString("code_send");
                countryCode.setText(bundle.getString("code_show"));
                mobileInput.setRegion(isForeignRegion());
                setNextEnabled(isNextEnabledForRegion());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginEvent.INSTANCE.onEvent(this, "renumber_input_exit");
        // The validation manager is released only if injection supplied one.
        if (geetestManager != null) {
            geetestManager.release();
        }
    }

    @OnClick({R.id.mobileDel, R.id.textViewNext, R.id.countryCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mobileDel:
                // Clearing the text fires the watcher, which hides the delete icon and disables
                // Next.
                mobileInput.setText("");
                break;
            case R.id.textViewNext:
                AnalyticsUtils.onEvent(this, "log_wangjimima_xiayibu");
                LoginEvent.INSTANCE.onEvent(this, "renumber_next_click");
                // The field text is normalised by MobileFormatter and stored before submission, so
                // the callbacks reuse exactly the number that was validated.
                mobileNumber = MobileFormatter.formatMobile(mobileInput.getText().toString());
                mPresenter.submitBehaviorValidate(mobileNumber, areaCode, geetestManager);
                break;
            case R.id.countryCode:
                // The country list returns through onActivityResult with the same request code.
                go2Next(CountrySelectActivity.class, NavigationMode.FOR_RESULT.setRequestCode(CountrySelectActivity.REQUEST_COUNTRY_CODE));
                break;
        }
    }
}
