package com.zenvevio.lib_local.bean

/** Version check answer. */
data class DataResBean(var localPlayer: ResBean? = null)
