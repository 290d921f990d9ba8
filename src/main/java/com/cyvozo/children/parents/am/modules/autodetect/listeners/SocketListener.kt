/*
 * Specializes BaseSocketListener with Any as its second type argument.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

open class SocketListener<RESPONSE>(signal: String) : BaseSocketListener<RESPONSE, Any>(signal) {
}
