package com.cyvozo.children.parents.aidl.api.bean

/**
 * A native game module (cocos bundle) that can be downloaded: code, version and package URL.
 */
data class CocosNative(
        val code: String? = null,
        val version: String? = null,
        val url: String? = null,
        val md5: String? = null
)
