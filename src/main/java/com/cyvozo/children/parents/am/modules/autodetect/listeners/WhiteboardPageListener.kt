/*
 * Handles "whiteboard page". DealSocketUtil.dealWhiteboardPage converts the JSONArray first
 * argument, and a non-empty result is delivered on a coroutine to each non-null listener through
 * the shared WhiteboardSignals.sockMessageBean, typed "whiteboard catch up data" as in the
 * current-data listener. False is returned.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import com.cyvozo.children.parents.am.util.CoroutineLauncher
import org.json.JSONArray

object WhiteboardPageListener: SocketListener<SocketMsgBean<Any>>("whiteboard page") {

    override fun doBeforeAction(listeners: MutableList<((SocketMsgBean<Any>?) -> Unit)?>, vararg args: Any?): Boolean {
        if (args.isNotEmpty()){
            val array = args[0] as JSONArray
            val list = DealSocketUtil.dealWhiteboardPage(array)
            // A null or empty result dispatches nothing.
            if (list != null && list.isNotEmpty()) {
                CoroutineLauncher.launch {
                    WhiteboardSignals.sockMessageBean.msgData = list
                    WhiteboardSignals.sockMessageBean.msgType = "whiteboard catch up data"
                    listeners.forEach {
                        it?.invoke(WhiteboardSignals.sockMessageBean)
                    }
                }
            }
        }
        return false
    }
}
