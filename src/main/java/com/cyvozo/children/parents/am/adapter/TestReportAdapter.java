package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.ParentClassItem;

/**
 * The parents' lessons a test report recommends: cover, name and how many have watched.
 */
public class TestReportAdapter extends BaseQuickAdapter<ParentClassItem, BaseViewHolder> {

    private final Context context;

    public TestReportAdapter(Context context) {
        super(R.layout.item_test_report_course, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentClassItem item) {
        helper.setText(R.id.tv_course_name, item.getProductName())
                .setText(R.id.tv_course_views, context.getString(R.string.home_report_course_views, item.getViewCounts()));
        ImageView cover = helper.getView(R.id.iv_course_cover);
        Glide.with(cover).load(item.getProductCover()).into(cover);
    }
}
