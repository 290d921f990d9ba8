package com.cyvozo.children.parents.aidl.api.bean

/**
 * Head image of a user who joined an activity.
 */
data class AvatarInfo(val userId: Long = 0, val avatar: String? = null)
