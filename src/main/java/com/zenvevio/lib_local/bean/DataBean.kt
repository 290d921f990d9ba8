package com.zenvevio.lib_local.bean

/** Switch answer: whether local playing is on. */
data class DataBean(var localPlayer: Boolean = false)
