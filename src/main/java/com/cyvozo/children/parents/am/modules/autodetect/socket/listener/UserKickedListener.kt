package com.cyvozo.children.parents.am.modules.autodetect.socket.listener

import com.cyvozo.children.parents.am.modules.autodetect.listeners.SocketListener
import com.cyvozo.children.parents.am.modules.video.signal.bean.ServerSignal

/**
 * The account logged in elsewhere, so the server closed this student's place in the lesson.
 */
object UserKickedListener : SocketListener<Any>(ServerSignal.SocketSignal.USER_KICKED)
