package com.cyvozo.children.parents.am.user.helper

import com.cyvozo.children.parents.aidl.api.bean.BannerInfo

/**
 * Keeps the keep-user banner fetched at login or on the free-course screen, for the dialog that
 * asks a leaving user to stay. Lives in memory for the life of the process.
 */
object BannerCache {

    @Volatile
    private var banner: BannerInfo? = null

    @JvmStatic
    fun getBanner(): BannerInfo? = banner

    @JvmStatic
    fun getBannerInfo(): BannerInfo? = banner

    @JvmStatic
    fun setBanner(info: BannerInfo?) {
        banner = info
    }

    @JvmStatic
    fun save(info: BannerInfo?) = setBanner(info)
}
