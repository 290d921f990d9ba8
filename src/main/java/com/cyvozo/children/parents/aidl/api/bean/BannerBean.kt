package com.cyvozo.children.parents.aidl.api.bean

/**
 * Top banner of the video square: image and the link a tap opens.
 */
data class BannerBean(val image: String? = null, val link: String? = null, val title: String? = null)
