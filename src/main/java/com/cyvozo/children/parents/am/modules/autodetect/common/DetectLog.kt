package com.cyvozo.children.parents.am.modules.autodetect.common

import com.cyvozo.children.parents.am.util.LogUtils

/** Debug log of the self-test screens. */
fun logD(msg: String?) = LogUtils.logD(msg)

/** Verbose log; written at debug level. */
fun logV(msg: String?) = LogUtils.logD(msg)

/** Logs the text of the receiver. */
fun Any?.logMessage() = LogUtils.logD(toString())
