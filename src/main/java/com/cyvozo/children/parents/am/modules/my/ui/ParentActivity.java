/*
 * Shows the parent's name, education and job, and lets the user change them through a presenter.
 * initData asks the presenter to load the data. Results arrive through the View2 callbacks
 * implemented here, which fill the three TextViews via setTextIfPresent. Tapping the education or
 * job row asks the presenter for choices; setEducation or setJob then opens a picker, and the
 * picked index goes back to the presenter. The name is edited in UserNameActivity, and its result
 * is handed to the presenter in onActivityResult.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.ParentBean;
import com.cyvozo.children.parents.am.di.component.ParentComponentImpl;
import com.cyvozo.children.parents.am.contract3.ParentContract;
import com.cyvozo.children.parents.am.presenter2.ParentInfoPresenter;
import com.cyvozo.children.parents.am.util.DatePickerHelper;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

import java.util.List;

/**
 * 家长信息
 */

public class ParentActivity extends BaseMvpActivity<ParentContract.View2, ParentInfoPresenter> implements ParentContract.View2 {

    /**
     * Filled by ParentActivity_ViewBinding; these fields are null again after it unbinds.
     */
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.education)
    TextView education;
    @BindView(R.id.job)
    TextView job;
    /**
     * ARGB colour (opaque, red, green and blue all 0x33), applied only when a non-empty value is
     * shown. Rows with no value keep the colour set in the layout.
     */
    private int valueTextColor = 0xff333333;

    /**
     * Request code for UserNameActivity; onActivityResult matches on it to recognise the returned
     * name.
     */
    public static final int REQUEST_NAME = 0;
    /**
     * Both pickers are created on first use and then reused. Each has its own callback, so
     * education and job choices go to different presenter methods.
     */
    private OptionsPickerView optionPicker;
    private OptionsPickerView secondOptionPicker;


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_parent;
    }

    @Override
    public void initInjector() {
        ParentComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this);
    }

    @Override
    public void initData() {
        presenter.loadParent();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void updateEducation(String edu) {

        setTextIfPresent(education, edu);
    }

    /**
     * Only the first-column index is used because each picker is given a single list; option2,
     * option3 and v are ignored.
     */
    private void onOptionSelected(int option1, int option2, int option3, View v) {
        presenter.selectEducation(option1);
    }

    @Override
    public void setEducation(List<String> list) {
        if (optionPicker == null) {
            optionPicker = DatePickerHelper.buildDialogPicker(new OptionsPickerBuilder(this, this::onOptionSelected));
        }
        // The list is set again on every call, so a reused picker always shows the latest options
        // from the presenter.
        optionPicker.setPicker(list);
        optionPicker.show();
    }

    @Override
    public void setJob(List<String> list) {
        if (secondOptionPicker == null) {
            secondOptionPicker = DatePickerHelper.buildDialogPicker(new OptionsPickerBuilder(this, this::onSecondOptionSelected));
        }
        secondOptionPicker.setPicker(list);
        secondOptionPicker.show();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", and then nothing changes. For example,
     * updateJob("") keeps the previous job text and colour instead of clearing them.
     */
    public void setTextIfPresent(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setTextColor(valueTextColor);
        }
    }

    private void onSecondOptionSelected(int option1, int option2, int option3, View v) {
        presenter.selectJob(option1);
    }

    @OnClick({R.id.item_education, R.id.item_job, R.id.item_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_education:
                presenter.showEducation();
                break;
            case R.id.item_job:
                presenter.showJob();
                break;
            case R.id.item_name:
                presenter.showParentName();
                break;
            default:
        }
    }

    @Override
    public void showParent(ParentBean bean) {
        // getParentsInfo() is dereferenced three times without a check, so a bean whose parents
        // info is null throws NullPointerException here.
        setTextIfPresent(name, bean.getParentsInfo().getName());
        setTextIfPresent(education, bean.getParentsInfo().getEducation());
        setTextIfPresent(job, bean.getParentsInfo().getJob());
    }

    @Override
    public void updateJob(String job) {

        setTextIfPresent(this.job, job);

    }

    @Override
    public void setName(String name) {
        setTextIfPresent(this.name, name);
    }

    @Override
    public void setParentName(String name) {
        // The current name goes to UserNameActivity under "name", along with a "type" of 2, and is
        // opened for a result with REQUEST_NAME.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("type", 2);
        go2Next(UserNameActivity.class, NavigationMode.FOR_RESULT.setBundle(bundle).setRequestCode(REQUEST_NAME));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The presenter is called only for RESULT_OK, REQUEST_NAME and non-null data. The "name"
        // extra itself may still be null and is passed on unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NAME:
                    if (data != null) {
                        String name = data.getStringExtra("name");
                        presenter.updateParentName(name);
                    }
                    break;
                default:
            }
        }
    }
}
