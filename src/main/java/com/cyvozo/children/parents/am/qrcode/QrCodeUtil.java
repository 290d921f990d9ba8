/*
 * Renders text as a QR code bitmap with ZXing, in two ways. createQrBitmap encodes with a UTF-8
 * hint and paints only the dark modules black, leaving every other ARGB pixel at zero, which is
 * fully transparent. createQrBitmapWithLogo encodes with UTF-8 and error correction H, paints
 * every pixel black or white, then passes the result to overlayLogo, which draws the logo centered
 * at one fifth of the code's width.
 */
package com.cyvozo.children.parents.am.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码生成:使用zxing
 */

public final class QrCodeUtil {

    /**
     * Returns null if source is null or has zero width or height. Returns source unchanged when
     * logo is null or has zero size. Otherwise it returns a new bitmap, or null if drawing throws.
     */
    private static Bitmap overlayLogo(Bitmap source, Bitmap logo) {
        if (source == null) {
            return null;
        }
        if (logo == null) {
            return source;
        }
        //获取图片的宽高
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return source;
        }
        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(source, 0, 0, null);
            // The scale is applied after the source is drawn, so it shrinks only the logo. Because
            // it pivots on the center, a logo drawn at its unscaled centered offset stays centered
            // after scaling.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    private static final int BLACK_ARGB = Color.BLACK;

    public static Bitmap createQrBitmap(String content, int widthAndHeight) throws WriterException {
        Hashtable<EncodeHintType, String> hashtable = new Hashtable<>();
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE,
                widthAndHeight, widthAndHeight, hashtable);
        // The size is read back from bitMatrix rather than taken from widthAndHeight, so the pixel
        // array and the bitmap match whatever size ZXing returns.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // Java zero-fills the array, so any pixel the loop does not set stays 0, which is
        // transparent in ARGB_8888.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = BLACK_ARGB;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // pixels 记录各个像素的颜色值 offset 相对于第一个color开始的偏移量 stride 跨距，一般为widht。 x,y 开始绘制的左上方坐标。
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static Bitmap createQrBitmapWithLogo(String content, int imageWide, int imageHeight, Bitmap logoBitmap) {
        try {
            // Null or empty content gives null without calling the encoder.
            if (null == content || "".equals(content)) {
                return null;
            }

            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // H is the highest QR error correction level, so the code can still be read when the
            // centered logo covers part of it.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, imageWide, imageHeight, hints);
            // Row y starts at index y * imageWide, and the loops cover the requested imageWide by
            // imageHeight area.
            int[] pixels = new int[imageWide * imageHeight];
            for (int y = 0; y < imageHeight; y++) {
                for (int x = 0; x < imageWide; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * imageWide + x] = Color.BLACK;
                    } else {
                        pixels[y * imageWide + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(imageWide, imageHeight, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, imageWide, 0, 0, imageWide, imageHeight);

            // The bitmap is replaced by overlayLogo's result. That is the plain code when the logo
            // has zero size, and null if drawing the logo throws.
            if (null != logoBitmap) {
                bitmap = overlayLogo(bitmap, logoBitmap);
            }
            return bitmap;

        } catch (WriterException e) {
            // An encoding failure is only printed, and control falls through to return null.
            e.printStackTrace();
        }

        return null;
    }

}
