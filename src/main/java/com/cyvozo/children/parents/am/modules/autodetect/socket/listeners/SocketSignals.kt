package com.cyvozo.children.parents.am.modules.autodetect.socket.listeners

import com.cyvozo.children.parents.am.modules.autodetect.common.toJsonObject
import com.cyvozo.children.parents.am.modules.autodetect.listeners.SocketListener
import com.cyvozo.children.parents.am.modules.autodetect.socket.SocketManager
import com.cyvozo.children.parents.am.modules.video.signal.bean.ServerSignal
import com.cyvozo.children.parents.am.util.launchCoroutine
import io.socket.client.Ack

/**
 * A socket.io event of the self-test classroom, named as the server names it.
 */
interface SocketSignal {
    val signal: String
}

/** The server confirms that the student joined the lesson. */
enum class JoinClassContract(override val signal: String) : SocketSignal {
    JOIN(ServerSignal.SocketSignal.JOIN)
}

/** The connection to the socket server failed. */
enum class ConnectErrorSignal(override val signal: String) : SocketSignal {
    ERROR(ServerSignal.SocketSignal.EVENT_CONNECT_ERROR)
}

/** The whiteboard tools this client can draw. */
enum class ToolSignal(override val signal: String) : SocketSignal {
    TOOLS(ServerSignal.WhiteBoardSignal.CLIENT_GRAPH_ABILITY)
}

/** The device report (version, screen, latency). */
enum class UploadDeviceSignal(override val signal: String) : SocketSignal {
    UPLOAD(ServerSignal.SocketSignal.SEND_DEVICE)
}

/** Runs the action on the main thread each time the server sends this event. */
fun JoinClassContract.listenTo(action: (Any?) -> Unit) =
    object : SocketListener<Any>(signal) {}.observe(listener = action)

/** Runs the action with the connection error each time the connection fails. */
fun ConnectErrorSignal.listenTo(action: (Throwable?) -> Unit) =
    object : SocketListener<Throwable>(signal) {}.observe(listener = action)

/**
 * Emits the event with the data (as a JSON object when isJson); actionName runs on the main thread
 * when the server acknowledges it. Nothing is sent while no socket is connected.
 */
fun SocketSignal.sendData(data: Any?, isJson: Boolean = false, actionName: ((Array<Any?>?) -> Unit)? = null) {
    SocketManager.instanceDelegate.sendData(signal, if (isJson) data.toJsonObject() else data, Ack { args ->
        launchCoroutine { actionName?.invoke(arrayOf(*args)) }
    })
}
