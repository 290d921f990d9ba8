/*
 * Binds video-square topics into cards: a cover, a title, the name with the grade label, a perfect
 * badge, a share button, a top-three rank badge and the like count. When setDynamicHeight(true)
 * has been called, each cover's height follows the item's own width and height at the fixed column
 * width instead of the layout's dimension ratio. Share clicks reach the host through the base
 * class's child-click listener.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.List;

public class VideoSquareListAdapter extends BaseQuickAdapter<HomeDetailBean.VideoSquareTopics, BaseViewHolder> {

    private float maxRatio = 10000.0F;
    /**
     * Column width in pixels: the screen width less 55dp, halved. On a 1080px screen at density 2
     * this is (1080 - 110) / 2 = 485. It is computed once, when the adapter is created.
     */
    private float itemWidth = (ScreenUtils.getScreenWidth(BaseApplication.getAppContext()) - DensityUtils.dpToPx(55f)) / 2;
    private int minHeight = DensityUtils.dpToPx(160f);
    private int defaultHeight = DensityUtils.dpToPx(213f);

    public VideoSquareListAdapter() {
        this(null);
    }

    /**
     * Off by default; package-private, so code in this package can set it directly as well as
     * through setDynamicHeight.
     */
    boolean dynamicHeight;

    public VideoSquareListAdapter(@Nullable List<HomeDetailBean.VideoSquareTopics> data) {
        super(com.cyvozo.children.parents.aidl.R.layout.recycler_video_square, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDetailBean.VideoSquareTopics item) {
        ImageView ivimg = helper.getView(R.id.iv_img);
        // The like container is hidden on every card, yet the like count below is still written to
        // tv_like_2.
        helper.getView(com.cyvozo.children.parents.aidl.R.id.ll_like).setVisibility(View.GONE);
        helper.getView(com.cyvozo.children.parents.aidl.R.id.iv_share).setVisibility(item.isShareable() ? View.VISIBLE : View.GONE);
        if (dynamicHeight) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivimg.getLayoutParams();
            // A height or width below 1 counts as unknown. The item itself is overwritten, with minHeight
            // (160dp) as width and defaultHeight (213dp) as height, so later binds see these
            // values.
            if(item.getHeight()<1 || item.getWidth()<1){
                item.setWidth(minHeight);
                item.setHeight(defaultHeight);
            }
            // Scale the cover height to the column width, keeping the item's aspect ratio
            layoutParams.height = (int) (item.getHeight() * (itemWidth / item.getWidth()));
            // Clearing the ratio stops ConstraintLayout from deriving the height from the layout's
            // dimension ratio, so the explicit height takes effect.
            layoutParams.dimensionRatio = null;
            ivimg.setLayoutParams(layoutParams);
        }
        ImageLoader2.loadWithPlaceholder(mContext, item.getCoverImg(), ivimg, com.cyvozo.children.parents.aidl.R.drawable.img_video_square_examine2);
        helper.setText(R.id.tv_title, item.getTitle());
        // The name and grade label are joined with a middle dot; a null part prints as the text
        // null.
        helper.setText(com.cyvozo.children.parents.aidl.R.id.tv_sub, item.getName() + "·" + item.getGradeLabel());
        helper.getView(com.cyvozo.children.parents.aidl.R.id.iv_select).setVisibility(item.isPerfect() ? View.VISIBLE : View.GONE);
        // The share click is registered even when the icon is hidden, so it only fires while the
        // icon is visible.
        helper.addOnClickListener(com.cyvozo.children.parents.aidl.R.id.iv_share);

        ImageView imageView = helper.getView(com.cyvozo.children.parents.aidl.R.id.iv_top_num);
        // Ranks 1 to 3 each get their own badge drawable; any other rank hides the badge, which
        // also clears a badge left over from a recycled row.
        switch (item.getRank()) {
            case 1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.item_live_top_1);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.item_live_top_2);
                break;
            case 3:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.item_live_top_3);
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
        helper.setText(com.cyvozo.children.parents.aidl.R.id.tv_like_2, String.valueOf(item.getLikeCount()));
    }

    public void setDynamicHeight(boolean dynamicHeight) {
        this.dynamicHeight = dynamicHeight;
    }
}
