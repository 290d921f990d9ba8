/*
 * Binds show-video beans into recycler rows of a layout chosen by the caller, which must contain
 * the showThumb, showName and showContent views.
 */
package com.cyvozo.children.parents.am.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;

import java.util.List;

public class VideoShowAdapter extends BaseQuickAdapter<HomeDetailBean.ShowVideosBean, BaseViewHolder> {
    public VideoShowAdapter(int layoutResId) {
        // Starts with no list; data can be supplied later through the base class.
        this(layoutResId, null);
    }

    public VideoShowAdapter(int layoutResId, @Nullable List<HomeDetailBean.ShowVideosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  HomeDetailBean.ShowVideosBean item) {
        ImageView imageView = helper.getView(R.id.showThumb);
        // Draws the cover with corner radius 8 and pic_default_small as placeholder, using the
        // context held by the base class.
        ImageLoader2.loadRoundedWithPlaceholder(mContext,item.getImage(),imageView,8,R.drawable.pic_default_small);
        helper.setText(R.id.showName,item.getTitle());
        helper.setText(R.id.showContent,item.getRemarks());
    }

}
