/*
 * Shows the test center screen, with a header title and remark above a list of test banners,
 * loaded through the presenter on every resume and on pull-to-refresh. Tapping a banner asks the
 * presenter to check the grade for that banner's subject. showGradeSubjects lets the user confirm
 * a grade, storing the choice in gradeLabel and gradeCode before calling presenter.checkGrade.
 * showCheckResult later writes those two fields into the saved user, then either opens the
 * pre-test page or lists the updated subjects. The grade fields thus carry state from the dialog
 * to the check result.
 */
package com.cyvozo.children.parents.am.modules.testcenter.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.TestCenterAdapter;
import com.cyvozo.children.parents.aidl.api.bean.CheckGradeResult;
import com.cyvozo.children.parents.aidl.api.bean.TestCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.TestCenterGradeSubjectDict;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.di.component.DaggerTestCenterComponent;
import com.cyvozo.children.parents.am.di.module.TestCenterModule;
import com.cyvozo.children.parents.am.testcenter.contract.TestCenterContract;
import com.cyvozo.children.parents.am.testcenter.presenter.TestCenterPresenter;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.util.DatePickerHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.dialog.ConfirmGradeDialog;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.widgt.CustomDialog;

import java.util.List;

import javax.inject.Inject;

public class TestCenterActivity extends BaseMvpLceActivity<ViewGroup, TestCenterBean, TestCenterContract.View, TestCenterPresenter> implements TestCenterContract.View {

    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar mToolbar;
    @BindView(com.airclass.children.parents.am.R.id.refresh_layout)
    CommonRefreshLayout mRefreshLayout;
    @BindView(com.airclass.children.parents.am.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.airclass.children.parents.am.R.id.tv_name)
    TextView tvName;
    @BindView(com.airclass.children.parents.am.R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;

    /**
     * Supplied by the Dagger component in initInjector; initListener and initViews dereference it,
     * so injection has to happen first.
     */
    @Inject
    TestCenterAdapter adapter;

    /**
     * Set only when the grade dialog is confirmed, and read by saveGradeInfo; while either value
     * is empty, nothing is saved.
     */
    private String gradeLabel;
    private String gradeCode;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_test_center;
    }

    @Override
    public void initData() {
        setStatusBar(true, getResources().getColor(R.color.color_7390FF));
    }

    @Override
    public void initInjector() {
        // Builds the test center component on top of the application-wide component and fills the
        // @Inject fields of this activity.
        DaggerTestCenterComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).testCenterModule(new TestCenterModule()).build().inject(this);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        // Pull-to-refresh reloads with pullToRefresh true; showContent or showError then stop the
        // refresh indicator.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Reads the subject by position from the injected adapter's list, not from the listener's
        // adapter argument.
        String subject = this.adapter.getData().get(position).getSubjectCode();
        //检测年级科目
        presenter.checkGradeBySubject(subject);

    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void initViews() {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Stops the spinner on failure too; the null check covers calls made after unbind has
        // cleared the view fields.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, for example after the pre-test web page closes,
        // so the list reflects the latest state; it is a plain load, not a pull-to-refresh.
        loadData(false);
    }

    @Override
    public void showContent() {
        super.showContent();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadTestCenter(pullToRefresh);
    }

    @Override
    public void setData(TestCenterBean testCenterBean) {
        // A null bean changes nothing; a missing header leaves the texts as they were, while the
        // banners still replace the adapter's data.
        if (testCenterBean != null) {

            if (testCenterBean.getHeader() != null) {
                tvName.setText(testCenterBean.getHeader().getTitle());
                tvDes.setText(testCenterBean.getHeader().getRemarks());
            }
            adapter.setNewData(testCenterBean.getBanners());
        }

    }

