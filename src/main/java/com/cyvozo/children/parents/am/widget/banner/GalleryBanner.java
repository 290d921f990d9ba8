package com.cyvozo.children.parents.am.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The home and activity banners: a youth Banner whose pages are filled by the ImageLoader the screen sets and
 * whose page changes drive the screen's own indicator (the banner style is set to show none).
 */
public class GalleryBanner extends Banner {

    public GalleryBanner(Context context) {
        super(context);
    }

    public GalleryBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
