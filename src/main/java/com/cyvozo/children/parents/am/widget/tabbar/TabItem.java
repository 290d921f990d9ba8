/*
 * Builds a tab cell from an icon view, a label and a badge, and switches the icon and the label
 * color when the active state changes. The constructor reads the styled attributes before it
 * inflates the layout, so initViews can apply the text, size and starting state. setActive picks
 * where the icon comes from. When a path has been set, that path loads as an SVGA animation or as
 * a local image; otherwise the icon is the active or inactive drawable. Decoded SVGA data is
 * cached in svgaEntity and reused until a different path is set.
 */
package com.cyvozo.children.parents.am.widget.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.util.SkinResourceManager;
import com.cyvozo.children.parents.am.image.ImageLoader2;

import java.io.File;
import java.io.FileInputStream;

import org.jetbrains.annotations.NotNull;

public class TabItem extends RelativeLayout {
    private static final String TAG = TabItem.class.getSimpleName();
    private Drawable activeDrawable;
    private Drawable inactiveDrawable;
    /**
     * When this is non-empty it overrides both drawables in setActive, and the same path is loaded
     * whatever the active state is.
     */
    private String inactiveDrawablePath;
    private boolean active = false;
    private String text;
    private float textSize;
    private int activeTextColor;
    private int inactiveTextColor;
    private SVGAImageView ivTab;
    private TextView tvTab;
    private TextView tvBadge;
    /**
     * An optional pair of colors, with index 0 for inactive and index 1 for active; an array of
     * any other length is ignored and the attribute colors apply.
     */
    private int[] textColors;
    /**
     * Holds decoded animation data so that later loadSvga calls skip parsing;
     * setInactiveDrawablePath clears it when the path changes.
     */
    private SVGAVideoEntity svgaEntity;

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes must be read before initViews, which applies text, textSize and active to
        // the inflated children.
        initAttributes(context, attrs);

        initViews();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Values are read by their index in the TabItem styleable array, so the numbers below must
        // follow that array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabItem);

        active = typedArray.getBoolean(3, false);

        activeDrawable = typedArray.getDrawable(4);

        inactiveDrawable = typedArray.getDrawable(5);

        text = typedArray.getString(6);
        // getDimension returns pixels, and the fallback 12 is used as pixels too, because
        // initViews sets the size in COMPLEX_UNIT_PX.
        textSize = typedArray.getDimension(7, 12);

        // Color.WHITE is -1 as an int, so a missing color attribute also leaves the label color
        // untouched in setActive.
        activeTextColor = typedArray.getColor(8, Color.WHITE);
        inactiveTextColor = typedArray.getColor(9, Color.WHITE);

        typedArray.recycle();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item, this);

        ivTab = (SVGAImageView) findViewById(R.id.iv_tab);
        tvTab = (TextView) findViewById(R.id.tv_tab);
        tvBadge = (TextView) findViewById(R.id.tv_badge);

        tvTab.setText(text);
        tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        setActive(active);
    }

    private void loadSvga(final SVGAImageView ivSvga, String path) {
        try {
            // The first call decodes asynchronously and sets the drawable in the callback; later
            // calls reuse the cached entity and start playing at once.
            if (svgaEntity == null) {
                SVGAParser parser = SVGAParser.Companion.shareParser();
                SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        if (ivSvga == null) {
                            return;
                        }
                        svgaEntity = videoItem;
                        SVGADrawable drawable = new SVGADrawable(videoItem, new SVGADynamicEntity());
                        ivSvga.setImageDrawable(drawable);
                        ivSvga.startAnimation();
                    }

                    @Override
                    public void onError() {
                    }
                };

                // A path with a separator is a file on disk, anything else is an asset name
                if (!TextUtils.isEmpty(path) && path.contains(File.separator)) {
                    // If opening the file throws, the outer catch prints the error and the icon
                    // stays as it was, but the callback below is still installed.
                    parser.decodeFromInputStream(new FileInputStream(new File(path)), path, completion, true, files -> {}, path);
                } else {
                    parser.decodeFromAssets(path, completion, files -> {});
                }
            } else {
                ivSvga.setImageDrawable(new SVGADrawable(svgaEntity, new SVGADynamicEntity()));
                ivSvga.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each call installs a new callback in place of the previous one. Because onRepeat pauses
        // playback, the animation stays paused after its first loop.
        ivSvga.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {
                if (ivSvga == null) {
                    return;
                }
                ivSvga.pauseAnimation();
            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    public void hideBadge() {
        tvBadge.setVisibility(INVISIBLE);
    }

    public boolean getActive() {
        return active;
    }

    public SVGAImageView getIvTab() {
        return ivTab;
    }

    public Drawable getmActiveDrawable() {
        return activeDrawable;
    }

    public Drawable getmInactiveDrawable() {
        return inactiveDrawable;
    }

    public void showBadge(String notification) {
        tvBadge.setText(notification);
        tvBadge.setVisibility(VISIBLE);
    }

    public void setActive(boolean active) {
        this.active = active;
        if (!TextUtils.isEmpty(inactiveDrawablePath)) {
            if (SkinResourceManager.getInstance().isSvgaFile(inactiveDrawablePath)) {
                loadSvga(ivTab, inactiveDrawablePath);
            } else {
                ImageLoader2.loadLocalFileNoPlaceholder(getContext(), inactiveDrawablePath, ivTab);
            }
        } else {
            ivTab.setImageDrawable(active ? activeDrawable : inactiveDrawable);
        }
        // A color of -1 leaves the text color unchanged
        if (active) {
            if (activeTextColor != -1) {
                // With textColors of {gray, red}, an active tab gets red and an inactive tab gets
                // gray, provided the matching attribute color is not -1.
                tvTab.setTextColor(textColors != null && textColors.length == 2 ? textColors[1] : activeTextColor);
            }
        } else {
            if (inactiveTextColor != -1) {
                tvTab.setTextColor(textColors != null && textColors.length == 2 ? textColors[0] : inactiveTextColor);
            }
        }
    }

    public void setInactiveDrawablePath(String inactiveDrawableSvgaPath) {
        // TextUtils.equals treats two nulls as equal, so setting the same path again keeps the
        // cached animation, while a new path forces a fresh decode.
        if (!TextUtils.equals(this.inactiveDrawablePath, inactiveDrawableSvgaPath)) {
            svgaEntity = null;
        }
        // The new path takes effect only on the next setActive call.
        this.inactiveDrawablePath = inactiveDrawableSvgaPath;
    }

    public void setIvTab(SVGAImageView ivTab) {
        this.ivTab = ivTab;
    }

    public void setLoadTextColor(int[] mLoadTextColor) {
        this.textColors = mLoadTextColor;
    }

    public void setmActiveDrawable(Drawable mActiveDrawable) {
        this.activeDrawable = mActiveDrawable;
    }
}
