/*
 * Checks a local video against upload limits and produces its cover image. checkSize compares the
 * file size and checkTime compares the metadata duration, while getCoverPath writes a JPEG
 * thumbnail into a given folder. Each metadata read opens its own MediaMetadataRetriever and
 * releases it in finally. Read or write failures become -1 or null rather than being thrown.
 */
package com.cyvozo.children.parents.am.modules.videosquare.upload

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.provider.MediaStore
import com.cyvozo.lib_common.util.FileUtils2
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap

object VideoHandler {

    // 上传限制：时长4分钟，大小400MB
    private const val VIDEO_UPLOAD_LIMIT_MILLSECOND = 4 * 60 * 1000L
    const val VIDEO_UPLOAD_LIMIT_SECOND = 4 * 60
    /**
     * Limit in bytes: 400 * 1024 * 1024 = 419,430,400.
     */
    private const val VIDEO_UPLOAD_LIMIT_MB = 400 * 1024 * 1024L

    /**
     * 检测视频大小
     */
    fun checkSize(url: String?): Boolean {
        // A null path passes unchecked; a size of -1 or above 419,430,400 fails, so exactly the
        // limit still passes.
        url?.let {
            val size =  FileUtils2.getFileSize(it)
            if (size == -1L || size > VIDEO_UPLOAD_LIMIT_MB) {
                return false
            }
        }
        return true
    }

    /**
     * 检测视频时长
     */
    fun checkTime(url: String?): Boolean {
        // Same rule as checkSize: null passes and -1 fails, so a 240,001 ms video fails while
        // 240,000 ms passes.
        url?.let {
            val time = getPlayMillTime(it)
            if (time == -1L || time > VIDEO_UPLOAD_LIMIT_MILLSECOND) {
                return false
            }
        }
        return true
    }

    fun getCoverPath(videoPath: String?, savePath: String?): String? {
        var bitmap: Bitmap? = null
        try {
            videoPath ?: return null
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
                    MediaStore.Images.Thumbnails.MINI_KIND)
            // The cover is named <video file name>_thumb.jpg inside savePath; any exception
            // returns null, and the bitmap is recycled either way.
            return saveBitmap(bitmap, savePath + File.separator + FileUtils2.getFileName(videoPath) + "_thumb.jpg")
        } catch (e: Exception) {
            return null
        } finally {
            bitmap?.recycle()
        }
    }

    private fun getPlayMillTime(uri: String?): Long {
        val mmr = MediaMetadataRetriever()
        return try {
            uri ?: return -1
            val headers: HashMap<String, String> = hashMapOf()
            val android4 = "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) " +
                    "AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1"
            headers.put("User-Agent", android4)
            mmr.setDataSource(uri)
            val time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // Missing duration metadata gives 0, which checkTime accepts; a data-source or parse
            // error gives -1.
            time?.toLong() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        } finally {
            mmr.release()
        }
    }

    private fun getWidthAndHeight(uri: String?): Array<Int>? {
        var result: Array<Int>? = null
        val mmr = MediaMetadataRetriever()
        try {
            uri ?: return null
            mmr.setDataSource(uri)
            val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            result = if (width == null) {
                arrayOf(0, 0)
            } else {
                arrayOf(width.toInt(), height!!.toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mmr.release()
        }
        return result
    }

    private fun saveBitmap(b: Bitmap?, savePath: String): String? {
        val file = File(savePath)
        // The folder is created first because FileOutputStream does not create parent directories.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        val out = FileOutputStream(file)
        try {
            if (b != null) {
                // With a null bitmap the stream has still created an empty file, but null is
                // returned.
                b.compress(Bitmap.CompressFormat.JPEG, 100, out)
                return savePath
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            out.flush()
            out.close()
        }
    }
}
