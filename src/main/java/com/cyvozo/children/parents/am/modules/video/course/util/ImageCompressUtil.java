/*
 * Static utilities that shrink bitmaps in three ways: lowering JPEG quality (optionally writing
 * the result to a file), scaling pixels with a matrix, and subsampled decoding of a file. A
 * further helper decodes an image from a content Uri. Each method works on its own arguments. The
 * ones that make a new bitmap log its dimensions and its size in whole megabytes through Logger.
 */
package com.cyvozo.children.parents.am.modules.video.course.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import com.cyvozo.media.base.logcat.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageCompressUtil {

    public static String TAG = "ImageCompressUtil";
    /**
     * 压缩图片并保存
     * @param bmp
     * @param file
     * @param compressRate 压缩倍率，如果大于此值，则继续压缩，如果小于或等于此值，则执行io操作
     */
    public static void compressBmpToFile(Bitmap bmp, File file, int compressRate){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starting JPEG quality, lowered by 10 on each pass of the loop below.
        int options = 80;
        //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        //循环判断如果压缩后图片是否大于compressRate,大于继续压缩，质量降到0为止
        while ( baos.toByteArray().length / 1024 > compressRate && options > 0) {
            //重置baos即清空baos
            baos.reset();
            //每次都减少10
            options -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Write errors are only printed, and the caller gets no signal.
        //创建文件
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //io 写入
            fos.write(baos.toByteArray());

            //刷新此输出流并强制写出所有缓冲的输出字节
            fos.flush();
            //关闭流
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when opening or reading the Uri throws. BitmapFactory.decodeStream also returns
     * null for data it cannot decode.
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }



    public static void   matrixCompress(Bitmap bitmap) {
        //第一种压缩，直接对图片的宽度高度进行压缩
        Matrix matrix = new Matrix();
        //缩放原图
        matrix.setScale(0.5f, 0.5f);
        // Scale 0.5 on both axes gives a copy with half the width and height and a quarter of the
        // pixels, so 4000 x 3000 becomes 2000 x 1500. The bitmap passed in is not changed.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Logger.log(TAG, "压缩后图片的大小" + (bitmap.getByteCount() / 1024/1024) + "M 宽度为" + bitmap.getWidth() + " 高度为" + bitmap.getHeight());

    }

    //主要用于压缩图片质量
    public static Bitmap qualityCompress(Bitmap source, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //但是压缩后的图片大小却还是与原图片一样。因为这个压缩只对图片质量，对图片尺寸是不进行压缩的

        source.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        // The logged bytes.length is the encoded JPEG size, which is where the chosen quality
        // shows.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Logger.log(TAG, "压缩后图片的大小" + (bitmap.getByteCount() / 1024/1024) + "M 宽度为" + bitmap.getWidth() + " 高度为" + bitmap.getHeight()
                + " bytes.length= " + bytes.length/1024 + "KB quality=" + quality);
        return bitmap;
    }

    //按照采样率进行压缩
    public static Bitmap rateCompress(File realFile) {
        // An inSampleSize of 2 makes the decoder keep every second pixel in each direction, so a
        // 4000 x 3000 file decodes to 2000 x 1500.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //****************** 压缩方法一：按比例大小压缩 ****************************
        newOpts.inSampleSize = 2; // 设置缩放比例
        //读取传入的文件
        Bitmap bitmap = BitmapFactory.decodeFile(realFile.getAbsolutePath(), newOpts);

        Logger.log(TAG, "压缩后图片的大小" + (bitmap.getByteCount() / 1024/1024) + "M 宽度为" + bitmap.getWidth() + " 高度为 " + bitmap.getHeight());
        return bitmap;
    }


}
