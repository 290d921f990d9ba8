/*
 * Turns a "get zmg" socket event whose first argument is a JSONObject into a ZmgActionBean and
 * delivers it to the registered callbacks from a launched coroutine. ShowLoadingEvent(true) is
 * posted first and ShowLoadingEvent(false) afterwards.
 */
package com.cyvozo.children.parents.am.modules.autodetect.socket.listener

import com.cyvozo.children.parents.am.modules.autodetect.listeners.SocketListener
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ShowLoadingEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.zmg.ZmgActionBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import com.cyvozo.children.parents.am.util.CoroutineLauncher
import com.cyvozo.lib_common.util.EventBusUtils
import org.json.JSONObject

/**
 * Parses "get zmg" socket events and passes them on to the registered listeners.
 */
object ZmGetZmg : SocketListener<ZmgActionBean>("get zmg") {

    override fun doBeforeAction(listener: MutableList<((ZmgActionBean?) -> Unit)?>, vararg args: Any?): Boolean {
        // This is posted before the arguments are checked, so it goes out even when they are empty
        // or are not a JSONObject.
        EventBusUtils.postEvent(ShowLoadingEvent(true))
        if (args.isNotEmpty() && args[0] is JSONObject) {
            DealSocketUtil.dealGetZmg(args[0] as JSONObject).apply {
                CoroutineLauncher.launch {
                    EventBusUtils.postEvent(ShowLoadingEvent(false))
                    // If parsing yields null, no callback runs. Otherwise the same bean goes once
                    // to each non-null entry.
                    this@apply?.let {
                        for (item in listeners) {
                            item?.invoke(it)
                        }
                    }
                }
            }
        }
        EventBusUtils.postEvent(ShowLoadingEvent(false))
        return false
    }
}
