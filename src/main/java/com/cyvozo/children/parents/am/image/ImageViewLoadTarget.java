package com.cyvozo.children.parents.am.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Glide target that shows the loaded drawable (and the placeholder and error drawables) in an
 * ImageView.
 */
public class ImageViewLoadTarget extends DrawableImageViewTarget {

    public ImageViewLoadTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Drawable resource) {
        view.setImageDrawable(resource);
    }
}
