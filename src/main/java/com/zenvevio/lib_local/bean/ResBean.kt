package com.zenvevio.lib_local.bean

/** Version check answer of the courseware resource. */
data class ResBean(
    var latestVersion: Boolean = false,
    var grayState: Boolean = false,
    var downResUrl: String = "",
    var latestVersionValue: String = "",
    /** Uppercase MD5 hex of the archive. */
    var resMd5: String? = null
)
