/*
 * Binds home-page video square topics into a RecyclerView using three row layouts.
 * HomeItemTypeDelegate picks the layout for each item, convert dispatches on the resulting view
 * type, and convertActivity, convertShare or convertVideo fills the row. Activity rows host a
 * GalleryBanner: its page changes drive a HomeIndicator, and its clicks reach the registered
 * OnActivityClickListener. When setDynamicHeight(true) has been called, video rows size their
 * cover to the item's aspect ratio using imageWidth, a column width derived from the screen width
 * and the paddings passed to setPadding. hideTitle is fixed at construction and switches video
 * rows between a title-plus-subtitle look and a larger subtitle-only look.
 */
package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.children.parents.app.modules.videosquare.ObservableExtensionsKt;
import com.cyvozo.children.parents.am.util.GradeUtil;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.children.parents.am.widget.banner.GalleryBanner;
import com.cyvozo.children.parents.am.widget.indicator.HomeIndicator;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 首页视频广场列表适配器
 */
public class HomeVideoSquareListAdapter extends BaseQuickAdapter<HomeDetailBean.VideoSquareTopics, BaseViewHolder> {
    /**
     * Like counts at or above this value are shown in units of ten thousand with a W suffix.
     */
    private float likeThreshold = 10000f;
    private float horizontalPadding = 20f;
    private float centerPadding = 15f;
    /**
     * Width of one cover column in pixels: the screen width minus both outer paddings and the gap
     * between the columns (all in dp), halved. For example, a 1080 px screen at 3x density gives
     * (1080 - 165) >> 1 = 457. It is fixed here from the default paddings, and setPadding
     * recomputes it.
     */
    private float imageWidth = (ScreenUtils.getScreenWidth(BaseApplication.getAppContext()) - DensityUtils.dpToPx((horizontalPadding * 2 + centerPadding))) >> 1;
    /**
     * Fallback size that is written into items whose height is below 1, so the dynamic-height
     * ratio has values to work with.
     */
    private int defaultImageWidth = DensityUtils.dpToPx(160);
    private int defaultImageHeight = DensityUtils.dpToPx(213);
    /**
     * When true, convertVideo sets the cover's layout height from the item's own width and height
     * instead of using the layout's dimension ratio.
     */
    boolean dynamicHeight;
    private int bgResId;
    private OnActivityClickListener listener;
    /**
     * Only the two-argument constructor sets this, so every other constructor leaves titles shown.
     */
    private boolean hideTitle;

    public HomeVideoSquareListAdapter() {
        this(null);
    }

    /**
     * Delegates to the list constructor so the type delegate is installed, then records the
     * background resource.
     */
    public HomeVideoSquareListAdapter(int bgResId){
        this(null);
        this.bgResId=bgResId;
    }

    public HomeVideoSquareListAdapter(@Nullable List<HomeDetailBean.VideoSquareTopics> data) {
        super(data);
        setMultiTypeDelegate(new HomeItemTypeDelegate());
    }

    public HomeVideoSquareListAdapter(@Nullable List<HomeDetailBean.VideoSquareTopics> data,boolean hideTitle) {
        super(data);
        this.hideTitle=hideTitle;
        setMultiTypeDelegate(new HomeItemTypeDelegate());
    }
    /**
     * Maps each topic to one of three registered layouts; the constants are the view types that
     * convert later switches on.
     */
    public static class HomeItemTypeDelegate extends MultiTypeDelegate<HomeDetailBean.VideoSquareTopics> {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_ACTIVITY = 1;
        public static final int TYPE_SHARE=2;


        public HomeItemTypeDelegate() {
            registerItemType(TYPE_NORMAL, R.layout.recycler_home_video_square);
            registerItemType(TYPE_ACTIVITY, R.layout.recycler_item_home_video_activity);
            registerItemType(TYPE_SHARE, R.layout.recycler_home_video_square_share);


        }

