/*
 * Converts values to and from JSON through one shared Gson instance, and toJsonObject builds an
 * org.json object from the Gson text.
 */
package com.cyvozo.children.parents.am.util

import com.google.gson.Gson
import org.json.JSONObject

val gson = Gson()

fun <T> Class<T>.fromJson(json: String?): T? {
    return if (json == null || json.isEmpty()) {
        null
    } else gson.fromJson(json, this)
}

fun Any?.toJson(): String {
    return if (this != null) {
        gson.toJson(this)
    } else ""
}

fun Any?.toJsonObject(): Any? {
    return if (this == null) {
        null
    } else try {
        JSONObject(this.toJson())
    } catch (e: Exception) {
        this
    }
}
