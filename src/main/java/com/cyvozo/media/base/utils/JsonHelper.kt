/*
 * Converts objects to and from JSON through one shared Gson instance, reading JSON from strings or
 * from a file and logging each call's input first.
 */
package com.cyvozo.media.base.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.cyvozo.media.base.logcat.L
import java.io.FileNotFoundException
import java.io.FileReader

class JsonHelper {

    companion object {

        private var TAG = L.Tag("JsonHelper")

        /**
         * Gson reads and writes Date fields with this pattern, year-month-day then 24-hour time.
         */
        private var gson: Gson? = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()

        fun toJson(obj: Any?): String? {
            L.d(TAG, "toJson obj=$obj")
            return gson?.toJson(obj)
        }

        fun <T> toBean(json: String?, cls: Class<T>?): T? {
            L.d(TAG, "toBean json=$json ,Class=$cls")
            return gson?.fromJson(json, cls)
        }

        @Throws(FileNotFoundException::class)
        fun <T> toBeanByFile(filename: String?, cls: Class<T>?): T? {
            L.d(TAG, "toBeanByFile filename=$filename ,Class=$cls")
            if (gson != null) {
                // A missing or unreadable file makes FileReader throw FileNotFoundException before
                // Gson is used.
                val fis = FileReader(filename);
                // use closes the reader even when fromJson throws.
                return fis.use { gson?.fromJson(it, cls) }
            }
            return null;
        }


        fun <T> toList(json: String?, cls: Class<T>): List<T>? {
            L.d(TAG, "toList json=$json ,Class=$cls")
            var list: List<T>? = null
            gson?.let {
                val type = ParameterizedTypeImpl(cls)
                // The parameterized type is passed to fromJson instead of the raw class; if gson
                // is null, list stays null and null is returned.
                list = it.fromJson(json, type)
            }
            return list
        }

    }

}
