package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.HomeGroupOnCenterItem;

import java.util.List;

/**
 * The home page's group-on offers, two a row: picture and title.
 */
public class HomeGroupOnListAdapter extends BaseQuickAdapter<HomeGroupOnCenterItem, BaseViewHolder> {

    private final Context context;

    public HomeGroupOnListAdapter(Context context, List<HomeGroupOnCenterItem> data) {
        super(R.layout.item_home_group_on, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGroupOnCenterItem item) {
        helper.setText(R.id.tv_group_on_title, item.getTitle());
        ImageView image = helper.getView(R.id.iv_group_on);
        Glide.with(image).load(item.getImage()).into(image);
    }
}
