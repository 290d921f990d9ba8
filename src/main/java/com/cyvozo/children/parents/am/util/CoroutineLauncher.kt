package com.cyvozo.children.parents.am.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Starts app-wide coroutines: launch/launchMain/launchDelayed/runDelayed on the main thread,
 * launchIo/launchWithJob on the IO pool. One failing coroutine does not cancel the others.
 */
object CoroutineLauncher {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.Main, block = block)

    @JvmStatic
    fun launchMain(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.Main, block = block)

    @JvmStatic
    fun launchIo(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.IO, block = block)

    @JvmStatic
    fun launchWithJob(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.IO, block = block)

    @JvmStatic
    fun launchDelayed(delayMillis: Long, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Main) {
            delay(delayMillis)
            block()
        }

    @JvmStatic
    fun runDelayed(delayMillis: Long, block: () -> Unit): Job =
        scope.launch(Dispatchers.Main) {
            delay(delayMillis)
            block()
        }

    /** Runs the block on the main thread from inside a coroutine and returns its result. */
    suspend fun <T> withContext(block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(Dispatchers.Main, block)
}
