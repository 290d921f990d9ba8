/*
 * Fills each home top button with its title and an icon, choosing between two icon modes. A skin
 * icon gets the larger size and loads from assets when it ends in ".svga", or as a local file
 * otherwise, with the built-in icon as placeholder. Without a skin icon, the smaller size and the
 * built-in resource are used. The red dot appears only for ".svga" skin icons while the user is
 * not signed in.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.HomeButtonBean;
import com.cyvozo.children.parents.am.util.SvgImageLoader;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.List;

public class HomeTopButtonAdapter extends BaseQuickAdapter<HomeButtonBean, BaseViewHolder> {
    public HomeTopButtonAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    public HomeTopButtonAdapter(@LayoutRes int layoutResId, @Nullable List<HomeButtonBean> data) {
        super(layoutResId, data);
    }

    /**
     * Both sizes are converted from dp to pixels once per adapter instance, when the adapter is
     * built.
     */
    int smallIconSize = DensityUtils.dpToPx(46.0F);
    int largeIconSize = DensityUtils.dpToPx(63.0F);

    @Override
    protected void convert(BaseViewHolder helper, HomeButtonBean item) {
        helper.setText(R.id.textView, item.getButtonTitle());

        SVGAImageView imgView = helper.getView(R.id.imageView);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imgView.getLayoutParams();
        //换肤后大icon
        String mSkinIcon = item.getSkinIcon();
        int buttonIcon = item.getButtonIcon();
        if (!StringUtils.isEmpty(mSkinIcon)) {
            // Width and height are set equal so the icon stays square. setLayoutParams applies the
            // change to the view.
            params.height = params.width = largeIconSize;
            imgView.setLayoutParams(params);
            boolean isAssetFile = mSkinIcon.endsWith(".svga");
            if (isAssetFile) {
                SvgImageLoader.loadSvgFromAssets(mContext, imgView, mSkinIcon);
            } else {
                ImageLoader2.loadLocalFileWithPlaceholder(mContext, mSkinIcon, imgView, buttonIcon);
            }
            //红点显示与否
            helper.getView(R.id.v_dot).setVisibility(isAssetFile && !isSignedIn ? View.VISIBLE : View.GONE);

        } else {//默认小icon
            params.height = params.width = smallIconSize;
            imgView.setLayoutParams(params);
            imgView.setImageResource(buttonIcon);

            // Every row without a skin icon hides the dot, so a reused row keeps no dot from an
            // earlier bind.
            helper.getView(R.id.v_dot).setVisibility(View.GONE);
        }

    }

    /**
     * Read only in convert(). Changing it affects rows on their next bind, not rows already on
     * screen.
     */
    boolean isSignedIn;

    /**
     * Nothing is refreshed here. The caller must rebind rows, such as through
     * notifyDataSetChanged, for the dot to update.
     */
    public void setSignedIn(boolean signedIn) {
        isSignedIn = signedIn;
    }
}
