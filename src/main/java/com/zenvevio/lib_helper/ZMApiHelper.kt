package com.zenvevio.lib_helper

import com.zenvevio.lib_local.LocalZmlEngine
import okhttp3.OkHttpClient
import java.util.concurrent.Executor

/**
 * Holds the one local courseware engine of the app.
 */
object ZMApiHelper {
    @Volatile
    private var engine: LocalZmlEngine? = null

    /** The engine, made with this client and executor the first time. */
    @JvmStatic
    fun localEngine(client: OkHttpClient, executor: Executor?): LocalZmlEngine {
        return engine ?: synchronized(this) {
            engine ?: LocalZmlEngine(client, executor).also { engine = it }
        }
    }

    /** The engine, made with a default client the first time. */
    @JvmStatic
    fun localEngine(): LocalZmlEngine = localEngine(OkHttpClient(), null)

    /** The class is over: the local server stops. */
    @JvmStatic
    fun endClass() {
        engine?.stopServer()
    }
}
