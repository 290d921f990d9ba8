/*
 * Screen where the user enters a name and picks a grade and subject. The binding class finds the
 * views and wires listeners, the Dagger component injects the presenter, and initViews and
 * initData set up the filters, the picker and the values passed in the intent. Focusing the grade
 * field asks the presenter for the picker, showGradeSubjects fills and opens it, and a choice goes
 * back to the presenter as two indices. The confirm button sends the trimmed name with the stored
 * mobile number. Success, skip and the back key all leave through exitPage, which either jumps
 * home or returns to the previous screen.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.toptechs.libaction.action.ActionDispatcher;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.DaggerCompleteUserInfoComponent;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.contract.CompleteInfoContract;
import com.cyvozo.children.parents.am.user.presenter.GradeSubjectPresenter;
import com.cyvozo.children.parents.am.util.DatePickerHelper;
import com.cyvozo.children.parents.am.util.PhoneNumberHelper;
import com.cyvozo.children.parents.am.widget.FontSizeSpan;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompleteUserInfoActivity extends BaseMvpActivity<CompleteInfoContract.View, GradeSubjectPresenter> implements CompleteInfoContract.View {


    @BindView(R.id.loginTxTips)
    TextView loginTxTips;
    @BindView(R.id.nameInput)
    EditText nameInput;
    @BindView(R.id.gradeInput)
    EditText gradeInput;
    @BindView(R.id.reserveBtn)
    Button reserveBtn;
    /**
     * Read once from the is_go_home_key extra in initData. When true, every exit (success, skip or
     * back key) goes to MainActivity instead of the previous screen.
     */
    private boolean goHome;
    com.bigkoo.pickerview.view.OptionsPickerView pickerView;
    /**
     * Runs on each inserted chunk of text. A chunk with any character outside the class is
     * rejected as a whole by returning an empty replacement, while returning null keeps it;
     * pasting "ab1" inserts nothing. A deletion passes an empty source, which fails the + match
     * and is replaced by empty text, so the deletion still takes effect.
     */
    InputFilter nameFilter = (source, start, end, dest, dstart, dend) -> {
        // 只允许字母、汉字和 '|'
        String regEx = "[a-zA-Z|\u4e00-\u9fa5]+";
        String string = source.toString();
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(string);
        if (!matcher.matches()) {
            return "";
        }
        return null;
    };

    private void initPicker() {
        // The builder's selection callback is routed through onPickerOptionSelected, and
        // DatePickerHelper turns the builder into the dialog picker. The picker has no options
        // until showGradeSubjects loads them.
        pickerView = DatePickerHelper.buildDialogPicker(new OptionsPickerBuilder(this, (options1, options2, options3, v) -> onPickerOptionSelected(options1, options2, options3, v)));
    }

    private void onPickerOptionSelected(int options1, int options2, int options3, View v) {
        // The picker is filled with two levels, so only the first two indices are passed on. The
        // third index and the view are ignored.
        presenter.selectSubject(options1, options2);
    }

    /**
     * With goHome set, this leaves through MainActivity. Otherwise it returns to the previous
     * screen and then calls doCall on the ActionDispatcher singleton.
     */
    private void exitPage() {
        if (!goHomeIfNeeded()) {
            back2Pre();
            ActionDispatcher.getInstance().doCall();
        }
    }

    private void highlightLoginTips() {
        try {
            SpannableStringBuilder sb = new SpannableStringBuilder(loginTxTips.getText().toString());
            // Only the first occurrence of the literal "200" in the tip text is restyled, using
            // the app_sp_14 dimension and the colour constant. Text without "200" is left
            // unchanged.
            int start = sb.toString().indexOf("200");
            if (start != -1) {
                sb.setSpan(new FontSizeSpan(getResources().getDimensionPixelSize(R.dimen.app_sp_14), 0xFFFF6767), start, start + "200".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                loginTxTips.setText(sb);
            }
        } catch (Exception e) {
        }
    }


    @OnTextChanged(value = R.id.gradeInput, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterGradeTextChanged(Editable s) {
        updateNextButtonState();
    }

    @OnTextChanged(value = R.id.nameInput, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterNameTextChanged(Editable s) {
        updateNextButtonState();
    }

    private void updateNextButtonState() {
        // The button is marked selected only when the trimmed name has 2 to 14 characters and the
        // grade field is not empty. For example, " Li " trims to "Li" (length 2) and passes, while
        // a single letter or an empty grade leaves it unselected. setSelected changes only the
        // look; the click handler does not read it.
        if (nameInput.getText().toString().trim().length() >= 2 && nameInput.getText().toString().trim().length() <= 14) {
            if (gradeInput.getText().toString().trim().length() == 0) {
                reserveBtn.setSelected(false);
            } else {
                reserveBtn.setSelected(true);
            }
        } else {
            reserveBtn.setSelected(false);
        }
    }

    /**
     * Returns whether it navigated, so exitPage falls back to back2Pre only when no jump home
     * happened.
     */
    public boolean goHomeIfNeeded() {
        if (goHome) {
            go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
            return true;
        }
        return false;
    }

    @Override
    public void onCompleteSuccess() {
        toast("完善信息成功");
        exitPage();
    }

    @Override
    public void showGradeSubjectChoice(String text) {
        gradeInput.setText(text);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_complete_user_info;
    }

    @Override
    public void initData() {
        setEnableGesture(false);
        // Gesture navigation is turned off first. Then the intent extras seed the screen: a
        // non-empty grade is preselected in the presenter and a non-empty name is put in the name
        // field.
        goHome = getIntent().getBooleanExtra("is_go_home_key", false);
        String grade = getIntent().getStringExtra("grade");
        if (!TextUtils.isEmpty(grade)) {
            presenter.selectGrade(grade);
        }
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            nameInput.setText(name);
        }
        // Runs after selectGrade, so the presenter already holds the preselected grade when it
        // loads the options.
        presenter.loadGradeSubjects();
    }

    @Override
    public void initInjector() {
        DaggerCompleteUserInfoComponent.builder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initViews() {
        // The character filter runs before the 14-character cap, which matches the upper bound
        // checked in updateNextButtonState.
        nameInput.setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(14)});
        highlightLoginTips();
        initPicker();
    }

    @Override
    public void showGradeSubjects(List<String> options1Items, List<List<String>> options2Items) {
        // Replaces both picker levels and opens the dialog right away, so every call shows the
        // picker again.
        pickerView.setPicker(options1Items, options2Items);
        pickerView.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key records the skip event and runs exitPage, and the key event is still passed
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AnalyticsUtils.onEvent(this, "log_tiaoguo");
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.reserveBtn, R.id.skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reserveBtn:
                AnalyticsUtils.onEvent(this, "log_wanshan_queding");
                // The trimmed name is sent with the mobile number from PhoneNumberHelper. This
                // handler does not navigate; leaving the screen is done by onCompleteSuccess.
                String mobile = PhoneNumberHelper.getMobile(this);
                presenter.saveName(mobile, nameInput.getText().toString().trim());
                break;
            case R.id.skip:
                AnalyticsUtils.onEvent(this, "log_tiaoguo");
                exitPage();
                break;
        }
    }

    @OnFocusChange({R.id.nameInput, R.id.gradeInput})
    public void onViewFocusChanged(View view, boolean hasFucus) {
        // Both inputs route here, but only the grade field reacts, and only when it gains focus.
        switch (view.getId()) {
            case R.id.gradeInput:
                if (hasFucus) {
                    // TYPE_NULL stops the field from taking typed text, so its value comes only
                    // from the picker through showGradeSubjectChoice.
                    gradeInput.setInputType(InputType.TYPE_NULL);
                    presenter.showGradePicker();
                }
                break;
        }
    }

    @Override
    public void focusNameInput() {
        // Moves focus to the name field and asks the window to keep the soft keyboard visible.
        nameInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
