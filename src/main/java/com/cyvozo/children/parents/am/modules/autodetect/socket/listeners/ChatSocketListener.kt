package com.cyvozo.children.parents.am.modules.autodetect.socket.listeners

import com.cyvozo.children.parents.am.modules.autodetect.listeners.SocketListener
import com.cyvozo.children.parents.am.modules.video.signal.bean.ServerSignal
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import org.json.JSONObject

/**
 * The chat of the self-test classroom: incoming "chat message" events are parsed by
 * DealSocketUtil; sent messages are the JSON that DealSocketUtil.dealSendChatMessage builds.
 */
object ChatSocketListener : SocketListener<ChatMessageBean>(ServerSignal.WhiteBoardSignal.CHAT_MESSAGE) {

    override fun doBeforeAction(listener: MutableList<((ChatMessageBean?) -> Unit)?>, vararg args: Any?): Boolean {
        val json = args.firstOrNull() as? JSONObject ?: return false
        val bean = DealSocketUtil.dealChatMessage(json)
        listener.forEach { it?.invoke(bean) }
        return false
    }

    fun observeChatMessage(action: (ChatMessageBean?) -> Unit) = observe(listener = action)

    fun emitMessage(message: JSONObject, isJson: Boolean, ack: (Array<Any?>?) -> Unit) =
        sendData(message, isJson, ack = ack)
}
