/*
 * Binds BrainPoetryBean items into cards that show a name, a lock icon for locked items and a
 * rounded picture, in one of two layouts chosen at construction. In poetry mode the card also
 * shows the item's introduction text. Otherwise the picture is sized to the configured width at a
 * 4:3 ratio, and the content container is padded on one side by position parity. onBindViewHolder
 * records the position before delegating, so that convert, which receives no position, can read
 * it.
 */
package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.BrainPoetryBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.lib_common.util.DensityUtils;

public class BrainTrainAdapter extends BaseQuickAdapter<BrainPoetryBean,BaseViewHolder> {
    private int itemWidth;
    /**
     * Position of the row being bound, written by onBindViewHolder just before convert runs.
     */
    private int currentPosition;
    private int mPadding;
    private boolean mIsPoetry;
    public BrainTrainAdapter(int view,boolean isPoetry,Context context,int itemWidth) {
        super(view);
        this.mIsPoetry=isPoetry;
        this.itemWidth=itemWidth;
        mPadding= DensityUtils.dpToPx(5.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrainPoetryBean item) {
        ImageView imageView = helper.getView(R.id.image);
        TextView textView = helper.getView(R.id.title);
        textView.setText(item.getName());
        // Only the left compound drawable is set; passing 0 clears it, so a recycled row loses the
        // lock icon when the item is unlocked.
        textView.setCompoundDrawablesWithIntrinsicBounds(item.isLocked()? R.drawable.icon_home_lock: 0,0,0,0);
        if(mIsPoetry){//学诗
            helper.setText(R.id.content,item.getIntroduction());
        }else{
            // 按奇偶位置设置左右内边距，图片宽高比 4:3
            ConstraintLayout constraintLayout = helper.getView(R.id.content);
            // Even positions get 5dp of left padding and odd positions 5dp of right padding; e.g.
            // position 3 gets right padding only.
            if(currentPosition%2==0){
                constraintLayout.setPadding(mPadding,0,0,0);
            }else{
                constraintLayout.setPadding(0,0,mPadding,0);
            }
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width=itemWidth;
            // For an itemWidth of 400 px the height becomes 400*3/4 = 300 px; integer division
            // drops any fraction.
            layoutParams.height=(layoutParams.width*3)/4;
            imageView.setLayoutParams(layoutParams);
        }
        ImageLoader2.loadRoundedWithPlaceholder(mContext,item.getPicUrl(),imageView,8, R.drawable.pic_default_small);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Must be assigned before super, which calls convert for this holder.
        this.currentPosition=position;
        super.onBindViewHolder(holder, position);
    }
}
