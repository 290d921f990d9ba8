/*
 * Encodes and decodes URL form strings in UTF-8. Null and empty input is returned as is, and any
 * failure gives an empty string.
 */
package com.cyvozo.children.parents.am.util

import java.net.URLDecoder
import java.net.URLEncoder

object UrlEncodeUtil {

    @JvmStatic
    fun decode(str: String?): String? {
        if (str.isNullOrEmpty()) return str
        return try {
            URLDecoder.decode(str, "utf-8")
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun encode(str: String?): String? {
        if (str.isNullOrEmpty()) return str
        return try {
            URLEncoder.encode(str, "utf-8")
        } catch (e: Exception) {
            ""
        }
    }

}
