/*
 * Shows a list of news entries as rows stacked directly in a LinearLayout, without recycling, and
 * reports a tapped row's position to a registered listener. newInstance stores the type and the
 * list in the arguments. onViewCreated reads them back, builds one row per entry through
 * setNewsList and createItemView, and hands the filled container to a WrapContentHeightViewPager
 * if one was set. setViewPager therefore has to be called before the view is created, while the
 * click listener is read only when a tap happens. setNewsList can be called again later to rebuild
 * the rows.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appsflyer.R;
import com.cyvozo.children.parents.aidl.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.children.parents.am.widget.LockImageSpan;
import com.cyvozo.children.parents.am.widget.WrapContentHeightViewPager;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.ArrayList;

/**
 * desc   : 展示新闻列表的fragment
 */

public class HomeNewsSingleFragment extends BaseFragment {

    public static final String TAG = "HomeNewsSingleFragment";
    public static final String KEY_NEWS_TYPE = "NEWS_TYPE";
    public static final String KEY_NEWS_SINGLE_LIST = "newsSingleList";

    /**
     * Set directly in newInstance and again from the arguments in onViewCreated, so it is still
     * correct after re-creation, when the direct assignment is lost.
     */
    private int newsType;

    @BindView(R.id.content)
    LinearLayout content;

    /**
     * Used only once, in onViewCreated; if it is set after that, the container is never registered
     * with the pager.
     */
    private WrapContentHeightViewPager viewPager;
    /**
     * Pixel size of the lock icon, 14dp. It stays 0 until onViewCreated runs with an attached
     * activity, and a row built before then gets a zero-sized icon.
     */
    private int iconSize;

    private OnNewsClickListener clickListener;

    /**
     * Only the index is passed on; with no listener registered the tap is dropped.
     */
    private void notifyItemClicked(int index, View v) {
        if (clickListener != null) {
            clickListener.onNewsClick(index);
        }
    }

    /**
     * The list goes in as a parcelable ArrayList, so its entries are restored from the arguments
     * when the view is created.
     */
    public static HomeNewsSingleFragment newInstance(int type, ArrayList<NewsSingleBean> newsSingleList) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_NEWS_TYPE, type);
        bundle.putParcelableArrayList(KEY_NEWS_SINGLE_LIST, newsSingleList);
        HomeNewsSingleFragment fragment = new HomeNewsSingleFragment();
        fragment.newsType = type;
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Holds one row's views. createItemView makes a new one per row and does not keep it after it
     * returns.
     */
    static class NewsSingleLayout {

        @BindView(cn.jzvd.R.id.image)
        ImageView image;

        @BindView(butterknife.R.id.title)
        TextView title;

        @BindView(com.cyvozo.children.parents.aidl.R.id.date)
        TextView date;

        @BindView(com.cyvozo.children.parents.aidl.R.id.viewCount)
        TextView viewCount;

    }

    private View createItemView(int index, NewsSingleBean bean) {
        // Inflated with a null parent, so the XML root's layout params are not applied; the next
        // line sets match-parent width and wrap-content height by hand.
        View rootView = LayoutInflater.from(getContext()).inflate(com.cyvozo.children.parents.aidl.R.layout.item_news_single, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        NewsSingleLayout mNewsSingleLayout = new NewsSingleLayout();
        ButterKnife.bind(mNewsSingleLayout, rootView);
        if (bean.isLocked()) {
            // 锁定的新闻在标题前显示锁图标
            SpannableString spannableString = new SpannableString("  " + bean.getTitle());
            Drawable drawable = getResources().getDrawable(com.cyvozo.children.parents.aidl.R.drawable.icon_home_lock);
            // ImageSpan takes its size from the drawable's bounds, so this makes the icon an
            // iconSize square.
            drawable.setBounds(0, 0, iconSize, iconSize);
            LockImageSpan span = new LockImageSpan(drawable);
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mNewsSingleLayout.title.setText(spannableString);
        } else {
            mNewsSingleLayout.title.setText(bean.getTitle());
        }
        mNewsSingleLayout.date.setText(DateUtils.formatWithGmt8(bean.getInTime(), DateUtils.dashDateFormat));
        mNewsSingleLayout.viewCount.setText(bean.getViewCount());

        ImageLoader2.loadRoundedWithPlaceholder(getActivity()
                , bean.getCover()
                , mNewsSingleLayout.image
                , 8
                , com.cyvozo.children.parents.aidl.R.drawable.pic_default_small);

        // The index is captured per row, so the listener receives the row's position in the list
        // passed to setNewsList.
        rootView.setOnClickListener(v -> {
            notifyItemClicked(index, v);
        });

        return rootView;
    }

    public void setNewsClickListener(OnNewsClickListener listener) {
        this.clickListener = listener;
    }

    public void setNewsList(ArrayList<NewsSingleBean> mData) {
        // Old rows are removed first, so a repeated call replaces the rows rather than adding to
        // them. A null or empty list leaves the container empty.
        content.removeAllViews();
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                View contentView = createItemView(i, mData.get(i));
                content.addView(contentView);
            }
        }
    }

    public void setViewPager(WrapContentHeightViewPager mViewPagerView) {
        viewPager = mViewPagerView;
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.fragment_home_news_single;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            iconSize = DensityUtils.dpToPx(14.0F);
        }
        // Without arguments, as when the fragment is not built through newInstance, no rows are
        // shown and newsType stays 0.
        if (getArguments() != null) {
            newsType = getArguments().getInt(KEY_NEWS_TYPE);
            ArrayList<NewsSingleBean> newsSingleList = getArguments().getParcelableArrayList(KEY_NEWS_SINGLE_LIST);
            setNewsList(newsSingleList);
        }
        if (viewPager != null) {
            // The pager receives the filled container under this fragment's newsType.
            viewPager.addTabView(newsType, content);
        }
    }

    public int getNewsType() {
        return newsType;
    }

    public interface OnNewsClickListener {
        void onNewsClick(int pos);
    }
}
