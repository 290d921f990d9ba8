package com.cyvozo.children.parents.am.util

import android.content.Context
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/** Subscribes on the IO pool and delivers on the main thread. */
fun <T> Observable<T>.applySchedulers(): Observable<T> = RxUtils.applyIoMain(this)

fun <T> Observable<T>.ioToMain(): Observable<T> = RxUtils.applyIoMain(this)

/** Runs a recognition/evaluation task on the IO pool. */
fun <T> Observable<T>.scheduleTask(): Observable<T> = subscribeOn(Schedulers.io())

/** Delivers on the main thread. */
fun <T> Observable<T>.scheduleUi(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

/** Vertical list with this adapter (RecyclerViewHelper). */
fun Context?.bindAdapter(recyclerView: RecyclerView?, adapter: RecyclerView.Adapter<*>?) =
    RecyclerViewHelper.bindAdapter(this, recyclerView, adapter)

/** URL-encodes the text (UTF-8); null stays null. */
fun String?.urlEncode(): String? = UrlEncodeUtil.encode(this)

/** True while the dialog fragment is added and its dialog shows; false for null. */
fun DialogFragment?.isShowing(): Boolean = this?.dialog?.isShowing == true && isAdded

fun Int.toBoxedInt(): Int? = this

fun Long.toBoxedLong(): Long? = this

/** Starts the block on the main thread (CoroutineLauncher). */
fun launch(block: suspend CoroutineScope.() -> Unit): Job = CoroutineLauncher.launch(block)

fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = CoroutineLauncher.launch(block)

/** Waits, then runs the block, inside a coroutine. */
suspend fun delayThen(delayMillis: Long, block: suspend () -> Unit) {
    delay(delayMillis)
    block()
}

/** Debug log with the app's tag. */
fun d(msg: String?) = LogUtils.d(msg)

/** Debug log: message first, then the tag. */
fun log(msg: String?, tag: String? = null) = LogUtils.log(msg, tag)

/** The app's shared Gson (JsonUtils). */
fun getGson(): Gson = gson

/** Error log: message first, then the tag. */
fun logE(msg: String?, tag: String?) = LogUtils.logE(tag, msg)
