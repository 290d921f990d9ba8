/*
 * Shows bought course items in a vertical list with no size rules. It loads a rounded cover with
 * the small default placeholder, sets the title, and fills the total and learned counts through
 * string-resource formats.
 */
package com.cyvozo.children.parents.am.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;

import java.util.List;

public class AiHasBoughtVAdapter extends BaseQuickAdapter<AiHasCourseBean.AiCourseItem, BaseViewHolder> {

    public AiHasBoughtVAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public AiHasBoughtVAdapter(int layoutResId, @Nullable List<AiHasCourseBean.AiCourseItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AiHasCourseBean.AiCourseItem item) {
        ImageView img = helper.getView(R.id.iv_img);
        // Uses the same rounding argument and placeholder as the horizontal variant, so both lists
        // show covers alike.
        ImageLoader2.loadRoundedWithPlaceholder(mContext, item.getUrl(), img, 8, com.cyvozo.children.parents.aidl.R.drawable.pic_default_small);
        helper.setText(R.id.tv_name, item.getTitle());
        // Each format resource takes one argument; the count getters' types must match its
        // placeholder.
        helper.setText(R.id.tv_total_num, String.format(mContext.getResources().getString(com.cyvozo.children.parents.aidl.R.string.course_total_num), item.getTotalNum()));
        helper.setText(com.cyvozo.children.parents.aidl.R.id.tv_has_learn_num, String.format(mContext.getResources().getString(com.cyvozo.children.parents.aidl.R.string.course_has_learn_num), item.getHasLearnNum()));
    }
}