        /**
         * Order matters: a topic carrying an activity bean is always an activity row, even if it
         * also qualifies for sharing. A share row needs both tag 3 and the guide-share flag, and
         * everything else is a plain video row.
         */
        @Override
        protected int getItemType(HomeDetailBean.VideoSquareTopics videoSquareTopics) {
            if (videoSquareTopics.getActivityBean()!=null){
                return TYPE_ACTIVITY;
            }else if (videoSquareTopics.getTag()==3&&videoSquareTopics.isGuideShare()){
                return TYPE_SHARE;
            }else {
                return TYPE_NORMAL;
            }
        }
    }


    /**
     * Dispatches on the holder's view type instead of re-evaluating the item, so the bound layout
     * and the method that fills it always agree.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeDetailBean.VideoSquareTopics item) {
        if (helper.getItemViewType()==HomeItemTypeDelegate.TYPE_ACTIVITY){
            convertActivity(helper,item);
        }else if (helper.getItemViewType()==HomeItemTypeDelegate.TYPE_SHARE){
            convertShare(helper,item);
        }else {
            convertVideo(helper,item);
        }
    }

    /**
     * Fills an activity row with the interested-user count, the indicator size and the cover
     * banner. The listeners and image loader are set again on every bind, replacing those left on
     * a recycled holder by a previous item.
     */
    private void convertActivity(BaseViewHolder helper, HomeDetailBean.VideoSquareTopics item) {
        helper.setText(R.id.tv_label_activity,mContext.getString(R.string.intrested_number,ObservableExtensionsKt.formattedCount(item.getActivityBean().getInterestUserNum())));

        HomeIndicator indicator=helper.getView(R.id.indicator_activity);
        // The indicator size changes only when there are at least two covers; with zero or one it
        // keeps whatever size it already had.
        if (item.getActivityBean().getCoverImgList()!=null&&item.getActivityBean().getCoverImgList().size()>1){
            indicator.setSize(item.getActivityBean().getCoverImgList().size());
        }

        GalleryBanner banner=helper.getView(R.id.banner_activity);
        // The banner draws no indicator of its own, keeps up to three pages off screen and cannot
        // be swiped by hand. The page change listener below keeps the separate HomeIndicator in
        // step.
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setOffscreenPageLimit(3);
        banner.setViewPagerIsScroll(false);
        // The tapped page index is passed along, but the callback reports only the activity id.
        banner.setOnBannerListener(position -> onActivityBannerClick(item, position));
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each cover is loaded rounded with radius argument 16, showing the given drawable
                // as a placeholder while it loads.
                ImageLoader2.loadRoundedWithPlaceholder(context, path, imageView, 16, (R.drawable.bg_home_little_teacher));
            }
        });
        banner.update(item.getActivityBean().getCoverImgList());
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentIndex(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Share row: the cover has only its top corners rounded by 16 dp. The share button is
     * registered as a child click, so taps go to the adapter's item-child click listener rather
     * than a handler in this class.
     */
    private void convertShare(BaseViewHolder helper, HomeDetailBean.VideoSquareTopics item) {
        ImageView iv_img=helper.getView(com.airclass.children.parents.am.R.id.iv_img);
        ImageLoader2.loadTransformedWithPlaceholder(mContext,item.getCoverImg(),iv_img, DensityUtils.dpToPx(16), RoundedCornersTransformation.CornerType.TOP,R.drawable.img_teacher_logo);
        helper.addOnClickListener(com.airclass.children.parents.am.R.id.btn_share);

    }

    private void convertVideo(BaseViewHolder helper, HomeDetailBean.VideoSquareTopics item){
        ImageView coverView=helper.getView(com.airclass.children.parents.am.R.id.iv_img);
        if (dynamicHeight){
            ConstraintLayout.LayoutParams layoutParams=(ConstraintLayout.LayoutParams) coverView.getLayoutParams();
            // Items with no usable height get the default 160 x 213 dp written into the bean
            // itself, so later binds of the same item skip this branch.
            if (item.getHeight()<1){
                item.setWidth(defaultImageWidth);
                item.setHeight(defaultImageHeight);
            }
            // Example with imageWidth 457: an item of 300 x 400 gets a height of 400 * (457 / 300)
            // = 609 px.
            layoutParams.height=(int)(item.getHeight()*(imageWidth/item.getWidth()));
            // The ratio is cleared so the layout uses the explicit height set above instead of a
            // dimension ratio.
            layoutParams.dimensionRatio=null;
            coverView.setLayoutParams(layoutParams);
        }


        ImageLoader2.loadTransformedWithPlaceholder(mContext,item.getCoverImg(),coverView,DensityUtils.dpToPx(16), RoundedCornersTransformation.CornerType.TOP,R.drawable.img_teacher_logo);

        TextView tvSub=helper.getView(R.id.tv_sub);
        // Text size (in sp) and color are set in both branches because a recycled holder keeps the
        // values from its previous bind.
        if (!hideTitle){
            helper.setText(com.airclass.children.parents.am.R.id.tv_title,item.getTitle());
            tvSub.setTextSize(12);
            tvSub.setTextColor(ContextCompat.getColor(mContext,R.color.common_text_dark_gray_color));
        }else {
            helper.getView(com.airclass.children.parents.am.R.id.tv_title).setVisibility(View.GONE);
            tvSub.setTextSize(14);
            tvSub.setTextColor(ContextCompat.getColor(mContext,R.color.common_text_color));
        }
        // The subtitle joins the name and the short grade label with a middle dot.
        helper.setText(R.id.tv_sub,item.getName()+"·"+GradeUtil.getShortGradeLabel(item.getGradeLabel()));
        // For example, 12345 likes shows as 1.2W, while 9999 shows as 9999.
        helper.setText(R.id.tv_like, item.getLikeCount()>=likeThreshold?String.format("%.1fW", item.getLikeCount()/likeThreshold):String.valueOf(item.getLikeCount()));

        // Badge priority is friend, then classmate, then featured. Only when none of these applies
        // does the ranking badge for places 1 to 3 show, and any other rank hides the view.
        ImageView ivTag=helper.getView(R.id.iv_select);
        if (item.isFriend()){
            ivTag.setImageResource(R.drawable.tag_video_friend);
            ivTag.setVisibility(View.VISIBLE);
        }else if (item.isClassMate()){
            ivTag.setImageResource(R.drawable.tag_video_classmate);
            ivTag.setVisibility(View.VISIBLE);
        }else if(item.isPerfect()){
            ivTag.setImageResource(R.drawable.tag_video_prefer);
            ivTag.setVisibility(View.VISIBLE);
        }else {
            ivTag.setVisibility(View.GONE);
        }
        // Here, visibility serves as the flag for "no relation badge was set just above".
        if (ivTag.getVisibility()==View.GONE){
            switch (item.getRank()){
                case 1:
                    ivTag.setImageResource(R.drawable.item_live_top_1);
                    ivTag.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ivTag.setImageResource(R.drawable.item_live_top_2);
                    ivTag.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ivTag.setImageResource(R.drawable.item_live_top_3);
                    ivTag.setVisibility(View.VISIBLE);
                    break;
                default:
                    ivTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ignores the position and does nothing until a listener has been registered.
     */
    private void onActivityBannerClick(HomeDetailBean.VideoSquareTopics item, int position) {
        if (listener!=null){
            listener.onActivityClick(item.getActivityBean().getActivityId());
        }
    }

    /**
     * Paddings are in dp. Only rows bound after this call use the recomputed width.
     */
    public void setPadding(float horizontalPadding,float centerPadding){
        this.horizontalPadding=horizontalPadding;
        this.centerPadding=centerPadding;
        imageWidth = (ScreenUtils.getScreenWidth(BaseApplication.getAppContext()) - DensityUtils.dpToPx((horizontalPadding * 2 + centerPadding))) >> 1;

    }

    /** setPadding under the name the home page calls it by. */
    public void setItemSpacing(float horizontalPadding, float centerPadding) {
        setPadding(horizontalPadding, centerPadding);
    }

    /**
     * The setting takes effect on rows as they are bound after the call.
     */
    public void setDynamicHeight(boolean dynamicHeight) {
        this.dynamicHeight = dynamicHeight;
    }

    public void setOnActivityClickListener(OnActivityClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the activity id of the row whose banner page was tapped.
     */
    public interface OnActivityClickListener {
        void onActivityClick(long activityId);
    }
}
