package com.zenvevio.lib_local

/**
 * Result of starting the local courseware server.
 */
interface LocalZmlCallBack {
    /** The server runs; [url] is its index page with the class path. */
    fun serverSuccess(url: String?)

    /** It could not start; whether a newer or gray version exists, and the messages collected. */
    fun serverFail(isLateVersion: Boolean, isGrayVersion: Boolean, msg: String?)
}
