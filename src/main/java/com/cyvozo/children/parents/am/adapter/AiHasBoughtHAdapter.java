/*
 * Shows bought course items in a horizontal list and sizes the image from the item count. A single
 * item spans the screen width minus a 32dp margin. With several items each image has a fixed 224dp
 * width, and only the last one gets a 16dp right margin. It then loads a rounded cover and fills
 * the title and two formatted counts.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.List;

public class AiHasBoughtHAdapter extends BaseQuickAdapter<AiHasCourseBean.AiCourseItem, BaseViewHolder> {

    private int smallSpacing = DensityUtils.dpToPx(10.0F);//间距
    /**
     * dp values are converted to pixels once, when the adapter is created.
     */
    private int lastItemMargin = DensityUtils.dpToPx(16.0F);
    private int screenMargin = DensityUtils.dpToPx(32.0F);
    private int itemWidth = DensityUtils.dpToPx(224.0F);

    public AiHasBoughtHAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public AiHasBoughtHAdapter(int layoutResId, @Nullable List<AiHasCourseBean.AiCourseItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AiHasCourseBean.AiCourseItem item) {

        ImageView img = helper.getView(R.id.iv_img);
        if (getItemCount() == 1) {
            ViewGroup.LayoutParams lp = img.getLayoutParams();
            // Example: on a 1080 px wide screen at density 3, 32dp is 96 px, so the lone image is
            // 984 px wide.
            lp.width = ScreenUtils.getScreenWidth(mContext) - screenMargin;
            img.setLayoutParams(lp);
        } else if (getItemCount() > 1) {
            ViewGroup.LayoutParams lp = img.getLayoutParams();
            lp.width = itemWidth;
            // Non-last rows are reset to zero margins because a recycled view may still carry the
            // last item's right margin.
            if (helper.getLayoutPosition() == getItemCount() - 1 && lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).setMargins(0, 0, lastItemMargin, 0);
            } else {
                ((ViewGroup.MarginLayoutParams) lp).setMargins(0, 0, 0, 0);
            }
            img.setLayoutParams(lp);
        }
        // The 8 is the rounding argument and pic_default_small is the placeholder passed to
        // ImageLoader2.
        ImageLoader2.loadRoundedWithPlaceholder(mContext, item.getUrl(), img, 8, com.cyvozo.children.parents.aidl.R.drawable.pic_default_small);
        helper.setText(R.id.tv_name, item.getTitle());
        // Each count fills a string-resource format that takes one argument, so the resource must
        // hold a placeholder matching the getter's type.
        helper.setText(R.id.tv_total_num, String.format(mContext.getResources().getString(com.cyvozo.children.parents.aidl.R.string.course_total_num), item.getTotalNum()));
        helper.setText(com.cyvozo.children.parents.aidl.R.id.tv_has_learn_num, String.format(mContext.getResources().getString(com.cyvozo.children.parents.aidl.R.string.course_has_learn_num), item.getHasLearnNum()));
    }
}
