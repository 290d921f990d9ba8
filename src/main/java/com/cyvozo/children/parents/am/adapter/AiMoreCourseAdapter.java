/*
 * Shows suggested courses as a rounded cover image with the default small placeholder, a title and
 * a studying-count line.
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

public class AiMoreCourseAdapter extends BaseQuickAdapter<AiHasCourseBean.AiCourseItem, BaseViewHolder> {

    public AiMoreCourseAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public AiMoreCourseAdapter(int layoutResId, @Nullable List<AiHasCourseBean.AiCourseItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AiHasCourseBean.AiCourseItem item) {
        ImageView img = helper.getView(R.id.iv_img);
        ImageLoader2.loadRoundedWithPlaceholder(mContext, item.getUrl(), img, 8, com.cyvozo.children.parents.aidl.R.drawable.pic_default_small);
        helper.setText(R.id.tv_name, item.getTitle());
        // Concatenating with "" turns the count into text; an int passed directly would choose
        // setText's string-resource overload instead.
        helper.setText(com.cyvozo.children.parents.aidl.R.id.tv_studying_num, item.getStudyingNum() + "");
    }
}
