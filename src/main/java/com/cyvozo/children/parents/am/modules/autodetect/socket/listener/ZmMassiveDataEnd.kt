/*
 * Acknowledges a "massive data end" socket event without parsing it or invoking callbacks itself.
 */
package com.cyvozo.children.parents.am.modules.autodetect.socket.listener

import com.cyvozo.children.parents.am.modules.autodetect.listeners.SocketListener
import io.socket.client.Ack

object ZmMassiveDataEnd : SocketListener<Any>("massive data end") {

    override fun doBeforeAction(listeners: MutableList<((Any?) -> Unit)?>, vararg args: Any?): Boolean {
        // With no arguments nothing is acknowledged. A last argument that is not an Ack throws
        // ClassCastException.
        if (args.isNotEmpty()) {
            // the last argument is the socket acknowledgement
            (args.run { get(size - 1) } as Ack).call()
        }
        return false
    }
}
