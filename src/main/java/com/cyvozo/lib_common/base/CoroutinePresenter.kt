package com.cyvozo.lib_common.base

import com.cyvozo.lib_common.retrofit.exception.ApiException
import com.cyvozo.lib_common.util.loadGlobal
import com.cyvozo.lib_common.util.result as deferredResult
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Coroutine requests of [BasePresenter]: `load { }` runs a suspend request off the main thread and
 * `result(...)` hands its outcome to the view on the main thread. Requests end when the presenter is destroyed.
 */
abstract class CoroutinePresenter<V : MvpView> : MvpBasePresenter<V>() {

    private val presenterScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    protected fun <T> load(action: suspend () -> T): Deferred<T> = loadGlobal(action, presenterScope)

    /** A failure code of the server reaches [onFailed] like any other error. */
    protected fun <T> Deferred<T>.result(
        onSuccess: (T?) -> Unit,
        onFailed: ((Throwable?, Boolean) -> Unit)? = null,
        onLoadingChanged: ((Boolean) -> Unit)? = null
    ) {
        deferredResult(onSuccess, onFailed, { e: ApiException -> onFailed?.invoke(e, false) }, onLoadingChanged, presenterScope)
    }

    /** [next]/[success] get the value, [complete]/[loading] show (true) and hide (false) the loading state. */
    protected fun <T> result(
        call: Deferred<T>,
        next: ((T?) -> Unit)? = null,
        complete: ((Boolean) -> Unit)? = null,
        error: ((Throwable?, Boolean) -> Unit)? = null,
        success: ((T?) -> Unit)? = null,
        loading: ((Boolean) -> Unit)? = null
    ) {
        call.result({ next?.invoke(it); success?.invoke(it) }, error) { complete?.invoke(it); loading?.invoke(it) }
    }

    override fun destroy() {
        presenterScope.cancel()
        super.destroy()
    }
}
