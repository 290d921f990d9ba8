/*
 * Helpers for recording files. getCurrentTime supplies a seconds timestamp to use as a name.
 * getRecorderFile maps a name to a file in the record folder of external app storage, or in
 * filesDir otherwise.
 */
package com.cyvozo.media.base.recorder

import android.content.Context
import android.os.Environment
import java.io.File

fun Any.getCurrentTime() = System.currentTimeMillis() / 1000

/**
 * @name 获取录音文件
 */
fun Context.getRecorderFile(name: String, type: String = "wav"): File? {
    val mAudioAmr: File? =
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            File(
                getExternalFilesDir("")!!.absolutePath + "/record/" + name.toString() + "." + type
            ).apply {
                // Only the parent folder is created here; the file itself is not created.
                if (!exists()) {
                    parentFile?.mkdirs()
                }
            }
        } else null
    // Falls back to a file in filesDir when storage is not mounted.
    return mAudioAmr ?: File(filesDir, name + "." + type)
}
