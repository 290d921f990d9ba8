package com.cyvozo.children.parents.am.modules.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.RefundBean;
import com.cyvozo.children.parents.am.contract3.RefundManagerContract;
import com.cyvozo.children.parents.am.di.component.DaggerFreeLessonRefundComponent;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.presenter2.RefundManagerPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

/**
 * 退款管理: asks for the refund page; when the server says it is to be shown, the button opens it.
 */
public class RefundManagerActivity extends BaseMvpActivity<RefundManagerContract.IView, RefundManagerPresenter>
        implements RefundManagerContract.IView {

    private TextView tvTip;
    private TextView tvApply;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_refund_manager;
    }

    @Override
    public void initInjector() {
        DaggerFreeLessonRefundComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        tvTip = findViewById(R.id.tv_refund_tip);
        tvApply = findViewById(R.id.tv_refund_apply);
        tvApply.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        presenter.getRefundUrl();
    }

    @Override
    public void onGetSuccess(RefundBean refundBean) {
        if (refundBean == null || !refundBean.isShow() || TextUtils.isEmpty(refundBean.getUrl())) {
            tvTip.setText(R.string.mine_refund_none);
            tvApply.setVisibility(View.GONE);
            return;
        }
        tvTip.setText(R.string.mine_refund_tip);
        tvApply.setVisibility(View.VISIBLE);
        tvApply.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("linkUrl", refundBean.getUrl());
            bundle.putString("linkTitle", getString(R.string.mine_refund_title));
            go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
        });
    }

    @Override
    public void onGetFailed(String msg) {
        tvTip.setText(R.string.mine_load_error);
        tvTip.setOnClickListener(v -> presenter.getRefundUrl());
        toast(msg);
    }
}
