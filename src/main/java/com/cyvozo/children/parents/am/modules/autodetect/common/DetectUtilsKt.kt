/*
 * Kotlin extensions shared by the detect module: JSON conversion through one shared Gson instance,
 * reflective field reads and tagged Logger output. A null receiver gives null, an empty string or
 * a log line ending in "null".
 */
package com.cyvozo.children.parents.am.modules.autodetect.common

import android.text.TextUtils
import com.orhanobut.logger.Logger
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Describe: 检测模块相关零碎工具
 */

val gson = Gson()

/**
 * 监课工具类
 */
inline fun <reified T> Any?.safeAs(): T? = this as? T

/**
 * Null or empty text returns null without calling Gson. T::class.java erases generics, so a type
 * such as List<X> loses its element type.
 */
inline fun <reified T> String?.fromJson(): T? =
    if (TextUtils.isEmpty(this)) null else gson.fromJson(
        this,
        T::class.java
    )

inline fun <reified T> Any?.getField(name: String): T? = run {
    if (this == null) return null
    val field = try {
        // getDeclaredField searches only the receiver's own class, so an inherited field is not
        // found and the result is null.
        javaClass.getDeclaredField(name)
    } catch (e: Exception) {
        return null
    }
    // 将 private成员变量打开
    field.isAccessible = true
    // If the value is not a T, the safe cast gives null rather than throwing.
    field.get(this) as? T
}

fun Any?.log(tag: String = "监课") {
    Logger.d("map $tag >>>> $this")
}
fun Any?.logW(tag: String = "监课") {
    Logger.w("map $tag >>>> $this")
}
fun Any?.logE(tag: String = "监课") {
    Logger.e("map $tag >>>> $this")
}

fun Any?.toJson(): String =
    if (this != null)
        gson.toJson(this)
    else
        ""

/**
 * Converts through toJson into an org.json JSONObject. When the JSON is not an object, such as a
 * list giving "[1,2]", the catch returns the receiver unchanged.
 */
fun Any?.toJsonObject(): Any? {
    if (this == null) {
        return null
    }
    try {
        return JSONObject(this.toJson())
    } catch (e: Exception) {

        return this
    }
}
