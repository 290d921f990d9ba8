package com.cyvozo.children.parents.am.widget.tabbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar of MainActivity: a row of {@link TabItem}s. A click selects the item (the
 * others turn inactive), plays its icon animation (setSvgas: an asset name or a file path per
 * position) and tells the listener the item and its position among the items.
 */
public class TabBar extends LinearLayout {

    public interface OnTabItemSelectedListener {
        void onTabItemSelected(TabItem tabItem, int position);
    }

    private final List<TabItem> items = new ArrayList<>();
    private OnTabItemSelectedListener listener;
    private String[] svgas;

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TabItem) {
                final TabItem item = (TabItem) child;
                items.add(item);
                item.setOnClickListener(v -> select(item));
            }
        }
    }

    public void setOnTabItemSelectedListener(OnTabItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSvgas(String[] svgas) {
        this.svgas = svgas;
    }

    /** Selects the item with this view id, as a click on it would. */
    public void setTabItemSelected(int id) {
        for (TabItem item : items) {
            if (item.getId() == id) {
                select(item);
                return;
            }
        }
    }

    /** Turns every item inactive. */
    public void clearSelected() {
        for (TabItem item : items) {
            item.setActive(false);
        }
    }

    private void select(TabItem selected) {
        int position = items.indexOf(selected);
        for (TabItem item : items) {
            item.setActive(item == selected);
        }
        if (svgas != null && position >= 0 && position < svgas.length && !TextUtils.isEmpty(svgas[position])) {
            playSvga(selected.getIvTab(), svgas[position]);
        }
        if (listener != null) {
            listener.onTabItemSelected(selected, position);
        }
    }

    private void playSvga(final SVGAImageView view, String path) {
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                view.setImageDrawable(new SVGADrawable(videoItem, new SVGADynamicEntity()));
                view.startAnimation();
            }

            @Override
            public void onError() {
                // the item keeps its drawable
            }
        };
        try {
            SVGAParser parser = SVGAParser.Companion.shareParser();
            if (path.contains(File.separator)) {
                parser.decodeFromInputStream(new FileInputStream(new File(path)), path, completion, true, files -> {}, path);
            } else {
                parser.decodeFromAssets(path, completion, files -> {});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
