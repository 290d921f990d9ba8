/*
 * Binds each reward-mall entry with the icon resource id and title carried by its bean.
 */
package com.cyvozo.children.parents.am.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.RainbowButtonBean;

public class RainbowButtonAdapter extends BaseQuickAdapter<RainbowButtonBean, BaseViewHolder> {

    public RainbowButtonAdapter() {
        super(R.layout.item_rainbow_coin_mall, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RainbowButtonBean info) {
        ImageView imageButton = helper.getView(R.id.imageView);
        TextView textView = helper.getView(R.id.textView);

        // The bean supplies a drawable resource id rather than an image address, so the icon is
        // set directly with no image loader.
        imageButton.setImageResource(info.getButtonIcon());
        textView.setText(info.getButtonTitle());
    }

}
