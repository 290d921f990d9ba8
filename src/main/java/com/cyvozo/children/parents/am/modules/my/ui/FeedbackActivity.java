/*
 * Customer service and feedback screen: the presenter loads a FeedbackBean, and setData shows the
 * teacher label, the free hotline text and a list of questions. Tapping a question opens
 * SolutionActivity with its answer and question, while four clickable views go through
 * onViewClicked, each also logging an analytics event. The call icon opens a dialog that is built
 * once and reused, whose button opens the dialer with the chosen number. The dialog is dismissed
 * in onDestroy.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.FeedbackAdapter;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackBean;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackInfo;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackQuestionInfo;
import com.cyvozo.children.parents.am.di.component.FeedbackComponent;
import com.cyvozo.children.parents.am.di.module.FeedbackModule;
import com.cyvozo.children.parents.am.contract3.FeedbackContract;
import com.cyvozo.children.parents.am.presenter2.FeedbackPresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.util.SupportChatLauncher;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.widgt.CustomDialog;

import javax.inject.Inject;

public class FeedbackActivity extends BaseMvpLceActivity<ViewGroup, FeedbackBean, FeedbackContract.View2, FeedbackPresenter> implements FeedbackContract.View2 {

    @BindView(R.id.imageViewHead)
    ImageView imageViewHead;
    @BindView(R.id.textViewTeacher)
    TextView textViewTeacher;
    @BindView(R.id.imageViewCall)
    ImageView imageViewCall;
    @BindView(R.id.clTeacher)
    ConstraintLayout clTeacher;
    @BindView(R.id.clSuggestions)
    ConstraintLayout clSuggestions;
    @BindView(R.id.clOnlineService)
    ConstraintLayout clOnlineService;
    @BindView(com.airclass.children.parents.am.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textViewFreeMobile)
    TextView textViewFreeMobile;

    @Inject
    FeedbackAdapter adapter;


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initInjector() {
        FeedbackComponent.newBuilder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .feedbackModule(new FeedbackModule())
                .build()
                .injectFeedbackActivity(this);

    }

    @Override
    public void initViews() {
        RecyclerViewHelper.initRecyclerView(this, recyclerView, true, adapter);
    }

    @Override
    public void initData() {
        setStatusBar(true, getResources().getColor(R.color.colorAccent));
        // false marks a first load rather than a pull-to-refresh and is passed on to the presenter
        // unchanged.
        loadData(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadFeedback(pullToRefresh);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // The adapter field is read rather than the lambda argument; a null item at this position
        // makes the tap do nothing.
        FeedbackQuestionInfo questionInfo = this.adapter.getItem(position);
        if (questionInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("answer", questionInfo.getAnswer());
            bundle.putString("quesion", questionInfo.getQuestion());
            go2Next(SolutionActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
        }
    }

    @OnClick({R.id.imageViewCall, R.id.clSuggestions, R.id.clOnlineService, R.id.textViewFreeMobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clSuggestions:
                goToProblemFeedback();
                AnalyticsUtils.onEvent(this, "my_kefuyufankui_tousujianyi");
                break;
            // The free-number label only logs an event; no dialog or dial follows.
            case R.id.textViewFreeMobile:
                AnalyticsUtils.onEvent(this, "my_kefuyufankui_kefudianhua");
                break;
            case R.id.clOnlineService:
                SupportChatLauncher.launchChat(this);
                AnalyticsUtils.onEvent(this, "my_kefuyufankui_zaixiankefu");
                break;
            case R.id.imageViewCall:
                showCallDialog();
                AnalyticsUtils.onEvent(this, "my_kefuyufankui_dianhua");
                break;
        }
    }

    private CustomDialog dialog;

    private void showCallDialog() {
        // The dialog and its button texts are set up on first use only; later calls reuse the same
        // instance.
        if (dialog == null) {
            dialog = new CustomDialog(this);
            dialog.setHideCancelButton(false);
            dialog.setPositiveBtnText("呼叫");
            dialog.setCancelBtnText("取消");
        }
        // With no feedback info yet nothing is shown, though the dialog has already been created.
        FeedbackInfo feedbackInfo = presenter.getFeedbackInfo();
        if (feedbackInfo != null) {
            // The direct number is preferred; if it is empty the free number is used, and the same
            // value becomes both the title and the number dialed.
            String mobile = StringUtils2.isEmpty(feedbackInfo.getMobile()) ? feedbackInfo.getFreeMobile() : feedbackInfo.getMobile();
            dialog.setTitle(mobile);
            // The listener is replaced on each show so it captures the current number.
            dialog.setBtnPositiveListener(v -> dialCall(mobile, v));
            dialog.show();
        }
    }

    private void dialCall(String mobile, View view) {
        dialog.dismiss();
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // any exception from startActivity, such as no app handling the intent, is caught and
            // ignored.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    public void goToProblemFeedback() {
        go2Next(ProblemFeedbackActivity.class);
    }

    @Override
    public void setData(FeedbackBean feedbackBean) {
        // feedbackInfo is used without a null check, so a non-null bean must carry it.
        if (feedbackBean != null) {
            FeedbackInfo feedbackInfo = feedbackBean.getFeedbackInfo();
            String text = feedbackInfo.getTeacherName();
            // Example: name X with type 1 shows "X老师", while type 3 shows only "X".
            if (feedbackInfo.getType() != 3) {
                text += "老师";
            }
            textViewTeacher.setText(text);
            textViewFreeMobile.setText(getString(R.string.feedback_free_mobile, feedbackInfo.getFreeMobile()));
            // setNewData replaces the whole question list rather than appending to it.
            adapter.setNewData(feedbackBean.getQuestionInfos());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity,
        // and the reference is dropped with it.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
