/*
 * Runs suspend work on the IO dispatcher and reports its outcome on the main thread through
 * callbacks. loadGlobal starts the work with async in a shared scope, and result awaits that
 * Deferred in a new coroutine, wrapping it in loading callbacks and routing each exception type to
 * its own callback.
 */
package com.cyvozo.lib_common.util

import com.cyvozo.media.base.logcat.Logger
import com.cyvozo.lib_common.retrofit.exception.ApiException
import com.cyvozo.lib_common.retrofit.exception.BusinessException
import com.cyvozo.lib_common.retrofit.exception.NetException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

private val exceptionHandler = CoroutineExceptionHandler { _, t ->
    Logger.e("Global exception", t)
}
/**
 * SupervisorJob keeps one failing child from cancelling the shared scope and its other coroutines.
 */
private val job = SupervisorJob()
private val scope = CoroutineScope(Dispatchers.Main + exceptionHandler + job)

fun <T> loadGlobal(
    action: suspend () -> T,
    mainScope: CoroutineScope = scope
) =
    mainScope.async(Dispatchers.IO) {
        // A thrown exception is stored in the Deferred and rethrown by await in result.
        action()
    }

fun <T> Deferred<T>.result(
    success: (T?) -> Unit,
    error: ((Throwable?, isNetError: Boolean) -> Unit)? = null,
    codeError: ((ApiException) -> Unit)? = null,
    loadingAction: ((show: Boolean) -> Unit)? = null,
    mainScope: CoroutineScope = scope
) {

    mainScope.launch {
        try {
            loadingAction?.invoke(true)
            success(await())
        } catch (e: BusinessException) {
            // ignored on purpose
        } catch (e: ApiException) {
            // Clauses are tried in order, so the first matching exception type decides which
            // callback runs.
            codeError?.invoke(e)
        } catch (e: NetException) {
            error?.invoke(e, e.isNetError)
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation out of the generic Exception branch, so it is never
            // reported as an error.
            throw e
        } catch (e: Exception) {
            error?.invoke(e, false)
        } finally {
            // Runs after success, any caught error or cancellation, so loading is switched off in
            // each case.
            loadingAction?.invoke(false)
        }
    }
}
