package com.cyvozo.children.parents.aidl.api.bean

/**
 * A video activity (shooting challenge): dates, images (the home banner's covers too), who joined, and its videos.
 */
data class ActivityBean(
        val activityId: Long = 0,
        val startTime: String? = null,
        val endTime: String? = null,
        val introImg: String? = null,
        val taskImg: String? = null,
        val interestUserNum: Int = 0,
        val join: Boolean = false,
        val canJoin: Boolean = false,
        val myVideoId: Long? = null,
        val joinUserHeadImgList: List<AvatarInfo>? = null,
        val videos: List<VideoInfo>? = null,
        val coverImgList: List<String>? = null
)
