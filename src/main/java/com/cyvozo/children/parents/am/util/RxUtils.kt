package com.cyvozo.children.parents.am.util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Thread switching for request observables, and waiting on the main thread until a condition
 * holds (checked every POLL_MILLIS) before running an action once. Disposing the returned
 * Disposable stops the wait.
 */
object RxUtils {

    const val POLL_MILLIS = 50L

    @JvmStatic
    fun <T> applyIoMain(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> applySchedulers(observable: Observable<T>): Observable<T> = applyIoMain(observable)

    @JvmStatic
    fun <T> applyMain(observable: Observable<T>): Observable<T> =
        observable.observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun waitUntil(condition: () -> Boolean?, action: () -> Unit): Disposable =
        poll(condition).subscribe({ action() }, { })

    /** The callback gets true once the condition holds, or false if checking it failed. */
    @JvmStatic
    fun waitUntil(condition: () -> Boolean?, callback: Consumer<Boolean>): Disposable =
        poll(condition).subscribe({ callback.accept(true) }, { callback.accept(false) })

    @JvmStatic
    fun runWhenReady(condition: () -> Boolean?, action: () -> Unit): Disposable = waitUntil(condition, action)

    private fun poll(condition: () -> Boolean?): Observable<Long> =
        Observable.interval(0, POLL_MILLIS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filter { condition() == true }
            .take(1)
}
