/*
 * Drives the native toolbar and dialogs around an H5 preschool evaluation page, talking to the
 * page by loading javascript: URLs. updateHeaderButtons switches the toolbar between the question
 * view, with an answer-card button on the right, and the answer-card view, whose left close icon
 * hides the card again. Exit is guarded by two flags: once enableSubmit sets submitReady, back
 * shows a confirm dialog until setTestFinished(true) is called. showSubmitConfirm lists every
 * question's completion state in a grid. Tapping a cell jumps the page to that question, and
 * confirming calls submitPreschoolEvaluation. release drops the adapter, web view and activity,
 * and the methods that null-check those fields then skip their work.
 */
package com.cyvozo.children.parents.am.webpage.helper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassFilterActivity;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.zenvevio.lib.zml.BridgeWebView;

import java.util.List;

import org.cocos2d.demo.R;
import org.json.JSONObject;

public class PreschoolEvaluationBridge {

    private WebPageActivity activity;
    /**
     * Submit dialog, kept so that a call made while it is showing updates it instead of opening a
     * second one.
     */
    CustomDialog dialog;
    private BridgeWebView webView;
    /**
     * Reused across submit dialogs, though each call inflates a fresh list view for it.
     */
    private TopicNumAdapter topicAdapter;
    /**
     * Comes from the "in_page_select_class" extra and is passed into the bean that opens class
     * selection.
     */
    private int fromSelectClass;
    /**
     * Together with submitReady, decides whether back needs confirmation: true stops the guard.
     */
    private boolean testFinished;
    /**
     * Set once by enableSubmit and never reset here.
     */
    private boolean submitReady;

    public PreschoolEvaluationBridge(BridgeWebView webView, WebPageActivity activity) {
        this.webView = webView;
        this.activity = activity;
        Intent intent = activity.getIntent();
        if (intent != null) {
            // Both extras default to 0 when absent.
            initPageArgs(intent.getIntExtra("in_page", 0), intent.getIntExtra("in_page_select_class", 0));
        }
    }

    /**
     * 退出题卡页
     */
    public void refreshAnswerCard() {
        if (webView != null) {
            // Restores the question-view toolbar with the answer-card button.
            updateHeaderButtons(true);
        }
    }

    public void enableSubmit() {
        this.submitReady = true;
    }

    public boolean isExitBlocked() {
        // Blocked only while submitReady is true and testFinished is false, for example after
        // enableSubmit but before setTestFinished(true).
        return !testFinished && submitReady;
    }

