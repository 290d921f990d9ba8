package com.cyvozo.children.parents.am.modules.autodetect.util

import com.cyvozo.children.parents.am.util.LogUtils

/** Debug log of the self-test screens. */
fun logd(msg: String?) = LogUtils.logD(msg)
