/*
 * Produces a circular avatar bitmap with a stroked ring on its edge, as a Glide bitmap
 * transformation. The constructor fixes the border width and color and prepares one stroke Paint,
 * which every later transform call reuses. Each transform crops the centre square of the input,
 * paints that square into a circle through a BitmapShader, then strokes the ring on top. equals,
 * hashCode and updateDiskCacheKey all depend on the same two values, so transforms with equal
 * width and color share Glide cache entries.
 */
package com.cyvozo.children.parents.am.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

/**
 * 裁剪成圆形并绘制边框的变换
 */
public class CircleBorderTransform extends BitmapTransformation {

    private int borderColor;
    private float borderWidth;
    /**
     * Holds only the class name. Border width and color are combined with it in hashCode and the
     * disk key.
     */
    private final String cacheKey=this.getClass().getName();

    private Paint borderPaint;

    public CircleBorderTransform(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;

        //初始化圆的边框
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setDither(true);
    }

    /**
     * 根据原图得到带边框的圆形新图
     * @param pool    来自glide的Bitmap 缓存池，最好将得到的bitmap放入该缓存池，以更好的达到复用效果
     * @param toTransform 原图bitmap
     * @return Bitmap     目标bitmap
     */
    private Bitmap createCircleBitmap(BitmapPool pool, Bitmap toTransform) {
        // 最终Bitmap
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // 正中间
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        // size is the shorter side and x, y centre the square. For example, a 300x200 image gives
        // size 200, x 50 and y 0, so 50 px are cut from the left and from the right.
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        //从缓存池中获取
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);//获取缓存池中的bitmap
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);//初始化
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        //BitmapShader类可以用一个bitmap作为参数，然后创建一个该bitmap的shader,这样我们就可以用这个shader来作画了
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);//设置一下抗锯齿 让边缘更平滑
        float r = size / 2.0f;//求圆形的半径
        canvas.drawCircle(r, r, r, paint);//画出圆形的bitmap
        // The stroke is centred on its path, so pulling the radius in by half the width keeps the
        // whole ring inside the image. With width 1 on size 200, the ring is drawn at radius 99.5
        // and covers 99 to 100.
        canvas.drawCircle(r, r, r - borderWidth/2, borderPaint);
        return result;
    }

    @Override
    protected Bitmap transform(@NonNull Context context,@NonNull BitmapPool pool,
                               @NonNull Bitmap bitmap,
                               int outWidth,
                               int outHeight) {
        // outWidth and outHeight are not consulted. The output side always equals the shorter side
        // of the source bitmap.
        return createCircleBitmap(pool,bitmap);
    }



    @Override
    public boolean equals(Object o) {
        // Two instances compare equal only when their border width and color match.
        return o instanceof CircleBorderTransform
                && Float.compare(((CircleBorderTransform) o).borderWidth, borderWidth) == 0
                && ((CircleBorderTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * cacheKey.hashCode() + Float.floatToIntBits(borderWidth)) + borderColor;//随便定义一个key
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((cacheKey + "_" + borderWidth + "_" + borderColor).getBytes(Key.CHARSET));
    }
}
