/*
 * Decodes an image behind a content or file Uri into a memory-reduced RGB_565 Bitmap.
 * decodeSampledBitmap first has readBitmapBounds fill in only the image's dimensions, picks an
 * integer sample size from them, then has decodeStreamBitmap decode the real pixels on a fresh
 * stream with those options. Other Uri schemes, null Uris and read errors yield a null Bitmap.
 */
package com.cyvozo.children.parents.am.modules.qrcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class UriBitmapDecoder {

    public static Bitmap decodeSampledBitmap(final Context context, final Uri uri, final int reqWidth, final int reqHeight) {
        Bitmap resultBitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        readBitmapBounds(context, uri, options);

        // Grows the divisor by one until the integer-divided width and height are both within 1.4
        // times the requested size. Example: a 4000x3000 image with a 1000x1000 request gives 4000
        // at divisor 1, 2000 at 2, then 1333 and 1000 at 3, both at most 1400, so 3 is used. If
        // the bounds could not be read, the sizes are not above positive limits and the divisor
        // stays 1.
        int inSampleSize = 1;
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            if (options.outWidth / inSampleSize <= reqWidth || options.outWidth / inSampleSize <= reqWidth * 1.4) {
                if (options.outHeight / inSampleSize <= reqHeight || options.outHeight / inSampleSize <= reqHeight * 1.4) {
                    break;
                }
            }
            inSampleSize++;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel and keeps no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        try {
            resultBitmap = decodeStreamBitmap(context, uri, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * A new stream is opened here because the bounds pass already read through its own; any
     * exception leaves the result null.
     */
    private static Bitmap decodeStreamBitmap(final Context context, final Uri uri, final BitmapFactory.Options options) {
        if (uri == null) {
            return null;
        }
        Bitmap bitmap = null;
        final String scheme = uri.getScheme();
        if ("content".equals(scheme) || "file".equals(scheme)) {
            InputStream stream = null;
            try {
                stream = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(stream, null, options);

            } catch (Exception e) {

            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }

        } else if ("android.resource".equals(scheme)) {
            // 资源类型不解码
        }
        return bitmap;
    }

    private static void readBitmapBounds(final Context context, final Uri uri, final BitmapFactory.Options options) {
        if (uri == null) {
            return;
        }
        final String scheme = uri.getScheme();
        if ("content".equals(scheme) || "file".equals(scheme)) {
            InputStream stream = null;
            try {
                stream = context.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(stream, null, options);

            } catch (Exception e) {

            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }

        } else if ("android.resource".equals(scheme)) {
            // 资源类型不读取尺寸
        }
    }
}
