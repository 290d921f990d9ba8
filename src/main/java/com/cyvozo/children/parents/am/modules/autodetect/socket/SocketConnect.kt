/*
 * Creates a Socket.IO client socket for the connection described by a ConnectBean. User, lesson
 * and client fields go into the handshake query string, and the socket uses only the websocket
 * transport over the app's OkHttp client. IO.socket only creates the socket; nothing in this
 * method calls connect on it. If creation throws, errorAction is invoked and null is returned.
 */
package com.cyvozo.children.parents.am.modules.autodetect.socket

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.modules.autodetect.common.logD
import com.cyvozo.children.parents.am.modules.autodetect.model.bean.ConnectBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketAbility
import io.socket.client.IO
import io.socket.client.Socket
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class SocketConnect {
    companion object {
        @JvmStatic
        fun connect(connectBean: ConnectBean, errorAction: () -> Unit): Socket? {
            logD("SocketConnect initChannel")
            val okHttpClient = ZmChildParentsApplication.getInstance().okHttpClient()
            val option = IO.Options()
            // WebSocket connections go through the app's shared OkHttp client.
            option.webSocketFactory = okHttpClient
            val builder = StringBuilder()
            try {
                // Only name is URL-encoded. If encoding fails, the name parameter is left out and
                // the rest still append. The other values are appended as they stand.
                builder.append("name=" + URLEncoder.encode(connectBean.name, "utf-8") + "&")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            builder.append("mobile=" + connectBean.mobile + "&")
            builder.append("userId=" + connectBean.userId + "&")
            builder.append("gender=" + connectBean.gender + "&")
            builder.append("token=" + connectBean.token + "&")
            builder.append("lessonUID=" + connectBean.lessonUID + "&")
            builder.append("lessonType=" + connectBean.lessonType + "&")
            builder.append("role=" + connectBean.role + "&")
            builder.append("lastIndex=" + connectBean.lastIndex + "&")
            builder.append("channel=" + connectBean.channel + "&")
            builder.append("lastMessageIndex=" + connectBean.lastMessageIndex + "&")
            // Optional fields are added only when they are non-null and non-empty. Each parameter
            // ends in '&', so the query always ends with one, for example
            // "mobile=123&...&ability=...&".
            if (connectBean.watchMobile.isNullOrEmpty().not()) {
                builder.append("watchMobile=" + connectBean.watchMobile + "&")
            }

            val mobile = connectBean.mobile

            if (mobile.isNullOrEmpty().not()) {
                // audioId carries the same value as mobile.
                builder.append("audioId=" + connectBean.mobile + "&")
            }

            if (connectBean.modeType.isNullOrEmpty().not()) {
                builder.append("modeType=" + connectBean.modeType + "&")
            }

            if (connectBean.recordId.isNullOrEmpty().not()) {
                builder.append("recordId=" + connectBean.recordId + "&")
            }

            builder.append("clientVersion=" + connectBean.clientVersion + "&")

            builder.apply {
                builder.append("ability=${SocketAbility.getAllAbility()}&")
            }
            option.timeout = 30000L
            // Both limits are 30 000 ms: the handshake timeout and the cap on the delay between
            // reconnect attempts.
            option.reconnectionDelayMax = 30000L
            option.query = builder.toString()
            // WebSocket only, with no polling fallback.
            option.transports = arrayOf("websocket")

            try {
                return IO.socket(connectBean.url, option)
            } catch (e: Exception) {
                e.printStackTrace()
                errorAction.invoke()
            }
            return null
        }
    }
}
