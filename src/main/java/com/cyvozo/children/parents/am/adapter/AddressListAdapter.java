/*
 * Shows saved addresses, each with an edit button whose taps go to the host. A tag is shown on the
 * default address, and the adapter records whether the row at position 0 is the default.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean;

public class AddressListAdapter extends BaseQuickAdapter<AddressItemBean, BaseViewHolder> {

    /**
     * Written only when position 0 is bound, so it is false until then and afterwards holds the
     * default state of whichever item was last bound at position 0.
     */
    private boolean firstItemDefaulted;

    public AddressListAdapter() {
        super(R.layout.item_recycler_address_manager, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressItemBean item) {
        helper.addOnClickListener(com.airclass.children.parents.am.R.id.iv_edit);
        helper.getView(com.airclass.children.parents.am.R.id.tv_icon).setVisibility(item.isDefaulted() ? View.VISIBLE : View.GONE);
        if (helper.getLayoutPosition() == 0) { //记录第一个地址是否为默认
            firstItemDefaulted = item.isDefaulted();
        }
        // Default rows get a leading run of spaces before the text; every row shows address text
        // and address joined by a full-width comma.
        helper.setText(com.airclass.children.parents.am.R.id.tv_address, (item.isDefaulted() ? "　　　　 " : "") + item.getAddressTxt() + "，" + item.getAddress());
        helper.setText(com.airclass.children.parents.am.R.id.tv_name, item.getAddressee());
        helper.setText(com.airclass.children.parents.am.R.id.tv_phone, item.getMobile());
    }

    public boolean getFirstItemDefaulted() {
        return firstItemDefaulted;
    }
}
