/*
 * Lists AddressItemBean entries in a pull-to-refresh RecyclerView and opens
 * AddAndEditAddressActivity from the toolbar or from a row's child views. When row clicks are
 * enabled, tapping a row returns that address to the previous screen. initInjector builds a Dagger
 * component that supplies the presenter and the adapter; loadData asks the presenter for the list,
 * and results come back through setData, showContent or showError. Picked addresses and empty
 * results go out as sticky EventBus events, each followed by ActionDispatcher.doCall().
 */
package com.cyvozo.children.parents.am.modules.address.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.toptechs.libaction.action.ActionDispatcher;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.AddressListAdapter;
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.di.component.AddressManagerListComponent;
import com.cyvozo.children.parents.am.di.module.AdapterModule;
import com.cyvozo.children.parents.am.address.contract.AddressListContract;
import com.cyvozo.children.parents.address.presenter.AddressListPresenterImpl;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.List;

import javax.inject.Inject;

public class AddressManagerListActivity extends BaseMvpLceActivity<ViewGroup, List<AddressItemBean>, AddressListContract.AddressListCallback, AddressListPresenterImpl>
        implements AddressListContract.AddressListCallback {

    /**
     * Intent extra key for row selection; initViews treats a missing extra as true.
     */
    public static String ITEM_ADD_CLICK_LISTENER_KEY = "ItemAddClickListener";

    public static final String CONFIRM_EXCHANGE_KEY = "confirm_exchange";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CommonRefreshLayout mRefreshLayout;
    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar mToolbar;
    /**
     * Set during initInjector; initViews and initListener use it without a null check, so
     * injection must come first.
     */
    @Inject
    AddressListAdapter mAddressListAdapter;
    boolean mReturnAddress;
    private List<AddressItemBean> mAddressList;
    /**
     * 是否支持点击整item
     */
    private boolean mItemAddClickEnabled;
    private boolean mConfirmExchange;
    /**
     * -1 means setData has not run yet, so onDestroy posts no empty event if the screen closes
     * before any load returns; 0 means a load finished with no items.
     */
    private int mDataSize = -1;

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_address_manager_list;
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void initInjector() {
        AddressManagerListComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .addressManagerListModule(new AdapterModule())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        // The toolbar action opens the editor, passing the return-address and confirm-exchange
        // flags through.
        mToolbar.setRightClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isReturnAddress", mReturnAddress);
            bundle.putBoolean(AddressManagerListActivity.CONFIRM_EXCHANGE_KEY,mConfirmExchange);
            go2Next(AddAndEditAddressActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
        });
        mAddressListAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            onAddressItemChildClick(adapter, view, i);
        });
        // Read once at this point, so initViews must already have set mItemAddClickEnabled from
        // the intent; switching it on later installs no listener.
        if (mItemAddClickEnabled) {
            mAddressListAdapter.setOnItemClickListener((adapter, view, i) -> {
                // The picked row is posted as a sticky event, then ActionDispatcher.doCall() runs
                // and the screen goes back.
                EventBusUtils.postStickyEvent(mAddressListAdapter.getData().get(i));
                ActionDispatcher.getInstance().doCall();
                back2Pre();
            });
        }
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
    }

    /**
     * Posts the row's bean as a sticky event before opening the editor, and sends the editor the
     * same two flags the toolbar action sends.
     */
    private void onAddressItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        EventBusUtils.postStickyEvent(mAddressListAdapter.getData().get(i));
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturnAddress", mReturnAddress);
        bundle.putBoolean(AddressManagerListActivity.CONFIRM_EXCHANGE_KEY,mConfirmExchange);
        go2Next(AddAndEditAddressActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    @Override
    public void initViews() {
        EventBusUtils.getStickyEvent(AddressItemBean.class);
        mReturnAddress = getIntent().getBooleanExtra("isReturnAddress", false);
        // Row selection is on when the caller sets no flag, while the other two flags default to
        // off.
        mItemAddClickEnabled = getIntent().getBooleanExtra(ITEM_ADD_CLICK_LISTENER_KEY, true);
        mConfirmExchange = getIntent().getBooleanExtra(CONFIRM_EXCHANGE_KEY,false);
        // Inflated against the recycler without attaching it, so its layout params fit the list;
        // the adapter shows it when it has no data.
        View view = LayoutInflater.from(this)
                .inflate(com.cyvozo.children.parents.aidl.R.layout.layout_address_list_empty, mRecyclerView, false);
        mRecyclerView.setAdapter(mAddressListAdapter);
        mAddressListAdapter.setEmptyView(view);
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadAddressList(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // The refresh indicator is stopped on failure as well, otherwise it would stay visible
        // after a failed pull.
        mRefreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        // Example: if the reload after coming back from the editor returns an empty list, setData
        // sets mDataSize to 0, so closing the screen now posts the empty placeholder.
        if (mDataSize == 0) {
            //在加载或者初始化加载时size等于0时，发送emptyEvent
            AddressItemBean emptyBean = new AddressItemBean();
            emptyBean.setNull(true);
            EventBusUtils.postStickyEvent(emptyBean);
            ActionDispatcher.getInstance().doCall();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while presenter is still null; otherwise every resume, including a return from
        // the editor, reloads the list so that changes appear.
        if (presenter != null) {
            loadData(false);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void setData(List<AddressItemBean> list) {
        mAddressList = list;
        mAddressListAdapter.setNewData(list);
        // A null list counts as empty, so setData(null) gives mDataSize 0, the same as an empty
        // list, while three items give 3.
        mDataSize = list != null ? list.size() : 0;
    }

}
