package com.cyvozo.children.parents.am.modules.autodetect.common

/** Logs an info line under the supervision tag (the same log as [log]). */
fun logInfo(msg: String?) {
    msg.log()
}
