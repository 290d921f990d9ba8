/*
 * Holds one shared socket.io connection: it builds the socket through SocketConnect, attaches the
 * remembered event listeners to each new socket, and forwards emits. Listeners passed to on are
 * kept in allListeners, so connect can attach them again before calling socket connect. The first
 * connect also creates and initializes CommonLogic once. onDestroy tears down the listeners,
 * CommonLogic and the socket, and clears the init flag so that the next connect starts fresh.
 */
package com.cyvozo.children.parents.am.modules.autodetect.socket

import com.cyvozo.children.parents.am.modules.autodetect.model.bean.ConnectBean
import com.cyvozo.children.parents.am.modules.autodetect.listeners.BaseSocketListener
import com.cyvozo.media.ZMMediaEngine
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.util.concurrent.ConcurrentHashMap

class SocketManager private constructor() {

    companion object {
        /**
         * Created lazily under a lock, so all callers get the same instance.
         */
        val instanceDelegate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SocketManager() }

        @JvmName("instanceOf")
        fun getInstanceDelegate(): SocketManager = instanceDelegate
    }

    // 保存所有注册过的事件监听，以便socket销毁之后做重连对事件重新监听
    @Volatile
    private var allListeners: ConcurrentHashMap<String, Emitter.Listener> = ConcurrentHashMap()
    private val mLock = Any()
    var socket: Socket? = null
    var connectBean: ConnectBean? = null
    // 通用信令逻辑
    var commonLogic: CommonLogic? = null
    private var webViewInfo: String? = null

    private var init = false
    @Synchronized
    private fun init(connectBean: ConnectBean) {
        // This guard stops CommonLogic from being rebuilt on a reconnect until onDestroy resets
        // the flag.
        if (!init) {
            init = true
            val cLogic = CommonLogic(connectBean)
            cLogic.initLogic()
            commonLogic = cLogic
        }
    }

    /**
     * @param webViewInfo String
     */
    fun setWebViewInfo(webViewInfo: String?) {
        this.webViewInfo = webViewInfo
    }
    fun getWebViewInfo(): String? {
        // Returns an empty string instead of null.
        return webViewInfo?: ""
    }

    /**
     * 关闭 socket
     */
    fun closeSocket() {
        socket?.apply {
            off()
            disconnect()
            ZMMediaEngine.getInstance().socketOfDestroy()
            close()
        }
        socket = null
    }

    /**
     * 连接 socket
     */
    fun connect(connectBean: ConnectBean, errorAction: () -> Unit) {
        // A null or empty URL fails before any state changes.
        if (connectBean.url.isNullOrEmpty()) {
            errorAction()
            return
        }

        this.connectBean = connectBean
        init(connectBean)
        // The old socket is torn down here without the media engine notice that closeSocket sends.
        socket?.apply {
            off()
            disconnect()
            close()
        }
        socket = SocketConnect.connect(connectBean, errorAction)
        if (socket == null) {
            errorAction()
            return
        }
        synchronized(mLock) {
            // Attaches every remembered listener to the new socket; the map already holds these
            // entries, so re-storing them leaves it unchanged.
            allListeners.forEach {
                on(it.key, it.value)
            }
        }
        socket?.connect()
    }

    /**
     * 监听
     */
    fun on(event: String, fn: Emitter.Listener): SocketManager {
        if (socket == null) {
            allListeners[event] = fn
        } else {
            // Skips a listener that is already attached, so one socket never gets the same
            // listener twice for an event.
            if (socket!!.listeners(event).contains(fn)) {
                // 已经注册，则不需要再次监听
                return this
            }
            synchronized(mLock) {
                allListeners[event] = fn
            }
            socket?.on(event, fn)
        }
        return this
    }

    fun onDestroy() {
        // Only BaseSocketListener values get their own onDestroy call; other listeners are simply
        // dropped.
        allListeners.forEach {
            when (it.value) {
                is BaseSocketListener<*, *> -> {
                    (it.value as BaseSocketListener<*, *>).onDestroy()
                }
            }
        }
        allListeners.clear()
        commonLogic?.destroy()
        commonLogic = null
        init = false

        closeSocket()
        connectBean = null
        webViewInfo = ""
    }

    /**
     * 发送数据
     */
    fun sendData(event: String, vararg args: Any?) {
        if (socket != null)
            socket?.emit(event, *args)
    }

}
