package com.cyvozo.children.parents.am.modules.main.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.event.MessageChangeEvent;
import com.cyvozo.children.parents.am.event.MineRefreshEvent;
import com.cyvozo.children.parents.am.util.MessageHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.messageCount1)
    TextView messageCount1;
    @BindView(R.id.messageCount2)
    TextView messageCount2;
    @BindView(R.id.messageCount3)
    TextView messageCount3;
    @BindView(R.id.messageCount4)
    TextView messageCount4;

    @BindView(R.id.courseMessage)
    ConstraintLayout courseMessage;
    @BindView(R.id.courseEvaluate)
    ConstraintLayout courseEvaluate;
    @BindView(R.id.activityNotice)
    ConstraintLayout activityNotice;
    @BindView(R.id.systemNotice)
    ConstraintLayout systemNotice;

    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;

    /**
     * Counts 1 to 4 match event and detail types 0 to 3, in the same order.
     */
    private int unreadCount1 = 0; //上课通知未读数
    private int unreadCount2 = 0; //课程评价未读数
    private int unreadCount3 = 0; //活动通知未读数
    private int unreadCount4 = 0; //系统通知未读数

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_message;
    }

    @Override
    public void initData() {
        // A missing extras bundle or a missing key leaves the count at 0.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            unreadCount1 = bundle.getInt("count1", 0);
            unreadCount2 = bundle.getInt("count2", 0);
            unreadCount3 = bundle.getInt("count3", 0);
            unreadCount4 = bundle.getInt("count4", 0);
        }

        MessageHelper.setBadgeCount(messageCount1, unreadCount1);
        MessageHelper.setBadgeCount(messageCount2, unreadCount2);
        MessageHelper.setBadgeCount(messageCount3, unreadCount3);
        MessageHelper.setBadgeCount(messageCount4, unreadCount4);
    }

    /**
     * Must stay true, or onMessageChanged never receives events.
     */
    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        // Logged-out users keep only the activity notices entry.
        if (!UserInfoHelper.isLoggedIn()) {
            courseMessage.setVisibility(View.GONE);
            courseEvaluate.setVisibility(View.GONE);
            systemNotice.setVisibility(View.GONE);
        }


        //左键退出页面并通知刷新
        toolbar.setLeftClickListener(this::onLeftClick);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key and toolbar back both go through exitWithRefresh, so the home and mine pages
        // are always asked to refresh.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithRefresh();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出页面并且通知首页和我的页面刷新
     */
    private void exitWithRefresh() {
        EventBusUtils.postEvent(new HomeRefreshEvent(true));
        EventBusUtils.postEvent(new MineRefreshEvent(true));
        back2Pre();
    }

    private void onLeftClick(View v) {
        exitWithRefresh();
    }


    @OnClick({R.id.courseMessage, R.id.courseEvaluate, R.id.activityNotice, R.id.systemNotice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.courseMessage:
                AnalyticsUtils.onEvent(this, "my_xiaoxi_kechengxiaoxi");
                // Detail types 0, 1 and 3 match the count slots. Activity notices open a separate
                // list screen instead.
                goToMessageDetail(MessageDetailActivity.TYPE_COURSE_MESSAGE);
                break;
            case R.id.courseEvaluate:
                AnalyticsUtils.onEvent(this, "my_xiaoxi_kechengpingjia");
                goToMessageDetail(MessageDetailActivity.TYPE_COURSE_EVALUATE);
                break;
            case R.id.activityNotice:
                AnalyticsUtils.onEvent(this, "my_xiaoxi_huodongtongzhi");
                goToMessageList();
                break;
            case R.id.systemNotice:
                AnalyticsUtils.onEvent(this, "shop_notice_entrance");
                goToMessageDetail(MessageDetailActivity.TYPE_SYSTEM_NOTICE);
                break;
        }
    }

    private void goToMessageList() {
        Bundle bundle = new Bundle();
        go2Next(ActivityMessageActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    private void goToMessageDetail(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        go2Next(MessageDetailActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    /**
     * Runs on the main thread because it updates badge views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChanged(MessageChangeEvent event) {
        if (event == null) return;
        switch (event.getType()) {
            case 0:
                // Only an event marked as checked lowers a count. An unchecked event or a type
                // outside 0 to 3 changes nothing.
                if (event.isChecked()) {
                    --unreadCount1;
                    MessageHelper.setBadgeCount(messageCount1, unreadCount1);
                }
                break;
            case 1:
                if (event.isChecked()) {
                    --unreadCount2;
                    MessageHelper.setBadgeCount(messageCount2, unreadCount2);
                }
                break;
            case 2:
                if (event.isChecked()) {
                    --unreadCount3;
                    MessageHelper.setBadgeCount(messageCount3, unreadCount3);
                }
                break;
            case 3:
                if (event.isChecked()) {
                    --unreadCount4;
                    MessageHelper.setBadgeCount(messageCount4, unreadCount4);
                }
                break;
        }
    }
}
