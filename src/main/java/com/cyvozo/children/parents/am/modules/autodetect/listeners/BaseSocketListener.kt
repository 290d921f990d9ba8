/*
 * Generic base for socket listeners that each handle one signal. An incoming event is screened by
 * a subclass hook, parsed into RESPONSE from its first argument, passed to an after-hook and then
 * delivered to every registered callback, all inside a coroutine. The parse target is the
 * subclass's first type argument, resolved once per runtime class and cached in a shared map.
 * observe registers a callback and subscribes this listener to the socket manager. sendData and
 * sendMultiData emit on the same signal only when the given lessonUid matches the current
 * connection's.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.google.gson.reflect.TypeToken
import com.cyvozo.children.parents.am.modules.autodetect.common.log
import com.cyvozo.children.parents.am.modules.autodetect.common.toJsonObject
import com.cyvozo.children.parents.am.modules.autodetect.socket.SocketManager
import com.cyvozo.children.parents.am.util.TypeUtils
import com.cyvozo.children.parents.am.util.gson
import com.cyvozo.children.parents.am.util.launchCoroutine
import io.socket.client.Ack
import io.socket.emitter.Emitter
import java.lang.reflect.ParameterizedType

/**
 * 用于本地接收推送的父类（基类）
 *  RESPONSE 需要直接传入class
 *  REQUEST 可以直接传入对象，也可以传入list（isJson 为 true 时 REQUEST 会转换成json对象，如果直接传入json则没有必要使用本框架）
 */
abstract class BaseSocketListener<RESPONSE, REQUEST>(val signal: String) : Emitter.Listener {

    private val socketManager = SocketManager.instanceDelegate

    /**
     * Callbacks run in insertion order; null entries are skipped.
     */
    var listeners = mutableListOf<((RESPONSE?) -> Unit)?>()

    /**
     * Both flags are overwritten by every observe call, so the most recent call decides them for
     * all callbacks.
     */
    private var doAfter = true
    private var doBefore = true


    fun getSocketManager(): SocketManager {
        return socketManager
    }

    fun isAiLesson(): Boolean {
        return true
    }

    open fun doBeforeAction(listener: MutableList<((RESPONSE?) -> Unit)?>, vararg args: Any?):
            Boolean {
        return true
    }

    open fun doAfterAction(resp: RESPONSE?) {}

    private fun listenOn() {
        socketManager.on(signal, this)
    }

    /**
     * Only the first argument is read, through its toString; with no arguments the result is null.
     */
    private fun parseData(vararg args: Any?): RESPONSE? {
        var resp: RESPONSE? = null
        if (args.isNotEmpty()) {
            val arg = args[0].toString()
            var res: Any? = arg
            val clazz = getDataClass(this::class.java)

            when (clazz) {
                String::class.java -> res = arg
                // Text that is not a number becomes 0, so "12" gives 12 and "abc" gives 0.
                Int::class.javaPrimitiveType -> res = arg.toIntOrNull() ?: 0
                Throwable::class.java -> {
                    // The original object is kept, not its string form.
                    res = args[0]
                }
                else -> {
                    res = try {
                        // The cast needs the concrete class to extend this base directly with real
                        // type arguments. Otherwise the exception is caught and the result is
                        // null.
                        val beanClass = (this::class.java.genericSuperclass as ParameterizedType)
                            .actualTypeArguments[0]
                        gson.getAdapter(TypeToken.get(beanClass)).fromJson(arg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            @Suppress("UNCHECKED_CAST")
            resp = res as? RESPONSE
        }
        return resp
    }

    override fun call(vararg args: Any?) {
        try {
            launchCoroutine {
                // If the hook returns false the event is dropped, but the receive log still runs.
                val back = if (doBefore) {
                    doBeforeAction(listeners, *args)
                } else {
                    true
                }

                if (back) {
                    val argsData = parseData(*args)

                    when (doAfter) {
                        // The after-hook sees the parsed value before any callback does.
                        true -> doAfterAction(argsData)
                        false -> {
                        }
                    }

                    listeners.forEach {
                        it?.invoke(argsData)
                    }
                }
                log("received socket signal: $signal")
            }
        } catch (e: Exception) {
            log("received socket signal: $signal  error:${e.message}")
        }
    }

    /**
     * 通用回调
     */

    @JvmOverloads
    fun observe(doBefore: Boolean = true, doAfter: Boolean = true, listener: (t: RESPONSE?) -> Unit) {
        this.doBefore = doBefore
        this.doAfter = doAfter
        listeners.add(listener)
        listenOn()
    }


    fun onDestroy() {
        listeners.clear()
    }

    /**
     * 仅当 lessonUid 与当前连接一致时发送，ack 在协程中回调
     */
    fun sendData(
        req: REQUEST? = null, isJson: Boolean = false,
        lessonUid: String? = SocketManager.instanceDelegate.connectBean?.lessonUid,
        ack: ((Array<Any?>?) -> Unit)? = null
    ) {
        SocketManager.instanceDelegate.let { manager ->
            val bean = manager.connectBean
            // The default lessonUid is read when the call is made. If both sides are null they
            // match and the send goes ahead.
            if (lessonUid == bean?.lessonUid) {
                // With isJson, req is converted by toJsonObject before sending; otherwise it is
                // passed as is.
                manager.sendData(signal, if (isJson) req.toJsonObject() else req, Ack {
                    log("sendData signal:$signal")
                    launchCoroutine {
                        ack?.invoke(it)
                    }
                })
            }
        }
    }

    /**
     * 有的时候需要一次性接受多个类型的参数，需要使用这个方法,使用时 需要在RESPONSE将类型定义为多个类型的父类型
     * 如果需要接收两个参数： arrayOf(参数1的类型...)
     */
    fun sendMultiData(
        vararg req: Any?, lessonUid: String? = SocketManager.instanceDelegate.connectBean?.lessonUid,
        ack: ((Array<Any?>?) -> Unit)? = null
    ) {
        SocketManager.instanceDelegate.let { manager ->
            val bean = manager.connectBean
            if (lessonUid == bean?.lessonUid) {
                // Each element of req is spread into its own emit argument.
                manager.sendData(signal, *req, Ack {
                    launchCoroutine {
                        ack?.invoke(it)
                    }
                })
            }
        }
    }

    companion object {
        const val TAG = "SocketListener"
        private val CLZ_MAP = mutableMapOf<Class<*>, Class<*>>()


        @JvmStatic
        fun getDataClass(clz: Class<*>): Class<*>? {
            // Results are cached by runtime class, but a null result is not stored, so the lookup
            // repeats on each call.
            return CLZ_MAP[clz] ?: TypeUtils.getGenericClass(clz, Any::class.java)?.also {
                CLZ_MAP[clz] = it
            }
        }
    }
}
