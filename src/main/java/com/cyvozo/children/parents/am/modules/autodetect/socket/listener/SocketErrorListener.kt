package com.cyvozo.children.parents.am.modules.autodetect.socket.listener

import com.cyvozo.children.parents.am.modules.autodetect.listeners.SocketListener
import com.cyvozo.children.parents.am.modules.video.signal.bean.ServerSignal

/**
 * The socket reports an error; listeners get the exception.
 */
object SocketErrorListener : SocketListener<Throwable>(ServerSignal.SocketSignal.EVENT_ERROR)
