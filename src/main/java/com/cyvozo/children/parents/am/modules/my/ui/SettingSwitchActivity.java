/*
 * Shows and edits four message-notification switches whose labels, on/off states and codes come
 * from the presenter. When the list loads, each item is matched to a row by its code (APP, WECHAT,
 * SMS or VOICE), which fills the label, sets the switch and tags it with the code. A later toggle
 * sets the flag on every item whose code equals the switch's tag, then saves the whole list. The
 * dataLoaded flag keeps the switch changes made while applying loaded data from being saved back.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.MessageSwitchBean;
import com.cyvozo.children.parents.am.contract3.MessageSwitchContract;
import com.cyvozo.children.parents.am.presenter2.MessageSwitchPresenter;
import com.cyvozo.children.parents.am.di.component.SettingSwitchComponent;
import com.cyvozo.children.parents.am.di.module.InteractorBindingModule;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;

import java.util.List;

public class SettingSwitchActivity extends BaseMvpActivity<MessageSwitchContract.View2, MessageSwitchPresenter> implements MessageSwitchContract.View2, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_app_msg)
    TextView tvAppMsg;
    @BindView(R.id.tv_wx_msg)
    TextView tvWxMsg;
    @BindView(R.id.tv_short_msg)
    TextView tvShortMsg;
    @BindView(R.id.tv_phone_msg)
    TextView tvPhoneMsg;
    @BindView(R.id.switch_app_msg_notify)
    Switch switchAppNotify;
    @BindView(R.id.switch_wx_msg_notify)
    Switch switchWxNotify;
    @BindView(R.id.switch_short_msg_notify)
    Switch switchShortNotify;
    @BindView(R.id.switch_phone_notify)
    Switch switchPhoneNotify;
    /**
     * This is the presenter's own list, edited in place when a switch is toggled and passed back
     * whole when saving.
     */
    List<MessageSwitchBean> messageSwitches;
    /**
     * It is false while onMessageSwitchesLoaded is setting the switches and true afterwards, so
     * only user toggles lead to a save.
     */
    private boolean dataLoaded;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_setting_switch;
    }

    /**
     * Loading starts from initData, and the result arrives in onMessageSwitchesLoaded.
     */
    @Override
    public void initData() {
        presenter.loadMessageSwitches();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initInjector() {
        SettingSwitchComponent.newBuilder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .messageSwitchModule(new InteractorBindingModule())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        switchAppNotify.setOnCheckedChangeListener(this);
        switchWxNotify.setOnCheckedChangeListener(this);
        switchShortNotify.setOnCheckedChangeListener(this);
        switchPhoneNotify.setOnCheckedChangeListener(this);
    }

    /**
     * All four switches share this listener, and the switch's tag, not its id, decides which items
     * change.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // If a toggle arrives before any data is loaded, the list is requested again and nothing
        // is saved for that toggle.
        if (messageSwitches == null || messageSwitches.size() <= 0) {
            presenter.loadMessageSwitches();
            return;
        }
        switch (buttonView.getId()) {
            case R.id.switch_app_msg_notify:
            case R.id.switch_phone_notify:
            case R.id.switch_short_msg_notify:
            case R.id.switch_wx_msg_notify:
                // A switch with no tag, meaning no item with its code was loaded, is ignored.
                if (dataLoaded && buttonView.getTag() != null) {
                    for (MessageSwitchBean bean : messageSwitches) {
                        // Every item whose code matches is updated. If two items share a code,
                        // both change, and the full list is saved once.
                        if (bean.getCode() != null && bean.getCode().equals(buttonView.getTag().toString())) {
                            bean.setToggleOpenOrClose(checked);
                        }
                    }
                    presenter.saveMessageSwitches(messageSwitches);
                }
                break;
        }
    }

    /**
     * The list is stored before any switch is set, so the toggles fired below see a non-empty list
     * and reach the dataLoaded check.
     */
    @Override
    public void onMessageSwitchesLoaded(List<MessageSwitchBean> msgSwitchList) {
        messageSwitches = msgSwitchList;
        // Clearing the flag first turns the setChecked calls below into display-only updates;
        // without it, each one that changes state would save the list again.
        dataLoaded = false;
        if (msgSwitchList != null && msgSwitchList.size() > 0) {
            for (MessageSwitchBean bean : msgSwitchList) {
                // Items with other codes are skipped, and a row with no matching item keeps its
                // layout defaults and no tag.
                switch (bean.getCode()) {
                    case "APP":
                        tvAppMsg.setText(bean.getLabel());
                        switchAppNotify.setChecked(bean.isToggleOpen());
                        switchAppNotify.setTag(bean.getCode());
                        break;
                    case "WECHAT":
                        tvWxMsg.setText(bean.getLabel());
                        switchWxNotify.setChecked(bean.isToggleOpen());
                        switchWxNotify.setTag(bean.getCode());
                        break;
                    case "SMS":
                        tvShortMsg.setText(bean.getLabel());
                        switchShortNotify.setChecked(bean.isToggleOpen());
                        switchShortNotify.setTag(bean.getCode());
                        break;
                    case "VOICE":
                        tvPhoneMsg.setText(bean.getLabel());
                        switchPhoneNotify.setChecked(bean.isToggleOpen());
                        switchPhoneNotify.setTag(bean.getCode());
                        break;
                }
            }
        }
        // It is set even when the list is null or empty, but a toggle then still takes the reload
        // branch, because that check comes first.
        dataLoaded = true;
    }

    /**
     * Nothing is updated here after a save; the switches already show the user's choice.
     */
    @Override
    public void onSwitchUpdated(Object data) {

    }
}
