/*
 * Implements the picture library's ImageEngine with Glide, as one lazily created shared instance.
 * Folder, grid and plain loads each set size, crop and placeholder differently. The two four- and
 * five-argument loadImage overloads decode a Bitmap and show it either in the ordinary ImageView
 * or in the SubsamplingScaleImageView when MediaUtils judges it a long image. Only the
 * five-argument loadImage also reports loading start and end through an OnImageCompleteCallback.
 */
package com.cyvozo.children.parents.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.cyvozo.children.parents.aidl.R;

/**
 * 图片加载类
 */
public class GlideImageEngine implements ImageEngine {

    /**
     * Holds the shared engine; stays null until the first getInstance call.
     */
    private static GlideImageEngine instance;

    private GlideImageEngine() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check, under the
     * class lock, stops two first callers from each creating one.
     */
    public static GlideImageEngine getInstance() {
        if (instance == null) {
            synchronized (GlideImageEngine.class) {
                if (instance == null) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载gif图片
     */
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif makes Glide decode the URL as an animated GIF rather than choosing the type
        // itself.
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView);

    }

    /**
     * 加载文件夹图片
     *
     * @param context   上下文
     * @param url       网址
     * @param imageView 图片控件
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // override(180, 180) with sizeMultiplier(0.5f) asks Glide for half that size, so the
        // bitmap is decoded to about 90 by 90 and then centre-cropped.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.picture_image_placeholder))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Replaces the target's default handling so the bitmap is shown through a
                        // RoundedBitmapDrawable; setCornerRadius takes pixels, so 8 means 8 px at
                        // any density.
                        RoundedBitmapDrawable roundedBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundedBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }

    /**
     * 加载网格图片
     *
     * @param context   上下文
     * @param url       网址
     * @param imageView 图片控件
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // No asBitmap here, so Glide picks the resource type; the result is centre-cropped to 200
        // by 200 with the placeholder shown meanwhile.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions()
                        .placeholder(R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param context   上下文
     * @param url       网址
     * @param imageView 图片控件
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // No size override or options, so Glide sizes the load from the ImageView itself.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param context    上下文
     * @param url        网址
     * @param imageView  图片控件
     * @param longImg    长图控件
     * @param callback   图片加载回调
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImg,OnImageCompleteCallback callback) {
        // Loading state follows Glide's lifecycle: onLoadStarted shows it, and either setResource
        // or onLoadFailed hides it.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        // Hides loading before the null check, so the indicator also goes away
                        // when the resource is null.
                        if (callback != null){
                            callback.onHideLoading();
                        }
                        if (resource != null) {
                            // Exactly one of the two views is left visible, chosen from the
                            // decoded bitmap's width and height.
                            boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            longImg.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            // 加载长图
                            if (isLongImg) {
                                longImg.setQuickScaleEnabled(true);//是否允许快速缩放
                                longImg.setZoomEnabled(true);//是否允许缩放
                                longImg.setPanEnabled(true);//是否允许移动图片
                                longImg.setDoubleTapZoomDuration(100);//双击缩放的时间
                                longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);//设置最小缩放比例
                                longImg.setDoubleTapZoomDpi(2);
                                // Starts the long image from a new state with scale 0, centre (0,
                                // 0) and orientation 0, rather than restoring a previous one.
                                longImg.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Calls super first so Glide's own error-drawable handling still runs
                        // before loading is hidden.
                        super.onLoadFailed(errorDrawable);
                        if (callback != null){
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // super shows the placeholder before the callback is told to show loading.
                        super.onLoadStarted(placeholder);
                        if (callback != null){
                            callback.onShowLoading();
                        }
                    }
                });
    }

    /**
     * 加载网络图片
     *
     * @param context   上下文
     * @param url       网址
     * @param imageView 图片控件
     * @param longImg   长图控件
     */
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImg) {
        // Same long-image switch as the overload above, but with no callback, so a failed load
        // only gets Glide's default target behaviour.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        if (resource != null) {
                            boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            longImg.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            // 加载长图
                            if (isLongImg) {
                                longImg.setQuickScaleEnabled(true);//是否允许快速缩放
                                longImg.setZoomEnabled(true);//是否允许缩放
                                longImg.setPanEnabled(true);//是否允许移动图片
                                longImg.setDoubleTapZoomDuration(100);//双击缩放的时间
                                longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);//设置最小缩放比例
                                longImg.setDoubleTapZoomDpi(2);
                                longImg.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }
}
