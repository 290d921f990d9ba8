package com.cyvozo.children.parents.app.modules.videosquare

/**
 * The outcome of a request the short-video screens observe: its data, or the message of what went wrong.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T?) : Result<T>()

    data class Error(val code: Int = -1, val message: String? = null) : Result<Nothing>()
}
