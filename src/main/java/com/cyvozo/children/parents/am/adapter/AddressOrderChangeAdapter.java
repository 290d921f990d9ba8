/*
 * Shows prize orders with image, title and optional address and receiver lines, using a dialog or
 * full layout picked in the constructor. Only the full layout makes rows clickable and shows a
 * selection icon. It also tracks selected rows in a map keyed by adapter position. Each bind
 * reports the all-selected state through onSelectAllChanged, which does nothing unless a subclass
 * overrides it.
 */
package com.cyvozo.children.parents.am.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderItemBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.lib_common.util.MobileFormatter;

import java.util.HashMap;

public class AddressOrderChangeAdapter extends BaseQuickAdapter<AddressOrderItemBean, BaseViewHolder> {

    private boolean isDialog;
    /**
     * Entries change only when a row is bound, so the map holds selected rows that have been
     * bound, not a scan of the whole list.
     */
    private HashMap<Integer, AddressOrderItemBean> selectedItems;

    public AddressOrderChangeAdapter(boolean isDialog) {
        super(isDialog ? R.layout.dialog_recycler_address_order_change : R.layout.recycler_address_order_change, null);
        this.isDialog = isDialog;
        this.selectedItems = new HashMap<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressOrderItemBean item) {
        ImageLoader2.loadWithDefaultPlaceholder(mContext, item.getPrizeImage(), (ImageView) helper.getView(com.airclass.children.parents.am.R.id.iv_icon));
        helper.setText(com.airclass.children.parents.am.R.id.tv_title, item.getPrizeName());
        // The address line is hidden when the address is null or empty, and otherwise shown with
        // the "地址：" prefix.
        if (TextUtils.isEmpty(item.getAddress())) {
            helper.getView(com.airclass.children.parents.am.R.id.tv_address).setVisibility(View.GONE);
        } else {
            helper.getView(com.airclass.children.parents.am.R.id.tv_address).setVisibility(View.VISIBLE);
            helper.setText(com.airclass.children.parents.am.R.id.tv_address, "地址：" + item.getAddress());
        }
        // The receiver line is shown only when the mobile number is non-empty. It reads: name, a
        // full-width space, then the number formatted by MobileFormatter.
        if (TextUtils.isEmpty(item.getReceiverMobile())) {
            helper.getView(R.id.tv_name_num).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_name_num).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_name_num, item.getReceiverName() + "　" + MobileFormatter.format(item.getReceiverMobile()));
        }
        if (!isDialog) {
            helper.addOnClickListener(R.id.item_root);
            ImageView ivSelect = helper.getView(R.id.iv_is_selected);
            if (item.isSelect()) {
                selectedItems.put(helper.getAdapterPosition(), item);
                // Reports "all selected" when every item in the data is selected, e.g. 3 of 3.
                // Binding any unselected row reports false.
                onSelectAllChanged(isAllSelected());
                ivSelect.setImageResource(R.drawable.icon_address_item_selected);
            } else {
                // An unselected row reports false before its entry is removed, so binding it
                // always clears the all-selected state.
                onSelectAllChanged(false);
                selectedItems.remove(helper.getAdapterPosition());
                ivSelect.setImageResource(R.drawable.icon_address_item_normal);
            }
        }
    }

    /**
     * Called on every bind of a row in the full layout; override it to react to the all-selected
     * state.
     */
    public void onSelectAllChanged(boolean isAll) {
    }

    /**
     * Checks the adapter's full data, not the map; an empty list returns true because the loop
     * never finds an unselected item.
     */
    private boolean isAllSelected() {
        for (AddressOrderItemBean bean : getData()) {
            if (!bean.isSelect()) {
                return false;
            }
        }
        return true;
    }
}
