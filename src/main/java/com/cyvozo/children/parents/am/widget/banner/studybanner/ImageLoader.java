package com.cyvozo.children.parents.am.widget.banner.studybanner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.children.parents.am.image.ImageLoader2;

/**
 * Makes and fills one page of the study-method banner: the page view, the image and text views inside it, and
 * how an image path is shown in the image view.
 */
public abstract class ImageLoader {

    public abstract View createBannerView(Context context);

    public abstract ImageView getImageView(View view);

    public abstract TextView getTextView(View view);

    /** By default the path (url, file, resource) is loaded into the view as it is. */
    public void displayImage(Context context, Object path, ImageView view) {
        if (view != null) {
            ImageLoader2.loadDefault(context, path, view);
        }
    }
}
