/*
 * Converts a "zmg" socket event whose first argument is a JSONObject into a ZmgActionBean and
 * passes it to every registered callback. Both parsing and delivery run inside a launched
 * coroutine, and no loading events are posted.
 */
package com.cyvozo.children.parents.am.modules.autodetect.socket.listener

import com.cyvozo.children.parents.am.modules.autodetect.listeners.SocketListener
import com.cyvozo.children.parents.am.modules.video.signal.bean.zmg.ZmgActionBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import com.cyvozo.children.parents.am.util.CoroutineLauncher
import org.json.JSONObject

/**
 * Parses "zmg" socket events and passes them on to the registered listeners.
 */
object ZmZmg : SocketListener<ZmgActionBean>("zmg") {

    override fun doBeforeAction(listener: MutableList<((ZmgActionBean?) -> Unit)?>, vararg args: Any?): Boolean {
        if(args.isNotEmpty()){
            CoroutineLauncher.launch {
                // The type is checked inside the coroutine, so a first argument that is not a
                // JSONObject just does nothing. The parsed bean is passed on without a null check.
                if (args[0] is JSONObject) {
                    val bean = DealSocketUtil.dealZmg(args[0] as? JSONObject)
                    for (item in listeners) {
                        item?.invoke(bean)
                    }
                }
            }
        }
        return false
    }
}
