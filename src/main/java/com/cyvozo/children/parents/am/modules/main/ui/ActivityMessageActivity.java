/*
 * Shows the cached activity messages in a linear list and reacts when one is tapped. initViews
 * builds a MessageDetailAdapter, giving it 2 along with the item layout and an empty-state view.
 * It then fills the adapter from MessageHelper.getCachedMessages() and routes item clicks to
 * onMessageClick. That method opens the message's link and marks the message read, both through
 * MessageHelper and on the bean itself. It then redraws the list and posts a MessageChangeEvent.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.am.adapter.MessageDetailAdapter;
import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.am.event.MessageChangeEvent;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.children.parents.am.util.MessageHelper;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.CommonEmptyView;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息列表
 */

public class ActivityMessageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MessageDetailAdapter adapter;

    /**
     * Starts empty and is replaced in initViews by the cached list, which is the same list given
     * to the adapter.
     */
    private List<MessageDetailBean> messages = new ArrayList<>();

    /**
     * index is used straight into messages, so this relies on the adapter showing messages in the
     * same order as this list.
     */
    private void onMessageClick(BaseQuickAdapter adapter1, View view, int index) {
        openMessageLink(messages.get(index));
        MessageHelper.markMessageChecked(messages.get(index).getId());
        messages.get(index).setChecked(true);
        // Passes the same list back in so the row redraws with its new checked state.
        adapter1.setNewData(messages);
        // Posted only after the local bean and MessageHelper are updated.
        EventBusUtils.postEvent(new MessageChangeEvent(2, true));
    }

    // 打开消息中的链接
    public void openMessageLink(MessageDetailBean message) {
        // A message with a null or empty link does nothing when tapped.
        if (!TextUtils.isEmpty(message.getLink())) {
            Bundle args = null;
            // args stays null unless a mini program id is present, and DeepLinkRouter.route then
            // receives a null bundle.
            if (!TextUtils.isEmpty(message.getMiniProgramId())) {
                args = new Bundle();
                args.putString("mini_program_id", message.getMiniProgramId());
            }
            DeepLinkRouter.route(this, message.getLink(), message.getTitle(), args);
        }
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_message_activity;
    }

    @Override
    public void initViews() {
        adapter = new MessageDetailAdapter(com.cyvozo.children.parents.aidl.R.layout.item_message_activity, 2);
        String msgString = getString(com.cyvozo.children.parents.aidl.R.string.no_activity_message);
        CommonEmptyView emptyView = new CommonEmptyView(this, msgString,
                com.cyvozo.children.parents.aidl.R.drawable.pic_message_nothing);
        adapter.setEmptyView(emptyView);

        RecyclerViewHelper.initLinear(this, recyclerView, false, adapter);

        // Replaces the initial empty list, so clicks and the adapter share this one list.
        messages = MessageHelper.getCachedMessages();
        adapter.setNewData(messages);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // 消息点击事件
            onMessageClick(adapter1,view,position);
        });
    }

    /**
     * Left empty because initViews already loads the cached messages.
     */
    @Override
    public void initData() {

    }
}
