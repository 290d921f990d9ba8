/*
 * Binds a news list row: a rounded cover image with a placeholder, a GMT+8 date in dash format,
 * the title and the view count. Locked items get a small lock icon drawn in front of the title
 * through an image span.
 */
package com.cyvozo.children.parents.am.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.children.parents.am.widget.LockImageSpan;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;

import javax.inject.Inject;

public class NewsSingleAdapter extends
        BaseQuickAdapter<NewsSingleBean, BaseViewHolder> {

    @Inject
    public NewsSingleAdapter() {
        super(R.layout.item_news_single);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsSingleBean item) {
        ImageView imageView = helper.getView(cn.jzvd.R.id.image);
        ImageLoader2.loadRoundedWithPlaceholder(mContext, item.getCover(), imageView, 8, R.drawable.pic_default_small);

        helper.setText(R.id.date, DateUtils.formatWithGmt8(item.getInTime(), DateUtils.dashDateFormat));

        if (item.isLocked()) { //图片默认第一个
            // Two leading spaces: the span at index 0 replaces the first with the lock icon, and
            // the second keeps a gap before the title text.
            SpannableString spannableString = new SpannableString("  " + item.getTitle());
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_home_lock);
            // The icon is bounded to a 14dp square so it sits at text size whatever the drawable's
            // own size is.
            int size = DensityUtils.dpToPx(14.0F);
            drawable.setBounds(0, 0, size, size);
            LockImageSpan storageImageSpan = new LockImageSpan(drawable);
            // INCLUSIVE_EXCLUSIVE over the range 0 to 1 covers only the first character, so the
            // title text itself is untouched.
            spannableString.setSpan(storageImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(butterknife.R.id.title, spannableString);
        } else {
            // Unlocked items show the plain title, which also replaces any span left by a recycled
            // locked row.
            helper.setText(butterknife.R.id.title, item.getTitle());
        }

        helper.setText(R.id.viewCount, item.getViewCount());
    }
}
