/*
 * Wraps Glide behind static helpers that start a load from a context into an ImageView or a
 * target. Most of them build a RequestOptions for one display style: placeholder and error images,
 * a transformation, a disk cache strategy and sometimes a priority. The transformation is
 * RoundedCornerTransform, CircleBorderTransform, Glide's circle or center crop, or wasabeef's
 * rounded-corner or blur transform. Most helpers decode as Bitmap, and several overloads only fill
 * in defaults and forward to another helper. The one instance method, clearCache, empties Glide's
 * disk and memory caches under thread rules of its own.
 */
package com.cyvozo.children.parents.am.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.cyvozo.children.parents.aidl.R;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader2 {

    /**
     * The constant bottomSheetTitleColor.
     */
    static int bottomSheetTitleColor=R.color.bottom_sheet_title;
    /**
     * These are color resource ids passed straight to placeholder() and error(), so a pending or
     * failed load shows a flat color.
     */
    static int transparentColor = R.color.transparent;
    public static int viewDividerColor = R.color.view_divider_line_color2;
    /**
     * Read only by loadAvatar, which resolves it through ContextCompat as the ring color.
     */
    static int dividerGrayColor = R.color.divider_gray;

    /**
     * The constant PlaceholderIcons.
     */
    public static class PlaceholderIcons {
        @DrawableRes
        public static int portraitPurpleBoy = 2131232533;

        @DrawableRes
        public static int portraitYellowBoy = 2131232537;

        @DrawableRes
        public static int portraitPurpleGirl = 2131232535;

        @DrawableRes
        public static int portraitPurpleBoyAlt = 2131232534;

        @DrawableRes
        public static int portraitYellowGirl = 2131232538;

        @DrawableRes
        public static int portraitPurpleGirlAlt = 2131232536;
    }


    /**
     * Loads through ImageViewLoadTarget rather than into(view), and without asBitmap. The wasabeef
     * transform rounds only the corners named by cornerType, with margin 0.
     */
    public static void loadRoundedWithType(Context mContext, Object resUrl, ImageView view, int radius,
                                              RoundedCornersTransformation.CornerType cornerType, int placeholder, int error) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .error(error)
                .transform(new RoundedCornersTransformation(radius, 0, cornerType))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .load(resUrl)
                .apply(options)
                .into(new ImageViewLoadTarget(view));
    }

    /**
     * 加载圆角图片，可指定加载优先级
     */
    public static void loadRoundedWithPriority(Context mContext, Object resUrl, ImageView view, int radius, int placeholder, Priority priority) {
        // placeholder is passed for both the placeholder and the error image.
        loadCenterCroppedRounded(mContext, resUrl, view, radius,
                placeholder, placeholder, priority);
    }

    /**
     * 加载圆角图片，可指定加载优先级，结果通过回调返回Bitmap
     */
    public static void loadBitmapCallback(Context mContext, Object resUrl, int radius, int placeholder, Priority priority, final BitmapCallback callback) {
        // A null priority falls back to Priority.NORMAL, the same rule loadCenterCroppedRounded
        // applies.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(priority != null ? priority : Priority.NORMAL)
                .dontAnimate()
                .placeholder(placeholder)
                .transform(new RoundedCornerTransform(mContext, radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .asBitmap()
                .load(resUrl)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Only success reaches the callback. The SimpleTarget overrides nothing
                        // for failure, so a failed load never calls onBitmapReady.
                        callback.onBitmapReady(resource);
                    }
                });
    }

    /**
     * 加载本地图片
     *
     * @param mContext the m context
     * @param resId    the res id
     * @param view     the view
     */
    public static void loadResourceIntoImage(Context mContext, @DrawableRes int resId, ImageView view) {
        // Unlike most helpers, this loads a Drawable straight into the view, with no placeholder,
        // error image or transformation.
        Glide.with(mContext)
                .load(resId)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }

    /**
     * 加载长图
     *
     * @param context the context
     * @param url     图片地址
     * @param view    图片View
     */
    public static void loadLongImage(Context context, String url, final SubsamplingScaleImageView view) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.pic_default_spread)
                .error(R.drawable.pic_default_spread)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new CustomViewTarget<SubsamplingScaleImageView, Bitmap>(view) {
                    // Failure and clearing leave the view as it was. Only a ready bitmap changes
                    // it, wrapped as an ImageSource for the subsampling view.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        view.setImage(ImageSource.bitmap(resource));
                    }
                });
    }

    public static void loadImageWithListener(Context mContext, String url, ImageView view, RequestListener<Bitmap> listener) {
        // A null view returns before Glide is touched, so nothing loads and the listener is never
        // called.
        if(view == null){
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(android.R.color.black)
                .error(android.R.color.black)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // thumbnail(0.1f) first shows a version of the image at a tenth of its size while the full
        // image loads.
        Glide.with(mContext)
                .asBitmap()
                .thumbnail(0.1f)
                .load(url)
                .apply(options)
                .listener(listener)
                .into(view);
    }
    /**
     * 清空磁盘缓存
     */
     private void clearDiskCache(final Context context) {
        // Glide requires disk clearing off the main thread. On the main thread the work goes to a
        // new thread and this method returns at once. On any other thread it runs inline and the
        // caller waits.
        try {
            //理论上只能在后台线程中执行
            if (Looper.myLooper() == Looper.getMainLooper())
                new Thread(() -> Glide.get(context.getApplicationContext()).clearDiskCache()).start();
            else
                Glide.get(context.getApplicationContext()).clearDiskCache();

        } catch (Exception e) {
            // Exceptions raised while starting the thread or clearing inline are printed and
            // swallowed. One thrown inside the new thread is not caught here.
            e.printStackTrace();
        }
    }

    /**
     * 清空内存缓存
     */
    private void clearMemoryCache(Context context) {
        // Memory is cleared only when this is called on the main thread. From any other thread the
        // method does nothing.
        try {
            //理论上只能在主线程中执行
            if (Looper.myLooper() == Looper.getMainLooper())
                Glide.get(context.getApplicationContext()).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * sex 0 picks the girl drawables and any other value picks the boy ones, for both the
     * placeholder and the error image. The border is 1 px in dividerGrayColor. This is the only
     * loader using DiskCacheStrategy.DATA.
     */
    public static void loadAvatar(Context mContext, Object resUrl, ImageView view, int sex) {
        // The circle and its 1 px ring come from CircleBorderTransform, which crops the centre
        // square itself.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(sex == 0 ? R.drawable.pic_portrait_color_big_girl : R.drawable.pic_portrait_color_big_boy)
                .error(sex != 0 ? R.drawable.pic_portrait_color_big_boy : R.drawable.pic_portrait_color_big_girl)
                .transform(new CircleBorderTransform(1, ContextCompat.getColor(mContext, dividerGrayColor)))
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(mContext)
                .asBitmap()
                .load(resUrl)
                .apply(options)
                .into(view);
    }

    /**
     * Load blurred.
     *
     * @param mContext    the m context
     * @param resUrl      the res url
     * @param view        the view
     * @param blurPercent the blur percent
     */
    public static void loadBlurred(Context mContext, String resUrl, ImageView view, int blurPercent) {
        RequestOptions options = new RequestOptions()
                .placeholder(bottomSheetTitleColor)
                .error(bottomSheetTitleColor);
                // blurOptions is applied after options, so the request carries the placeholder and
                // error from the first and the blur and disk strategy from the second.
                RequestOptions blurOptions = RequestOptions.bitmapTransform(new BlurTransformation(blurPercent))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .asBitmap()
                .load(resUrl)
                .apply(options)
                .apply(blurOptions)
                .into(view);
    }


    public static void loadCircle(Context mContext, String resUrl, ImageView view) {
        // Uses Glide's own circleCrop with no border. Placeholder and error are both the
        // bottom-sheet title color.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .dontAnimate()
                .placeholder(bottomSheetTitleColor)
                .error(bottomSheetTitleColor)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .asBitmap()
                .load(resUrl)
                .apply(options)
                .into(view);
    }

    public static void loadCircleWithError(Context mContext, String resUrl, ImageView view, int error) {
        // No placeholder is set, only the caller's error image.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .dontAnimate()
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .asBitmap()
                .load(resUrl)
                .apply(options)
                .into(view);
    }

    public static void loadWithDefaultPlaceholder(Context mContext, String resUrl, ImageView view) {
        loadWithPlaceholder(mContext, resUrl, view, bottomSheetTitleColor);
    }

    public static void loadWithPlaceholder(Context mContext, String resUrl, ImageView view, @DrawableRes int placeholder) {
        // placeholder doubles as the error image. loadWithDefaultPlaceholder reaches here with the
        // bottom-sheet title color.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .asBitmap()
                .load(resUrl)
                .apply(options)
                .into(view);
    }


    /**
     * Shared by loadLocalFile, loadResId, loadUri and loadDefault. Static fields initialise in
     * text order, so viewDividerColor already holds its id when these options are built. The field
     * is public and not final, so reassigning it changes all four helpers.
     */
    public static RequestOptions defaultRequestOptions = new RequestOptions()
            .dontAnimate()
            .placeholder(viewDividerColor)
            .error(viewDividerColor)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Load local file.
     *
     * @param mContext the m context
     * @param resUrl   the res url
     * @param view     the view
     */
    public static void loadLocalFile(Context mContext, String resUrl, ImageView view) {
        Glide.with(mContext)
                .asBitmap()
                .load("file://" + resUrl)
                .apply(defaultRequestOptions)
                .into(view);
    }


    public static void loadLocalFileWithPlaceholder(Context mContext, String resUrl, ImageView view, @DrawableRes int placeholder) {
        // Same as loadLocalFile, except the caller's drawable replaces the shared placeholder and
        // error.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder)
                .error(placeholder);
        Glide.with(mContext)
                .asBitmap()
                .load("file://" + resUrl)
                .apply(options)
                .into(view);
    }

    public static void loadLocalFileNoPlaceholder(Context mContext, String resUrl, ImageView view) {
        // No placeholder or error image is set.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .asBitmap()
                .load("file://" + resUrl)
                .apply(options)
                .into(view);
    }

    /**
     * Load res id.
     *
     * @param mContext the m context
     * @param resId    the res id
     * @param view     the view
     */
    public static void loadResId(Context mContext, @DrawableRes int resId, ImageView view) {
        Glide.with(mContext)
                .asBitmap()
                .load(resId)
                .apply(defaultRequestOptions)
                .into(view);
    }

    /**
     * Load uri.
     *
     * @param mContext the m context
     * @param uri      the uri
     * @param view     the view
     */
    public static void loadUri(Context mContext, Uri uri, ImageView view) {
        Glide.with(mContext)
                .asBitmap()
                .load(uri)
                .apply(defaultRequestOptions)
                .into(view);
    }

    /**
     * 带圆角默认为8的图片
     *
     * @param mContext    the m context
     * @param resUrl      the res url
     * @param view        the view
     * @param placeholder the placeholder
     */
    public static void loadRoundedEight(Context mContext, String resUrl, ImageView view, @DrawableRes int placeholder) {
        // The radius 8 goes through RoundedCornerTransform. That transform scales it by the app's
        // adapt scale and center-crops to the target size before rounding.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .transform(new RoundedCornerTransform(mContext, 8))
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .asBitmap()
                .load(resUrl)
                .apply(options)
                .into(view);
    }

    /**
     * Load transparent placeholder.
     *
     * @param context the context
     * @param resUrl  the res url
     * @param view    the view
     */
    public static void loadWithTransparentPlaceholder(Context context, String resUrl, ImageView view) {
        // A transparent placeholder and error keep the area see-through while loading and after a
        // failure.
        RequestOptions options = new RequestOptions()
                .placeholder(transparentColor)
                .error(transparentColor)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .asBitmap()
                .load(resUrl)
                .apply(options)
                .into(view);
    }


    /**
     * Load with priority.
     * 设置加载图片在系统执行队列中的优先级
     *
     * @param context  the context
     * @param resUrl   the res url
     * @param view     the view
     * @param priority the priority
     */
    public static void loadWithPriority(Context context, String resUrl, ImageView view, Priority priority) {
        // Unlike loadCenterCroppedRounded, this has no fallback for priority; the value is handed
        // to Glide as given.
        RequestOptions options = new RequestOptions()
                .priority(priority)
                .placeholder(bottomSheetTitleColor)
                .error(bottomSheetTitleColor)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .asBitmap()
                .load(resUrl)
                .apply(options)
                .into(view);
    }


    public static void loadRoundedCorners(Context mContext, Object resUrl, ImageView view, int radius) {
        // No placeholder or error image is set. Corners are rounded on the crop that
        // RoundedCornerTransform makes to the target size.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .transform(new RoundedCornerTransform(mContext, radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .asBitmap()
                .load(resUrl)
                .apply(options)
                .into(view);
    }

    public static void loadDefault(Context mContext, Object resUrl, ImageView view) {
        Glide.with(mContext)
                .asBitmap()
                .load(resUrl)
                .apply(defaultRequestOptions)
                .into(view);
    }

    /**
     * 自定义resUrl,获取placeholder显示的目标View
     */
    public static void loadIntoTarget(Context mContext, Object resUrl, int radius, int placeholder, SimpleTarget target) {
        // The caller's target receives the rounded Bitmap and the placeholder through its own
        // callbacks, so it decides where they are shown.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new RoundedCornerTransform(mContext, radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .asBitmap()
                .load(resUrl)
                .apply(options)
                .into(target);
    }

    /**
     * 加载圆角图片
     *
     * @param mContext    the m context
     * @param resUrl      the res url
     * @param view        the view
     * @param radius      the radius
     * @param placeholder the placeholder
     */
    public static void loadRoundedWithPlaceholder(Context mContext, Object resUrl, ImageView view, int radius, int placeholder) {
        // Passes a null priority, which loadCenterCroppedRounded turns into Priority.NORMAL.
        loadCenterCroppedRounded(mContext, resUrl, view, radius, placeholder, placeholder, null);
    }

    /**
     * 加载圆角图片
     *
     * @param mContext    the m context
     * @param resUrl      the res url
     * @param view        the view
     * @param radius      the radius
     * @param placeholder the placeholder
     * @param error       the error
     */
    public static void loadRoundedWithError(Context mContext, Object resUrl, ImageView view, int radius, int placeholder, int error) {
        // The error image is kept separate from the placeholder here, and priority falls back to
        // NORMAL.
        loadCenterCroppedRounded(mContext, resUrl, view, radius, placeholder, error, null);
    }

    /**
     * 加载中间切割的圆角图片<br>
     *
     * @param mContext    上下文
     * @param resUrl      图片地址
     * @param view        目标View
     * @param radius      圆角
     * @param placeholder 占位图
     * @param error       加载异常占位图
     * @param priority    加载线程优先序列
     */
    public static void loadCenterCroppedRounded(Context mContext, Object resUrl, ImageView view, int radius, int placeholder, int error, Priority priority) {
        // RoundedCornerTransform crops to the target size before rounding, so the image fills the
        // view. For example, radius 6 with an adapt scale of 1.5 rounds the corners at 9 px.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(priority != null ? priority : Priority.NORMAL)
                .dontAnimate()
                .placeholder(placeholder)
                .error(error)
                .transform(new RoundedCornerTransform(mContext, radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .asBitmap()
                .load(resUrl)
                .apply(options)
                .into(view);
    }

    /**
     * 加载带变换的图片
     *
     * @param mContext      the m context
     * @param resUrl        the res url
     * @param view          the view
     * @param radius        the radius
     * @param transformType the transform type
     * @param placeholder   the placeholder
     */
    public static void loadTransformedWithPlaceholder(Context mContext, Object resUrl, ImageView view, int radius, RoundedCornersTransformation.CornerType transformType, int placeholder) {
        // placeholder doubles as the error image.
        loadTransformedWithError(mContext, resUrl, view, radius, transformType, placeholder, placeholder);
    }

    /**
     * 加载带变换的图片
     *
     * @param mContext      the m context
     * @param resUrl        the res url
     * @param view          the view
     * @param radius        the radius
     * @param transformType the transform type
     * @param placeholder   the placeholder
     * @param error         the error
     */
    public static void loadTransformedWithError(Context mContext, Object resUrl, ImageView view, int radius, RoundedCornersTransformation.CornerType transformType, int placeholder, int error) {
        // CenterCrop runs first and the wasabeef transform second, so the chosen corners are
        // rounded on the cropped image rather than the source.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .error(error)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(radius, 0, transformType))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .asBitmap()
                .load(resUrl)
                .apply(options)
                .into(view);
    }

    /**
     * Load with transform type.
     *
     * @param context  the context
     * @param resUrl   the res url
     * @param view     the view
     * @param position the position
     */
    public static void loadWithTransformType(Context context, String resUrl, ImageView view, RoundedCornersTransformation.CornerType position) {
        RequestOptions options = new RequestOptions()
                .placeholder(bottomSheetTitleColor)
                .error(bottomSheetTitleColor);
        // The radius is fixed at 45 px with no margin, and position alone decides which corners
        // are rounded. This is applied after options, so placeholder, error and transform all take
        // effect.
        RequestOptions transformOptions = RequestOptions.bitmapTransform(new RoundedCornersTransformation(45, 0, position))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).
                asBitmap()
                .load(resUrl)
                .apply(options)
                .apply(transformOptions)
                .into(view);
    }

    /**
     * loadBitmapCallback calls this with the rounded bitmap, and only when the load succeeds.
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Both caches are cleared through the application context, following the thread rules of
     * clearDiskCache and clearMemoryCache.
     */
    public void clearCache(Context context) {
        clearDiskCache(context.getApplicationContext());
        clearMemoryCache(context.getApplicationContext());
    }
}
