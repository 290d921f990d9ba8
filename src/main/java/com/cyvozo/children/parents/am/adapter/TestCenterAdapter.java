/*
 * Binds test-center banner beans into recycler rows: an icon word on a tinted background, a title,
 * and a star rating bar that appears only for completed entries, showing the pre-test level.
 */
package com.cyvozo.children.parents.am.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.TestCenterBannersBean;
import com.cyvozo.children.parents.am.widget.view.RatingBar;

public class TestCenterAdapter extends BaseQuickAdapter<TestCenterBannersBean, BaseViewHolder> {

    public TestCenterAdapter() {
        super(R.layout.item_recycler_test_or_select_class, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, TestCenterBannersBean bannersBean) {
        holder.setText(com.airclass.children.parents.am.R.id.tv_icon, bannersBean.getIconWord());
        // A bad color string or a non-gradient background makes the tint step throw; the exception
        // is ignored and the row keeps its existing background color.
        try {
            ((GradientDrawable)holder.getView(com.airclass.children.parents.am.R.id.tv_icon).getBackground().mutate()).setColor(Color.parseColor(bannersBean.getIconColor()));
        } catch (Exception e) {}
        holder.setText(com.airclass.children.parents.am.R.id.tv_title, bannersBean.getTitle());
        if (bannersBean.isCompleted()) {
            RatingBar ratingBar = holder.getView(R.id.rating_bar);
            ratingBar.setVisibility(View.VISIBLE);
            // Star count is clamped to the range 0..5
            ratingBar.setStar(Math.max(Math.min(bannersBean.getPreTestLevel(), 5), 0));
        } else {
            // The bar is also hidden for entries that are not completed, so a recycled row that
            // once showed stars does not keep them.
            holder.getView(R.id.rating_bar).setVisibility(View.GONE);
        }
    }
}
