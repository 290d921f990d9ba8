/*
 * Pages through a list of images full screen inside a ViewPager, with one PhotoView per page that
 * Glide loads from the entry's bigImageUrl. instantiateItem inflates and attaches a page and
 * returns the page view itself as the key, which isViewFromObject and destroyItem rely on. A
 * spinner shows until Glide reports success or failure. Tapping on or beside the photo closes the
 * hosting Activity without a transition, and long presses are consumed. The list comes from
 * setImageList and may be null, in which case the pager shows zero pages.
 */
package com.cyvozo.children.parents.am.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseAdapter extends PagerAdapter {
    /**
     * Must be an Activity, because both tap handlers cast it to close the screen.
     */
    private Context context;
    private View primaryView;

    private List<ImageInfo> imageInfos;

    public ImageBrowseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for a position.
        return imageInfos != null ? imageInfos.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so a reference comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageInfo imageInfo = imageInfos.get(position);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_image_browse, container, false);
        PhotoView photoView = itemView.findViewById(R.id.pv);
        ProgressBar progressBar = itemView.findViewById(R.id.pb);
        progressBar.setVisibility(View.VISIBLE);
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // ALL caches both the source data and the transformed result on disk.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(imageInfo.bigImageUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false so Glide goes on with its own handling (showing
                    // the image or the error drawable); the listener only hides the spinner.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(photoView);

        // The inflate call passed attachToRoot false, so the page has to be added to the container
        // here.
        container.addView(itemView);
        photoView.setOnPhotoTapListener(((view, x, y) -> onPhotoTap(view, x, y)));
        photoView.setOnOutsidePhotoTapListener(view -> onOutsideTap(view));
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so it goes no further.
                return true;
            }
        });
        return itemView;
    }

    /**
     * Both tap handlers ignore the coordinates. Calling overridePendingTransition(0, 0) after
     * finish removes the exit animation.
     */
    private void onPhotoTap(ImageView view, float x, float y) {
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(0, 0);
    }

    private void onOutsideTap(ImageView view) {
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * A null list yields a new empty list that is not stored, so adding to it does not change the
     * pager.
     */
    public List<ImageInfo> getImageList() {
        return imageInfos == null ? new ArrayList<>() : imageInfos;
    }

    /**
     * Stores the reference as given; null is accepted and reads as zero pages.
     */
    public void setImageList(List<ImageInfo> imageInfo) {
        imageInfos = imageInfo;
    }

    /**
     * Records the view of the page currently shown.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        primaryView = (View) object;
    }
}