    public void showExitConfirm() {
        CustomDialog exitDialog = new CustomDialog(activity) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The cancel button, labelled "确认退出", finishes the activity, and every button also
                // gets the base dialog handling.
                if (v.getId() == R.id.cancelBtn && PreschoolEvaluationBridge.this.activity != null) {
                    PreschoolEvaluationBridge.this.activity.finish();
                }
            }
        };
        exitDialog.setTitle("你当前测试还未完成，确认退出吗？");
        exitDialog.setCancelBtnText("确认退出");
        exitDialog.setPositiveBtnText("继续测评");
        exitDialog.show();
    }

    /**
     * 点击右上角打开答题卡
     *
     * @param view
     */
    private void onAnswerCardCloseClicked(View view) {
        // Right button of the question view: false loads
        // toggleAnswerSheetPreschoolEvaluation(true) and switches the toolbar to the answer-card
        // layout.
        updateHeaderButtons(false);
    }

    /**
     * @param incompleteNum
     * @param completeStatus true代表 题已经完成
     */
    public void showSubmitConfirm(final int incompleteNum, final List<Boolean> completeStatus) {
        // With a null or empty status list no dialog is shown.
        if (completeStatus == null || completeStatus.size() == 0) {
            return;
        }
        // A new dialog is built only when none exists or the previous one is hidden.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new CustomDialog(activity) {
                @Override
                public void onClick(View v) {
                    //提交测试
                    if (v.getId() == R.id.confirmBtn && PreschoolEvaluationBridge.this.webView != null) {
                        // The submit script is loaded before the base click handling runs.
                        PreschoolEvaluationBridge.this.webView.loadUrl("javascript:submitPreschoolEvaluation()");
                    }
                    super.onClick(v);
                }

                @Override
                public int getDialogWidth() {
                    return 36;
                }
            };
        }
        // The count shown is size minus incompleteNum: 10 questions with incompleteNum 3 shows 7.
        dialog.setTitle(String.format("还有%s道题未完成哦，确认提交测 评吗？", String.valueOf(completeStatus.size() - incompleteNum)));
        dialog.setPositiveBtnText(com.cyvozo.children.parents.am.R.string.confirm_submit);


        View inflate = View.inflate(activity, com.cyvozo.children.parents.am.R.layout.dialog_submit_test_topic, null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(com.airclass.children.parents.am.R.id.recycler_view);
        if (topicAdapter == null) {
            topicAdapter = new TopicNumAdapter();
        }
        // Each Boolean becomes one numbered cell, in list order.
        topicAdapter.replaceData(completeStatus);
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (webView != null && dialog != null) {
                // Position is zero-based, so tapping the third cell loads
                // goToCurrentSubjectPreschoolEvaluation(2) and then returns to the question
                // toolbar.
                String url = String.format("javascript:goToCurrentSubjectPreschoolEvaluation(%d)", position);
                webView.loadUrl(url);
                updateHeaderButtons(true);
                dialog.dismiss();
            }
        });
        dialog.setContentLayout(inflate);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 获取答题卡切换回来
     *
     * @param view
     */
    private void onAnswerCardToggleClicked(View view) {
        if (webView != null) {
            // Left icon in the card view hides the card and restores the question toolbar.
            webView.loadUrl("javascript:toggleAnswerSheetPreschoolEvaluation(false)");
            updateHeaderButtons(true);
        }

    }


    /**
     * 返回按钮
     *
     * @param view
     */
    private void onBackClicked(View view) {
        // Back asks first while the test is blocked, otherwise it finishes straight away.
        if (isExitBlocked()) {
            showExitConfirm();
        } else if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 更新Header按钮
     */
    public void updateHeaderButtons(boolean isShowCardBtn) {
        // Does nothing unless the web view, activity and toolbar are all present.
        if (webView != null && activity != null && activity.getToolbar() != null) {
            if (isShowCardBtn) {
                activity.getToolbar().setRightText("答题卡");
                activity.getToolbar().setLeftIcon(com.cyvozo.children.parents.am.R.drawable.icon_homework_back, 0);
                activity.getToolbar().setRightClickListener(this::onAnswerCardCloseClicked);
                activity.getToolbar().setLeftClickListener(this::onBackClicked);
            } else {
                // The page is told to show the card before the toolbar switches to the close icon
                // and the " 答题卡" title.
                webView.loadUrl("javascript:toggleAnswerSheetPreschoolEvaluation(true)");
                activity.getToolbar().setLeftIcon(com.cyvozo.children.parents.am.R.drawable.icon_test_card_close, 0);
                activity.setTitleText(" 答题卡");
                // The right button is emptied through runOnUiThread, which runs at once on the UI
                // thread and posts otherwise.
                postResetRightAction();
                activity.getToolbar().setLeftClickListener(this::onAnswerCardToggleClicked);
            }
        }
    }

    public void postResetRightAction() {
        if (activity != null) {
            activity.runOnUiThread(this::resetRightAction);
        }
    }

    private void resetRightAction() {
        if (activity != null && activity.getToolbar() != null) {
            activity.getToolbar().setRightText("");
            activity.getToolbar().setRightClickListener(null);
        }
    }


    public void initPageArgs(int page, int isFromSelectClass) {
        this.fromSelectClass = isFromSelectClass;
        // view tag key holding the in-page index
        webView.setTag(1938980201, page);
    }

    /**
     * Shows each question's number and colours the cell by its completion flag.
     */
    class TopicNumAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {
        public TopicNumAdapter() {
            super(com.cyvozo.children.parents.am.R.layout.recycler_dialog_test_topic_complete_num);
        }

        @Override
        protected void convert(BaseViewHolder helper, Boolean item) {
            int layoutPosition = helper.getLayoutPosition();
            // Cells are numbered from 1, one past the layout position.
            helper.setText(com.airclass.children.parents.am.R.id.tv_num, String.valueOf(layoutPosition + 1));
            View tv_num = helper.getView(com.airclass.children.parents.am.R.id.tv_num);
            int res;
            // A null flag is drawn as incomplete.
            if (item != null && item) {
                res = (com.cyvozo.children.parents.am.R.drawable.shape_test_topic_select);
            } else {
                res = (com.cyvozo.children.parents.am.R.drawable.shape_test_topic_normal);
            }
            tv_num.setBackgroundResource(res);
        }
    }

    public void release() {
        if (topicAdapter != null) {
            // Clears the adapter's data list before the reference is dropped.
            topicAdapter.getData().clear();
            topicAdapter = null;
        }
        if (webView != null) {
            webView = null;
        }
        activity = null;

    }

    public void setTestFinished(boolean testFinished) {
        // The right toolbar action is cleared whichever value is passed.
        postResetRightAction();
        this.testFinished = testFinished;
    }

    /**
     * 解析 从课时列表到选择班级页 中所需的参数
     *
     * @param jsonString
     */
    public void onSelectClassRequest(final String jsonString) {
        // An empty string is ignored, and JSON errors are printed and swallowed.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String courseCode = jsonObject.optString("courseCode");
                String title = jsonObject.optString("title");
                // A missing "pay" reads as false and leads to the contact-teacher dialog.
                boolean pay = jsonObject.optBoolean("pay");
                if (activity != null) {
                    if (pay) {
                        ClassCenterBean.UnSelectedBannersBean unSelectedBannersBean = new ClassCenterBean.UnSelectedBannersBean(courseCode
                                , TextUtils.isEmpty(title) ? "" : String.format("【%s】选班", title)
                                , fromSelectClass);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("unSelectedBean", unSelectedBannersBean);
                        activity.go2Next(ClassFilterActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
                    } else {
                        CustomDialog dialog = new CustomDialog(activity) {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.confirmBtn) {
                                    PreschoolEvaluationBridge.this.activity.go2Next(FeedbackActivity.class);
                                }
                                super.onClick(v);
                            }
                        };
                        dialog.setTitle("您尚未购买任何课时包，暂不能选班，请联系你的专属老师进行咨询");
                        dialog.setPositiveBtnText("联系老师");
                        dialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
