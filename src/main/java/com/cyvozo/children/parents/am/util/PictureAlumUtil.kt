/*
 * Saves a bitmap as an image in the device gallery and reports the outcome as a one-element
 * Boolean Observable. saveToGallery builds a timestamped file name and runs writeBitmapToGallery
 * on the IO scheduler, then delivers the result on the main thread. Below Android Q, the bitmap is
 * inserted through MediaStore, its file path is looked up, and a media-scan broadcast is sent. On
 * Q and above, a MediaStore row under Pictures/ is created and the bitmap is compressed into its
 * output stream. Failures reach subscribers through onError.
 */
package com.cyvozo.children.parents.am.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream

/**
 * 保存图片
 */
object PictureAlumUtil {
    const val TAG = "PictureAlumUtil"
    const val FILE_PREFIX = "ZM_PIC_"
    const val FILE_SUBFIX = ".jpg"

    /**
     * Reads the DATA column of the first row; returns an empty string when the query yields no
     * cursor, which the caller treats as failure.
     */
    private fun getRealPathFromURI(uri: Uri, context: Context): String {
        var path = ""
        val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
        if (cursor != null) {
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            path = cursor.getString(columnIndex)
            cursor.close()
        }
        return path
    }

    /**
     * 保存bitmap图片到相册,并通过emitter发送是否成功
     */
    private fun writeBitmapToGallery(context: Context, bitmap: Bitmap, fileName: String, emitter: ObservableEmitter<Boolean>) {
        // Pre-Q path: the legacy insertImage API writes the file itself and returns its content
        // URI as a string.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q){
            try {
                val mediaPath = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, fileName, null)
                val fileUri = Uri.parse(mediaPath)
                val realPath = getRealPathFromURI(fileUri, context)
                // An unresolved path is reported as an unsuccessful save (false), not as an error.
                if (realPath == "") {
                    emitter.onNext(false)
                    emitter.onComplete()
                } else {
                    val file = File(realPath)
                    // Asks the media scanner to index the new file so it shows up in gallery apps.
                    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
                    emitter.onNext(true)
                    emitter.onComplete();
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                emitter.onError(e)
                emitter.onComplete();
            }
        }else{
            // Q+ path: scoped storage, so the image is written through a content URI instead of a
            // file path.
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DESCRIPTION, "This is zm pic")
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.Media.TITLE, "ZMImage.jpg")
            // Places the image in the shared Pictures directory; RELATIVE_PATH exists only from Q
            // on.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/")
            val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val resolver = context.contentResolver
            val insertUri = resolver.insert(external, values)
            var os: OutputStream? = null
            try {
                os = resolver.openOutputStream(insertUri!!)
                // JPEG at quality 100; compress returns false when writing fails, and that value
                // is emitted as is.
                val saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os!!)
                emitter.onNext(saved)
                emitter.onComplete()
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onError(e)
                emitter.onComplete()
            } finally {
                // Closes the stream on both success and failure.
                os?.close()
            }
        }
    }

    /**
     * 保存图片
     */
    fun saveToGallery(context: Context, bitmap: Bitmap): Observable<Boolean> {
        // Example: a clock value of 12345 gives "ZM_PIC_12345.jpg"; the name is fixed when this
        // method is called, not when the Observable is subscribed.
        val imageFileName = FILE_PREFIX + System.currentTimeMillis() + FILE_SUBFIX
        // Cold Observable: nothing is written until subscription, and each subscription writes the
        // bitmap again under the same name.
        return Observable.create<Boolean> { writeBitmapToGallery(context, bitmap, imageFileName, it) }
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
