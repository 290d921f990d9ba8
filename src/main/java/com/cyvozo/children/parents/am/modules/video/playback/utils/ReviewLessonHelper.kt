/*
 * Keys and helpers for lesson playback: formatting millisecond durations as mm:ss, building a
 * playback id from an encoded audio URL, and choosing a local file extension.
 */
package com.cyvozo.children.parents.am.modules.video.playback.utils

import com.cyvozo.lib_common.crypto.FileNameUtils
import kotlin.jvm.JvmStatic

object ReviewLessonHelper {

    const val KEY_COURSE_INFO = "course_back_info"

    const val OTHERGAMEVERSION = "manifestVersion"

    const val OTHERGAMENAME = "mp3JsonName"

    const val OTHERGAMETRID = "coursewareId"

    const val NONE_TIME = "00:00"

    @JvmStatic
    fun formatTimeStr(timestamp: Long): String {
        var tempTimeStr: String? = null
        if (timestamp > 0) {
            // Example: 125000 ms gives 125 s, which is 2 min and 5 s, so the result is "02:05".
            // Minutes of 100 or more keep all their digits. Zero or negative input gives "00:00".
            val timeTemp = timestamp / 1000L
            var minStr = (timeTemp / 60L).toString()
            var secondStr = (timeTemp % 60L).toString()
            if (secondStr.toLong() < 10) {
                secondStr = "0$secondStr"
            }
            minStr = if (minStr.toLong() >= 10L) {
                minStr
            } else if (minStr.toLong() < 10 && minStr.toLong() >= 1L) {
                "0$minStr"
            } else {
                "00"
            }
            tempTimeStr = "$minStr:$secondStr"
        } else {
            tempTimeStr = NONE_TIME
        }
        return tempTimeStr
    }

    @JvmStatic
    fun getOtherGameId(audioUrl: String?): String {
        var within = ""
        // A null URL is encoded as an empty string.
        val url = audioUrl ?: ""
        within = FileNameUtils.encode(url)
        return "playback-$within}"
    }

    @JvmStatic
    fun getLocalAudioFileExtensionName(fileType: Int): String {
        // Type 5 maps to .mp4, and every other type maps to .mp3.
        return if (fileType == 5) ".mp4" else ".mp3"
    }
}
