/*
 * Runs a full-screen form Activity in which the user enters or corrects a student's name, grade
 * and birthday, then sends them to the server. onCreate injects the API service, sizes the window,
 * binds views and reads intent extras; that last step also creates the CompositeDisposable that
 * every later request joins. The grade row loads the grade dictionary once and opens an options
 * picker, and the birth row opens a date picker; their callbacks set gradeCode and birthday.
 * Confirm validates those values and posts them, and on success the Activity finishes and posts a
 * CompleteInformationEvent.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.aidl.api.bean.SubmitBody;
import com.cyvozo.children.parents.am.di.component.DaggerCompleteInformationComponent;
import com.cyvozo.children.parents.am.event.CompleteInformationEvent;
import com.cyvozo.children.parents.am.util.DatePickerHelper;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.SchedulersHelper;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.widgt.loading.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class CompleteInformationDialog extends Activity {
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvGrade)
    TextView tvGrade;
    @BindView(R.id.clGrade)
    ConstraintLayout clGrade;
    @BindView(R.id.clName)
    ConstraintLayout clName;
    @BindView(org.cocos2d.demo.R.id.confirmBtn)
    TextView confirmBtn;
    @BindView(org.cocos2d.demo.R.id.container)
    ViewGroup container;
    @BindView(R.id.dialogContent)
    View dialogContent;
    @BindView(R.id.iv_arrow)
    View ivArrow;
    @Inject
    KidsApiService apiService;
    @BindView(R.id.clBirth)
    ConstraintLayout clBirth;
    @BindView(R.id.tvBirth)
    TextView tvBirth;
    @BindView(R.id.arrow_birth)
    View birthArrow;
    private CompositeDisposable compositeDisposable;

    /**
     * Holds only the value passed in the intent; submitInfo reads the name from etName instead.
     */
    private String stuName;
    /**
     * The code that is submitted. It comes from the intent extra or from gradeSubjects at the
     * picked index, and it can differ from the label shown in tvGrade.
     */
    private String gradeCode;
    private int gradeIndex;
    private int screenWidth;
    private int screenHeight;

    private LoadingDialog loadingDialog;

    /**
     * gradeSubjects and gradeLabels are filled together in the same order, so a picker index
     * points to the same dictionary entry in both lists.
     */
    private List<GradeSubjectDict> gradeSubjects = new ArrayList<>();
    private List<String> gradeLabels = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Both pickers are built on first use and reused for later taps.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView optionsPicker;
    private TimePickerView timePicker;
    /**
     * Birthday in epoch milliseconds; 0 marks "not chosen" and makes submitInfo refuse to submit.
     */
    private long birthday = 0;

    public void injectDependencies() {
        DaggerCompleteInformationComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so that apiService is set before any request can start.
        injectDependencies();
        Window window = getWindow();
        // Removing the decor padding and setting the window size to the screen size makes the
        // layout fill the whole display rather than the default window bounds.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        this.screenWidth = ScreenUtils.getScreenWidth();
        this.screenHeight = ScreenUtils.getScreenHeight();
        lp.width = this.screenWidth;
        lp.height = this.screenHeight;
        window.setAttributes(lp);

        // Portrait is requested on every API level except exactly 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutId());
        // Binding must happen before readIntentExtras, which writes into etName, tvGrade and
        // tvBirth.
        unbinder = ButterKnife.bind(this);

        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        // Null checks cover an onCreate that ended before binding or readIntentExtras ran.
        // Disposing cancels a pending grade or submit request so its callbacks do not touch views
        // after they are unbound.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Validates in a fixed order (name, grade, birthday), shows a toast and stops at the first
     * failure, and only then sends a SubmitBody. For example, a 2-character name passes, but a
     * 15-character name is rejected before grade is checked. Length counts Java chars of the text
     * the caller has already trimmed.
     */
    private void submitInfo(String stuName, String grade, long birthday) {
        if (StringUtils2.isEmpty(stuName) || stuName.length() < 2 || stuName.length() > 14) {
            ToastUtils.showShort("姓名输入不正确，2-14位中英文");
            return;
        }
        // grade is the grade code, not the label; it stays empty when no code came from the intent
        // and none was picked.
        if (StringUtils2.isEmpty(grade)) {
            ToastUtils.showShort("请选择年级信息");
            return;
        }
        if (birthday == 0) {
            ToastUtils.showShort("请选择生日信息");
            return;
        }

        SubmitBody submitBody = new SubmitBody(stuName, grade, birthday);
        // The subscription is held in compositeDisposable so that onDestroy cancels it; the
        // loading dialog appears as soon as the request is subscribed.
        compositeDisposable.add(
                apiService.confirmSupplyGrade(submitBody)
                        .compose(SchedulersHelper.applySchedulers())
                        .doOnSubscribe(this::showLoadingOnSubmit)
                        .subscribeWith(
                                new ResponseObserver<Object>() {
                                    @Override
                                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                        hideLoading();
                                        ToastUtils.showShort(e.getMessage());
                                    }

                                    @Override
                                    protected void onSuccess(Object o) {
                                        // Loading is hidden before finish, and the event is posted
                                        // after finish is requested so that subscribers learn the
                                        // information changed.
                                        hideLoading();
                                        ToastUtils.showShort("完善成功");
                                        finish();
                                        overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
                                        EventBusUtils.postEvent(new CompleteInformationEvent());

                                    }
                                }));
    }

    /**
     * Converts epoch milliseconds to a Calendar in the device's default time zone before
     * formatting, so the shown day follows local time.
     */
    private String formatTime(long timeStamp) {
        Date date = new Date(timeStamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return formatCalendar(calendar);
    }

    /**
     * Formats as year-month-day with the month and day padded to two digits. Calendar.MONTH is
     * zero-based, hence the +1: a MONTH of 2 and a DATE of 7 become "03" and "07", giving
     * "<year>-03-07". The year is not padded.
     */
    private String formatCalendar(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DATE);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(calendar.get(Calendar.YEAR) + "-");
        if (month < 10) {
            stringBuilder.append("0");
            stringBuilder.append(month);
            stringBuilder.append("-");
        } else {
            stringBuilder.append(month);
            stringBuilder.append("-");
        }

        if (dayOfMonth < 10) {
            stringBuilder.append("0");
            stringBuilder.append(dayOfMonth);
        } else {
            stringBuilder.append(dayOfMonth);
        }
        return stringBuilder.toString();
    }

    private void loadGrades() {
        // After one successful load, taps reuse the cached labels without calling the server. A
        // failed load leaves the lists empty, so the next tap fetches again.
        if (gradeLabels != null && gradeLabels.size() > 0) {
            showGradePicker(gradeLabels);
        } else {
            compositeDisposable.add(apiService.getGradeSubjectDicts()
                    .compose(SchedulersHelper.applySchedulers())
                    .doOnSubscribe(this::showLoadingOnLoadGrades)
                    .subscribeWith(new ResponseObserver<List<GradeSubjectDict>>() {
                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // Failure only removes the loading dialog; no message is shown and the
                            // picker stays closed.
                            hideLoading();
                        }

                        @Override
                        protected void onSuccess(List<GradeSubjectDict> gradeSubjectDicts) throws Exception {
                            hideLoading();
                            // The lists are replaced, not appended to, so a reload cannot
                            // duplicate grades.
                            gradeSubjects.clear();
                            gradeSubjects.addAll(gradeSubjectDicts);
                            gradeLabels.clear();
                            for (GradeSubjectDict dict : gradeSubjects) {
                                gradeLabels.add(dict.getLabel());
                            }
                            showGradePicker(gradeLabels);
                        }
                    })
            );
        }
    }

    /**
     * Creates compositeDisposable, so this must run before loadGrades or submitInfo can be
     * triggered. Missing extras give null strings and a birthday of 0.
     */
    private void readIntentExtras() {
        compositeDisposable = new CompositeDisposable();
        Intent intent = getIntent();
        stuName = intent.getStringExtra("complete_information_name");
        String grade = intent.getStringExtra("complete_information_grade");
        gradeCode = intent.getStringExtra("complete_information_grade_code");
        birthday = intent.getLongExtra("complete_information_birthdy", 0);

        if (!StringUtils2.isEmpty(stuName)) {
            etName.setText(stuName);
        }
        // The label is shown only when both label and code are present, but gradeCode keeps the
        // extra's value either way, and that value is what confirm submits.
        if (!StringUtils2.isEmpty(grade) && !StringUtils2.isEmpty(gradeCode)) {
            tvGrade.setText(grade);
        }
        if (birthday != 0){
            tvBirth.setText(formatTime(birthday));
        }
    }

    /**
     * Adapter matching doOnSubscribe's Consumer signature; the Disposable argument is ignored.
     */
    private void showLoadingOnSubmit(io.reactivex.disposables.Disposable disposable) throws Exception {
        showLoading();
    }

    private void showLoadingOnLoadGrades(io.reactivex.disposables.Disposable disposable) throws Exception {
        showLoading();
    }

    /**
     * Stores the picked date's milliseconds as birthday and shows it through formatCalendar.
     */
    private void onBirthSelected(Date date, View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        this.birthday = date.getTime();
        tvBirth.setText(formatCalendar(calendar));
    }


    /**
     * Only firstIndex is used because the picker is given a single list; the other indexes are
     * ignored. The method does nothing if tvGrade is unbound or no labels are loaded.
     */
    private void onGradeSelected(int firstIndex, int secondIndex, int thirdIndex, View v) {
        if (tvGrade != null && gradeLabels != null && gradeLabels.size() > 0) {
            gradeIndex = firstIndex;
            tvGrade.setText(gradeLabels.get(gradeIndex));
            if ( gradeSubjects != null && gradeSubjects.size() > 0){
                gradeCode = gradeSubjects.get(gradeIndex).getCode();
            }
        }
    }



    /**
     * The builder, the default selection and the allowed range are set up once, on first show.
     * Calendar months are zero-based, so 0 is January and 11 is December. The isShowing check
     * stops a second tap from showing the picker twice.
     */
    private void showBirthPicker() {
        if (timePicker == null) {
            com.bigkoo.pickerview.builder.TimePickerBuilder builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, this::onBirthSelected);

            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(2010, 0, 1);

            Calendar startDate = Calendar.getInstance();
            startDate.set(2000, 0, 1);

            Calendar endDate = Calendar.getInstance();
            endDate.set(2049, 11, 31);
            timePicker = DatePickerHelper.buildDatePickerYmd(builder,selectedDate,startDate,endDate);
        }
        if (!timePicker.isShowing()) {
            timePicker.show();
        }
    }

    /**
     * The picker is built once inside the container view, but setPicker runs on every call with
     * the current labels; nothing is shown when the list is empty.
     */
    private void showGradePicker(List<String> gradeLabels) {
        if (optionsPicker == null) {
            OptionsPickerBuilder builder = new OptionsPickerBuilder(this, this::onGradeSelected);
            optionsPicker = DatePickerHelper.buildPickerInContainer(builder, container);
        }
        if (gradeLabels != null && gradeLabels.size() > 0) {
            optionsPicker.setPicker(gradeLabels);
            optionsPicker.show();
        }
    }

    @OnClick({R.id.clGrade, org.cocos2d.demo.R.id.confirmBtn, com.airclass.children.parents.am.R.id.dialog_close, R.id.clBirth})
    public void onViewClicked(View v) {
        // Routes all four bound click targets by view id.
        switch (v.getId()) {
            case R.id.clGrade:
                loadGrades();
                break;
            case R.id.clBirth:
                showBirthPicker();
                break;
            case org.cocos2d.demo.R.id.confirmBtn:
                // close any open picker before submitting
                if (optionsPicker != null) {
                    if (optionsPicker.isShowing()) {
                        optionsPicker.dismiss();
                    }
                }
                if (timePicker != null){
                    if (timePicker.isShowing()){
                        timePicker.dismiss();
                    }
                }
                // The name is trimmed first, so leading and trailing spaces do not count toward
                // the 2–14 limit.
                submitInfo(etName.getText().toString().trim(), gradeCode, birthday);

                break;
            case com.airclass.children.parents.am.R.id.dialog_close:
                // Close dismisses the grade picker and leaves with the same transition used after
                // a successful submit, without sending anything.
                if (optionsPicker != null) {
                    optionsPicker.dismiss();
                }
                finish();
                overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
                break;
        }
    }

    /**
     * The loading dialog is created once and shared by the grade load and the submit request.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.show();
    }

    /**
     * The isShowing check makes calls after the dialog is already dismissed do nothing.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private int getLayoutId() {
        return R.layout.dialog_complete_information;
    }
}