    @Override
    public void showCheckResult(CheckGradeResult checkStatusAndPreviewUrl) {
        // Saving first means the confirmed grade is persisted whichever branch runs, even when
        // neither a URL nor subjects come back.
        saveGradeInfo();
        // A pre-test URL takes priority: the list is reloaded and the web page opened.
        if (!TextUtils.isEmpty(checkStatusAndPreviewUrl.getPreTestUrl())) {
            toast("年级确认成功");
            loadData(true);
            showPreTest(checkStatusAndPreviewUrl.getPreTestUrl());
        } else if (checkStatusAndPreviewUrl.getSubjects() != null && checkStatusAndPreviewUrl.getSubjects().size() > 0) {
            StringBuilder builder = new StringBuilder();
            // Example: subjects labelled A and B build the text 《A》《B》, which is inserted into the
            // dialog message.
            for (TestCenterGradeSubjectDict dict : checkStatusAndPreviewUrl.getSubjects()) {
                builder.append(String.format("《%s》", dict.getLabel()));
            }
            CustomDialog dialog = new CustomDialog(this, "年级确认成功", String.format("新的年级下仅有%s学科入学测评的题目已更新，开始测评吧", builder.toString()), "知道啦", null) {
                @Override
                public void onClick(View v) {
                    v.getId();
                    super.onClick(v);
                }

                @Override
                public void dismiss() {
                    // Reloading on dismiss refreshes the list however the dialog is closed.
                    TestCenterActivity.this.loadData(true);
                    super.dismiss();
                }
            };
            dialog.show();

        }
    }

    public void saveGradeInfo() {
        // Both values must be non-empty; the current user is then fetched, updated and saved back.
        if (!TextUtils.isEmpty(gradeLabel) && !TextUtils.isEmpty(gradeCode)) {
            UserInfo info = UserInfoHelper.getCurrentUser();
            info.setStuGrade(gradeLabel);
            info.setGradeCode(gradeCode);
            UserInfoHelper.saveUserInfo(info);
        }
    }

    @Override
    public void showGradeSubjects(List<TestCenterGradeSubjectDict> gradeSubjects, String subject) {
        ConfirmGradeDialog dialog = new ConfirmGradeDialog(this) {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.et_select_grade) {
                    showGradePicker(this, gradeSubjects);
                } else if (id == R.id.textViewPositive) {
                    // The confirm button needs text in the grade field; otherwise only a prompt is
                    // shown and checkGrade is not called.
                    if (TextUtils.isEmpty(etGrade.getText().toString())) {
                        TestCenterActivity.this.toast("请选择年级");
                    } else {
                        // A grade picked in the wheel takes priority; with none picked, the
                        // current user's stored grade is reused, so saving later writes the same
                        // values back.
                        if (getSelectedGrade() != null) {
                            gradeLabel = getSelectedGrade().getLabel();
                            gradeCode = getSelectedGrade().getCode();
                        } else {
                            gradeLabel = UserInfoHelper.getCurrentUser().getStuGrade();
                            gradeCode = UserInfoHelper.getCurrentUser().getGradeCode();
                        }
                        presenter.checkGrade(gradeCode, subject);
                        dismiss();
                    }
                }
                // The dialog's own handling runs after this for every clicked view.
                super.onClick(v);
            }
        };
        dialog.show();
    }

    public void showGradePicker(ConfirmGradeDialog dialog, List<TestCenterGradeSubjectDict> optionsItems) {
        OptionsPickerView<TestCenterGradeSubjectDict> wheelOptions = DatePickerHelper.applyDefaultStyle(new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // options1 is the index of the chosen row in optionsItems, and that row is handed to
            // the dialog as its selected grade.
            dialog.setSelectedGrade(optionsItems.get(options1));
        }), true)
                .build();

        wheelOptions.setPicker(optionsItems);
        Dialog pickerDialog = wheelOptions.getDialog();
        if (pickerDialog != null) {
            // Stretches the picker container to the full screen width, anchored at the bottom with
            // no side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            wheelOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = pickerDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // Dims the content behind the picker by 30 percent.
                dialogWindow.setDimAmount(0.3f);
            }
        }
        wheelOptions.show();
    }

    @Override
    public void showPreTest(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", url);
        bundle.putInt("in_page", 10);
        bundle.putInt("in_page_select_class", 1);
        // Opens the web page with the URL under linkUrl plus two integer extras, using a
        // navigation mode that allows going back.
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }
}
