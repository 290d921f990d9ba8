/*
 * Lets the user pick a province, then a city, then a district from a tree of AddressDictBean
 * objects, showing one level at a time in a list under a tab row. Picking an item fills that
 * level's slot in selectedAddress, loads the next level's list, renames the current tab to the
 * pick and appends a prompt tab that is selected 200 ms later. Selecting an earlier tab removes
 * the tabs after it and reloads that level. Picking a district, or a city with no usable
 * districts, passes the array to the listener and closes the dialog. initListener uses the adapter
 * made in initView, so initView must run first.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cyvozo.children.parents.aidl.api.bean.AddressDictBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AddressSelectDialog extends CommonBottomDialog {
    List<AddressDictBean> provinceList;
    List cityList;
    List districtList;
    AddressAdapter adapter;
    OnAddressSelectListener selectListener;
    /**
     * Slots 0, 1 and 2 hold the chosen province, city and district labels; the adapter compares
     * rows against them to mark the selected one.
     */
    String[] selectedAddress = new String[3];
    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private OnTabSelectListener tabSelectListener;
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();


    @SuppressLint("ValidFragment")
    public AddressSelectDialog() {
    }

    /**
     * Calls the tab listener by hand after setCurrentTab so the list is reloaded for that tab; any
     * exception, such as a null listener before initListener, is printed and ignored.
     */
    private void selectTab(int selectedPosition) {
        try {
            mTabLayout.setCurrentTab(selectedPosition);
            tabSelectListener.onTabSelect(selectedPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clicked item's type tells which level it came from: a province loads cityList, a city
     * loads districtList, and a district ends the selection.
     */
    private void onAddressItemSelected(BaseQuickAdapter adapter, View view, int position) {
        String selectedStr = "";
        Object object = this.adapter.getItem(position);
        if (object instanceof AddressDictBean) {
            AddressDictBean addressDictBean = (AddressDictBean) object;
            cityList = addressDictBean.getChildren();
            selectedStr = addressDictBean.getLabel();
            selectedAddress[0] = selectedStr;
        } else if (object instanceof AddressDictBean.ChildrenBeanX) {
            AddressDictBean.ChildrenBeanX childrenBeanX = (AddressDictBean.ChildrenBeanX) object;
            districtList = childrenBeanX.getChildren();
            selectedStr = childrenBeanX.getLabel();
            selectedAddress[1] = selectedStr;
            // A city counts as having no districts when its list is null or empty or holds one
            // district with an empty label; the district slot is then blanked and selection ends
            // with province plus city.
            if (districtList == null || districtList.size() == 0 || (districtList.size() == 1 && districtList.get(0) instanceof AddressDictBean.ChildrenBeanX.ChildrenBean && TextUtils.isEmpty(((AddressDictBean.ChildrenBeanX.ChildrenBean) districtList.get(0)).getLabel()))) {//没有下级区县数据时直接完成选择
                selectedAddress[2] = "";
                finishSelection(selectedAddress[0] + selectedAddress[1]);
                return;
            }
        } else if (object instanceof AddressDictBean.ChildrenBeanX.ChildrenBean) {
            AddressDictBean.ChildrenBeanX.ChildrenBean childrenBean = (AddressDictBean.ChildrenBeanX.ChildrenBean) object;
            selectedStr = childrenBean.getLabel();
            selectedAddress[2] = selectedStr;
            finishSelection(selectedAddress[0] + selectedAddress[1] + selectedAddress[2]);
            return;
        }
        // The cast holds because addTab only adds TabEntity; the new title shows once addTab below
        // calls setTabData.
        CustomTabEntity tabEntity = tabs.get(mTabLayout.getCurrentTab());
        if (tabEntity != null) {
            ((TabEntity) tabEntity).title = selectedStr;
        }
        addTab("请选择");
        // The new tab is last, so its index is the count minus one; example: after a province pick
        // there are two tabs, so tab 1 is selected and onTabSelect(1) shows cityList.
        int selectedPosition = Math.max(mTabLayout.getTabCount() - 1, 0);
        mTabLayout.postDelayed(() -> selectTab(selectedPosition), 200);
    }

    private void showProvinces() {
        setAdapterData(provinceList);
    }

    /**
     * Posted to the list's queue, so the province data is set after the current setup returns.
     */
    private void postShowProvinces() {
        mRecyclerView.post(this::showProvinces);
    }

    /**
     * Does nothing until initView has created the adapter.
     */
    private void setAdapterData(List data) {
        if (adapter != null) {
            adapter.setNewData(data);
        }
    }

    /**
     * setTabData receives the whole list each time, so the tab row is rebuilt from tabs.
     */
    public void addTab(String s) {
        tabs.add(new TabEntity(s, 0, 0));
        mTabLayout.setTabData(tabs);
    }

    protected void finishSelection(String schoolName) {
        if (selectListener != null) {
            selectListener.onAddressSelected(selectedAddress);
        }
        dismiss();
    }

    public String[] getSelectedAddress() {
        return selectedAddress;
    }

    /**
     * Replaces the array used for highlighting and filled by later picks; it needs at least three
     * slots because indexes 0 to 2 are written.
     */
    public void setSelectedAddress(String[] selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public void setAddressList(List<AddressDictBean> provinceList) {
        this.provinceList = provinceList;
    }

    public void setSelectListener(OnAddressSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void initData() {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        tabSelectListener = new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Drops every tab after the chosen one; example: with three tabs, choosing tab 0
                // removes indexes 2 and 1, while selectedAddress, cityList and districtList keep
                // their old contents until a new pick.
                for (int i = tabs.size() - 1; i > position; i--) {
                    tabs.remove(i);
                }
                mTabLayout.setTabData(tabs);
                // Tab index equals tree depth: 0 provinces, 1 cities, 2 districts; any other
                // position leaves the list unchanged.
                switch (position) {
                    case 0:
                        setAdapterData(provinceList);
                        break;
                    case 1:
                        setAdapterData(cityList);
                        break;
                    case 2:
                        setAdapterData(districtList);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        };
        mTabLayout.setOnTabSelectListener(tabSelectListener);
        // Starts over with one prompt tab each time listeners are set up, then shows provinces
        // after a post.
        tabs.clear();
        addTab("请选择");
        postShowProvinces();
        // Clicks arrive through the item_root child registered in convert, not through the whole
        // row.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onAddressItemSelected(adapter, view, position);
        });
    }

    @Override
    public void initView() {
        adapter = new AddressAdapter();
    }

    @OnClick(R.id.iv_close)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.dialog_address_select;
    }

    public class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

    class AddressAdapter extends BaseQuickAdapter {

        public AddressAdapter() {
            super(com.cyvozo.children.parents.aidl.R.layout.item_recycer_address_select, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            String cityName = "";
            TextView textView = helper.getView(R.id.tv_name);
            boolean isSelected = false;
            // A row is highlighted when its label equals the slot for its level, so an array
            // passed to setSelectedAddress beforehand marks those rows on display.
            if (item instanceof AddressDictBean) {
                cityName = ((AddressDictBean) item).getLabel();
                if (!TextUtils.isEmpty(cityName)) {
                    isSelected = cityName.equals(selectedAddress[0]);
                }
            } else if (item instanceof AddressDictBean.ChildrenBeanX) {
                cityName = ((AddressDictBean.ChildrenBeanX) item).getLabel();
                if (!TextUtils.isEmpty(cityName)) {
                    isSelected = cityName.equals(selectedAddress[1]);
                }
            } else if (item instanceof AddressDictBean.ChildrenBeanX.ChildrenBean) {
                cityName = ((AddressDictBean.ChildrenBeanX.ChildrenBean) item).getLabel();
                if (!TextUtils.isEmpty(cityName)) {
                    isSelected = cityName.equals(selectedAddress[2]);
                }
            }
            textView.setSelected(isSelected);
            helper.getView(com.cyvozo.children.parents.aidl.R.id.iv_is_select).setVisibility(isSelected ? View.VISIBLE : View.GONE);
            textView.setText(cityName);
            helper.addOnClickListener(com.cyvozo.children.parents.aidl.R.id.item_root);
        }
    }

    public static abstract class OnAddressSelectListener {
        public abstract void onAddressSelected(String[] selectedStr);
    }
}
