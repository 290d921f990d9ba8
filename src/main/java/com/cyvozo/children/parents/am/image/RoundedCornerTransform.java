/*
 * Rounds the corners of a Glide bitmap after cropping it to the requested size. The radius is
 * fixed at construction, already scaled by the application's adapt scale. transform center-crops
 * to outWidth by outHeight with TransformationUtils, then paints the crop through a BitmapShader
 * into a rounded rectangle on a pooled or new ARGB_8888 bitmap. equals, hashCode and
 * updateDiskCacheKey all depend on the scaled radius, so equal radii share cache entries.
 */
package com.cyvozo.children.parents.am.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 变换,添加图片圆角功能
 */

public class RoundedCornerTransform extends BitmapTransformation {

    private float cornerRadius = 0f;
    /**
     * One constant for every radius. equals, hashCode and the disk cache key also use the radius,
     * so instances with different radii keep separate cache entries. getId includes the radius, but
     * no override here uses it.
     */
    private static final String transformId = "com.bumptech.glide.transformations.FillSpace";
    private static final byte[] transformIdBytes = transformId.getBytes(Charset.forName("UTF-8"));
    /**
     * 构造方法
     * @param cornerRadius 圆角大小
     */
    public RoundedCornerTransform(Context context, int cornerRadius) {
        // The stored radius is already scaled. For example, 8 with an adapt scale of 2.0 is kept
        // as 16, and 16 is used both for drawing and for the cache keys.
        this.cornerRadius = cornerRadius * ZmChildParentsApplication.getInstance().getAdaptScale();
    }

    public RoundedCornerTransform(Context context) {
        // The default radius is 4 before scaling.
        this(context, 4);
    }

    private Bitmap drawRoundedBitmap(BitmapPool pool, Bitmap originalBitmap) {
        if (originalBitmap == null)
            return null;
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        Bitmap roundedBitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);

        if (roundedBitmap == null) {
            roundedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(originalBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
        // The shader maps the source pixel for pixel onto the output, since both are the same size
        // and the shader is not moved. Nothing is drawn outside the rounded rectangle.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        return roundedBitmap;
    }

    public String getId() {
        return getClass().getName() + Math.round(cornerRadius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return drawRoundedBitmap(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransform
                && Float.compare(((RoundedCornerTransform) o).cornerRadius, cornerRadius) == 0;
    }

    @Override
    public int hashCode() {
        return 722809441 + 31 * Float.floatToIntBits(cornerRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(transformIdBytes);
        // The radius follows the id as four big-endian float bytes, so 16.0f and 16.5f give
        // different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(cornerRadius).array());
    }
}
