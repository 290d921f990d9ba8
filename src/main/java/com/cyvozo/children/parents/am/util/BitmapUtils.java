/*
 * Converts bitmaps for transport and loading: encodeToBase64 compresses a bitmap to JPEG at
 * quality 60 and Base64-encodes it, optionally with a data-URI prefix; decodeSampledBitmap reads a
 * file's size first, then decodes it downscaled by a whole-number factor.
 */
package com.cyvozo.children.parents.am.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {


    /**
     * 图片转字符串base64
     */
    public static String encodeToBase64(Bitmap bitmap , boolean isAddFormat) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // The encoded bytes are JPEG, so any transparency in the bitmap is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);

                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // below still returns the compressed bytes.
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                String prefix = "";
                if (isAddFormat){
                    prefix = "data:image/jpeg;base64,";
                }
                // Base64.DEFAULT wraps the output in lines and ends it with a newline, so the
                // result contains line breaks.
                result = prefix + Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when the bitmap is null or writing failed.
        return result;
    }


    public static Bitmap decodeSampledBitmap(String srcPath, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);

        options.inJustDecodeBounds = false;
        // Example: a 4000x3000 file with a target of 1000x1000 gives widthRatio ceil(4.0)=4,
        // heightRatio ceil(3.0)=3, so the larger value 4 is used and neither side exceeds the
        // target.
        int widthRatio = (int) Math.ceil(options.outWidth / (width * 1.0f));
        int heightRatio = (int) Math.ceil(options.outHeight / (height * 1.0f));
        int max = Math.max(widthRatio, heightRatio);
        // An unreadable file leaves the bounds at -1, which makes the ratio 0, so it falls back to
        // 1 (full size).
        options.inSampleSize = max > 0 ? max : 1;
        return BitmapFactory.decodeFile(srcPath, options);
    }
}
