/*
 * Keeps eight audio/video state slots as short bit sets. updateAVState ORs bits into them and
 * pings a debounced subject, which writes all slots to SharedPreferences on the main thread when a
 * context is set. View-add events go through another subject to the surface-change listener on the
 * main thread. Nothing reaches a listener or storage until initBus has subscribed, because a
 * PublishSubject drops items that have no subscriber. dispose ends those subscriptions.
 */
package com.cyvozo.media.base

import android.content.Context
import com.cyvozo.media.base.logcat.L
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.experimental.or

open class BaseZMMediaProcessor {

    private val TAG = L.Tag("BaseZMMediaProcessor")

    /**
     * 响应View增加的事件BUS
     */
    private val viewsAddNotifyBus = PublishSubject.create<ViewAddEvent>().toSerialized()

    @Deprecated("使用notifyViewsChange替代，废弃删除")
    private val viewsRemoveNotifyBus = PublishSubject.create<ViewRemoveEvent>().toSerialized()

    /**
     * 音视频状态快速响应事件bus
     */
    private val avStateSaveNotifyBus = PublishSubject.create<Long>().toSerialized()

    private val compositeDisposable = CompositeDisposable()

    /**
     * 快速响应事件bus初始化
     */
    fun initBus() {
        // The listener is read when each event is delivered, so an event arriving after the
        // listener is cleared is dropped.
        addDisposable(viewsAddNotifyBus
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    L.i(TAG, "onUserJoin uid=${it.uid} sf=${it.sf}")
                    surfaceChange?.onUserJoin(it.uid, it.sf)
                }) { err -> L.printStackTrace(TAG, Throwable("initBus viewsAddNotifyBus", err)) })

        addDisposable(viewsRemoveNotifyBus
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    L.i(TAG, "onUserLeave uid=${it.uid} sf=${it.sf}")
                    surfaceChange?.onUserLeave(it.uid, it.sf)
                }) { err -> L.printStackTrace(TAG, Throwable("initBus viewsRemoveNotifyBus", err)) })
        // A burst of updates causes one save 200 ms after the last one; for example, three updates
        // 50 ms apart give a single save.
        addDisposable(avStateSaveNotifyBus.debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    saveAVState()
                })
                { err -> L.printStackTrace(TAG, Throwable("initBus avStateSaveNotifyBus", err)) })
    }


    /**
     * 响应View的增加
     */
    fun notifyViewAdd(event: ViewAddEvent) {
        // With no listener set, the event is only logged and never enters the bus.
        if (supportOldSurfaceChange()) {
            L.i(TAG, "notifyViewAdd uid=${event.uid} supportOldSurfaceChange=true")
            return
        }
        L.i(TAG, "notifyViewAdd uid=${event.uid}")
        viewsAddNotifyBus.onNext(event)
    }

    /**
     * 因为无法均衡阻止，所以调用需要防止滥用. debounce 200毫秒之内保存一次
     */
    fun updateAVState(position: Int, index: Int = AV_STATE_INDEX_OF_REMOTE_JOIN) {
        val state = avState[index]
        L.i(TAG, "updateAVState position=$position state=$state")
        // Only sets bits and never clears them. For example, position 2 at a slot holding 1 gives
        // 1 or 4 = 5. Both arguments must be 0–7, or the array access throws.
        avState[index] = (avBitValue[position] or state)
        // Builds the log text, printing slot 7 with four binary digits and the other slots with
        // eight.
        val avStateText = StringBuilder().also { sb ->
            avState.forEachIndexed { index, it ->
                sb.append("$index=" + it.toBinaryShow(if (index == 7) "%4s" else "%8s") + " ")
            }
        }.toString()
        // The emitted value is only a trigger; the save reads avState itself when it runs.
        avStateSaveNotifyBus.onNext(1)
        L.i(TAG, "updateAVState avState=$avStateText value=${avState.toAVStateValue()}")
    }

    /**
     * Mask for bit position n is 1 shl n, for n from 0 to 7.
     */
    private val avBitValue = shortArrayOf(
            1, 1.shl(1), 1.shl(2), 1.shl(3),
            1.shl(4), 1.shl(5), 1.shl(6), 1.shl(7))

    val remoteVideoTrackers = HashMap<String, Disposable>()

    val remoteAudioTrackers = HashMap<String, Disposable>()

    var remoteUserAVState = HashMap<String, ZMMediaRemoteUserAVState>()

    /**
     * 8位short数值
     */
    private val avState = shortArrayOf(0, 0, 0, 0, 0, 0, 0, 4)


    protected var context: Context? = null


    /**
     * Once the context is null, saveAVState writes nothing.
     */
    open fun closeContext() {
        context?.also {
            context = null
        }
    }


    /**
     * 保存所有最新的音视频状态到shared prefereces，做持久化处理
     */
    private fun saveAVState() {
        // Without a context the state stays in memory only.
        context?.also {
            L.i(TAG, "saveAVState avState save")
            val edit =
                    it.getSharedPreferences("zm_av_state", Context.MODE_PRIVATE).edit()
            // Each slot is stored under its own int key; apply writes in the background.
            edit.putInt("key_zm_av_state0", avState[0].toInt())
            edit.putInt("key_zm_av_state1", avState[1].toInt())
            edit.putInt("key_zm_av_state2", avState[2].toInt())
            edit.putInt("key_zm_av_state3", avState[3].toInt())
            edit.putInt("key_zm_av_state4", avState[4].toInt())
            edit.putInt("key_zm_av_state5", avState[5].toInt())
            edit.putInt("key_zm_av_state6", avState[6].toInt())
            edit.putInt("key_zm_av_state7", avState[7].toInt())
            edit.apply()
        }
    }


    /**
     * Returns a copy, so callers cannot change the internal state.
     */
    fun queryAVStateInner(): ShortArray = avState.let {
        shortArrayOf(it[0], it[1], it[2], it[3], it[4], it[5], it[6], it[7])
    }

    /**
     * After this, a CompositeDisposable disposes anything added to it at once, so calling initBus
     * again delivers nothing.
     */
    protected fun dispose() {
        this.compositeDisposable.dispose()
    }

    fun addDisposable(subscription: Disposable): Boolean = this.compositeDisposable.add(subscription)


    var surfaceChange: ZMMediaSurfaceChangeListener? = null

    fun setSurfaceChangeListener(surfaceChange: ZMMediaSurfaceChangeListener?) {
        this.surfaceChange = surfaceChange
    }

    /**
     * A null listener selects the old surface-change path.
     */
    fun supportOldSurfaceChange(): Boolean = this.surfaceChange == null
}
