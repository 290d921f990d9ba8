/*
 * Converts between files and Base64 text using android.util.Base64 in DEFAULT mode, which adds
 * line breaks to encoded output. encode reads a whole file into memory, decode writes the decoded
 * bytes to a path and reports success, and decodeAsBitmap turns Base64 directly into a Bitmap.
 */
package com.cyvozo.children.parents.am.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 功能说明：Base64与File转换
 */
object FileBase64 {
    /**
     * 功能说明:file转换成Base64
     *
     * @param path 文件路径
     * 返回值: String Base64字符串
     */
    fun encode(path: String): String {
        val file: File
        file = if (path.isNotEmpty()) {
            File(path)
        } else {
            return ""
        }
        val buffer = ByteArray(file.length().toInt())
        FileInputStream(file).use { fis -> fis.read(buffer) }
        return Base64.encodeToString(buffer, Base64.DEFAULT)
    }

    /**
     * 功能说明:Base64转换成文件
     *
     * @param base64Code base64字符串
     * @param savePath  文件保存路径
     * 返回值:是否保存成功
     */
    fun decode(base64Code: String, savePath: String): Boolean {
        var result: Boolean = false
        try {
            val bytes: ByteArray?
            bytes = Base64.decode(base64Code.substringAfter(","), Base64.DEFAULT)
            FileOutputStream(savePath).use { fos ->
                fos.write(bytes)
                result = true
            }
        } catch (error: Exception) {
            result = false
        }
        return result
    }

    /**
     * 功能说明:Base64转换成Bitmap
     *
     * @param base64Code
     * 返回值:返回bitmap类型
     */
    fun decodeAsBitmap(base64Code: String): Bitmap? {
        val bitmapArray: ByteArray?
        bitmapArray = Base64.decode(base64Code, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
    }
}
