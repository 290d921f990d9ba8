// Stand-in for FlycoTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib, not served by Maven Central): shared part of the
// two tab layouts. A horizontal row of tabs; each tab is a RelativeLayout holding a title TextView and a small
// message/dot view at its top right. Clicking a tab selects it and calls the OnTabSelectListener
// (onTabSelect for a new tab, onTabReselect for the current one).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public abstract class TabStrip extends HorizontalScrollView {

    protected final LinearLayout tabsContainer;
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<TextView> msgViews = new ArrayList<>();
    protected int currentTab;
    protected OnTabSelectListener listener;
    private int selectedColor = Color.BLACK;
    private int unselectedColor = Color.GRAY;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void setTitles(List<String> titles) {
        tabsContainer.removeAllViews();
        titleViews.clear();
        msgViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            RelativeLayout tab = new RelativeLayout(getContext());
            TextView title = new TextView(getContext());
            title.setId(View.generateViewId());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            title.setPadding(pad, 0, pad, 0);
            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, titleLp);
            TextView msg = new TextView(getContext());
            msg.setVisibility(GONE);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            RelativeLayout.LayoutParams msgLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            msgLp.addRule(RelativeLayout.ALIGN_TOP, title.getId());
            msgLp.addRule(RelativeLayout.ALIGN_RIGHT, title.getId());
            tab.addView(msg, msgLp);
            tab.setOnClickListener(v -> onTabClicked(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            titleViews.add(title);
            msgViews.add(msg);
        }
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        updateTabSelection();
    }

    protected void onTabClicked(int position) {
        if (position != currentTab) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return titleViews.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public TextView getTitleView(int tab) {
        return titleViews.get(tab);
    }

    public TextView getMsgView(int position) {
        return msgViews.get(Math.min(Math.max(position, 0), msgViews.size() - 1));
    }

    public void showMsg(int position, int num) {
        TextView msg = getMsgView(position);
        msg.setText(num > 0 ? String.valueOf(num) : "");
        msg.setVisibility(VISIBLE);
    }

    /** Moves a tab's message view: leftPadding and bottomPadding in dp. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView msg = getMsgView(position);
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msg.getLayoutParams();
        lp.leftMargin = (int) (leftPadding * density);
        lp.topMargin = (int) (bottomPadding * density);
        msg.setLayoutParams(lp);
    }

    public void showDot(int position) {
        showMsg(position, 0);
    }

    public void hideMsg(int position) {
        getMsgView(position).setVisibility(GONE);
    }

    protected void updateTabSelection() {
        for (int i = 0; i < titleViews.size(); i++) {
            boolean selected = i == currentTab;
            titleViews.get(i).setSelected(selected);
            titleViews.get(i).setTextColor(selected ? selectedColor : unselectedColor);
        }
    }
}
