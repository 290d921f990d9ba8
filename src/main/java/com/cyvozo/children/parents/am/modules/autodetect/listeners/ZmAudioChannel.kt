/*
 * Turns incoming audio channel payloads into a ChannelBean and hands that result to every
 * registered listener.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.autodetect.common.logMessage
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean
import org.json.JSONObject

/**
 * description:音频通道信令监听
 */
object ZmAudioChannel : SocketListener<ChannelBean>("audio channel") {

    override fun doBeforeAction(listeners: MutableList<((ChannelBean?) -> Unit)?>, vararg args: Any?): Boolean {
        var channelBean: ChannelBean? = null
        if (args.isNotEmpty()) {
            channelBean = ChannelBean()
            // Expects the first argument to be a JSONObject with a name key; otherwise the cast or
            // getString throws.
            val jsonObject = args[0] as JSONObject
            channelBean.name = jsonObject.getString("name")
            if (jsonObject.has("roomId")) {
                channelBean.roomId = jsonObject.getString("roomId")
            }
        } else {
            "audio channel args null".logMessage()
        }
        // Listeners still run, receiving null, when no arguments arrive.
        listeners.forEach {
            it?.invoke(channelBean)
        }
        return false
    }

}
