/*
 * Replays a recorded whiteboard session by feeding timed events to a control view handler. prepare
 * parses the chapter's events into signalList, and startAt or seekTo then run startPlayback on an
 * io thread, guarded by a generation counter. startPlayback launches one coroutine that walks the
 * list, adds up each event's time as a delta, and passes each event to the handler. When the list
 * is done, the listener gets onCompletion. Stop, pause and release bump the generation and cancel
 * that coroutine.
 */
package com.cyvozo.children.parents.aidownload

import com.cyvozo.children.parents.am.util.CoroutineLauncher
import android.annotation.SuppressLint
import com.cyvozo.children.parents.am.db.entity.BaseRecord
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo
import com.cyvozo.children.parents.am.playback.PlaybackController
import com.cyvozo.children.parents.am.playback.PlaybackListener
import com.cyvozo.children.parents.am.modules.video.base.controlviewhandler.IControlViewHandler
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

class WhiteBoardRecordPlayer(var controlViewHandler: IControlViewHandler): PlaybackController<Unit> {

    private var listener: PlaybackListener<Unit>? = null
    private var baseInfo: RecordBaseInfo? = null

    private var signalList: ArrayList<SignalParser.WhiteBoardEventBeanWithTime>? = null

    private var startTime = 0L
    private var currentPlayPosition = 0L

    private var
    postEventJob: Job? = null

    @Volatile
    private var playGeneration = 0
    

    override fun setListener(l: PlaybackListener<Unit>?) {
        listener = l
    }

    override fun seekTo(msec: Long?) {
        // A null position throws here because of the !! operator.
        scheduleStart(msec!!)
    }

    override fun stopAt(pos: Long?) {
        scheduleStop(pos!!)
    }

    fun notifyTimeUpdate(pos: Long, isEnd: Boolean, value: Boolean) {

    }

    override fun play(p: Long?, isStart: Boolean, isEnd: Boolean) {
        notifyTimeUpdate(p!!, isStart, isEnd)
    }

    @SuppressLint("CheckResult")
    override fun prepare(recordInfo: RecordBaseInfo, chapter: BaseRecord): Observable<Unit> {
        controlViewHandler.clear()
        // Null events are parsed as an empty string; the map stores the parsed list and emits
        // Unit.
        return SignalParser.parseSignal(chapter.events ?: "").map {
            signalList = it
        }
    }

    override fun getCurrentPosition(): Long {
        return currentPlayPosition
    }

    override fun startAt(duration: Long?) {
        scheduleStart(duration!!)
    }

    fun scheduleStart(msec: Long) {
        // The generation is bumped on the caller's thread, so a later start or stop makes this
        // queued start fail the check below and do nothing.
        val gen = synchronized(this) { ++playGeneration }
        Observable.fromCallable {
            synchronized(this) {
                if (gen == playGeneration) startPlayback(msec)
            }
        }.compose(SchedulersHelper.io())
            .subscribe()
    }

    fun scheduleStop(msec: Long) {
        Observable.fromCallable {
            synchronized(this) {
                // Bumping the generation here also voids any start that is queued but has not run
                // yet.
                playGeneration++
                postEventJob?.cancel()
                postEventJob = null
            }
            ""
        }.subscribe()
    }

    private fun startPlayback(msec: Long) {
        startTime = System.currentTimeMillis() - msec
        postEventJob?.cancel()
        CoroutineLauncher.launch { controlViewHandler.clear() }
        // The position restarts at zero and is rebuilt from the first event, so events before msec
        // are replayed to restore the board.
        currentPlayPosition = 0L
        val c = controlViewHandler
        // This local copy keeps the running loop on the list it started with, even if prepare
        // later replaces the field.
        val signalList = signalList
        postEventJob = CoroutineLauncher.launchWithJob {
            signalList?.forEach {
                // During fast-forward nothing suspends, so this check is what lets a cancel stop
                // the loop between events.
                coroutineContext.ensureActive()
                val delayTime = it.time.toLong()
                currentPlayPosition += delayTime
                // events up to the start position are sent without waiting
                if (currentPlayPosition > msec) {
                    // With msec=5000 and deltas 3000, 4000 and 1000: 3000 is sent at once; at
                    // 7000, 2000 is not more than 4000, so the wait is 2000; at 8000, 3000 is more
                    // than 1000, so the wait is 1000.
                    if (currentPlayPosition - msec > delayTime) {
                        delay(delayTime)
                    }else {
                        delay(currentPlayPosition - msec)
                    }
                }
                CoroutineLauncher.launch {
                    c.parseCallData(SocketMsgBean<Any>().apply {
                        msgType = "whiteboard data"
                        msgData = it.bean
                    })
                }
            }
            // This also runs when signalList is null, so playback without prepare completes at
            // once.
            CoroutineLauncher.launch {
                listener?.onCompletion(this@WhiteBoardRecordPlayer, false)
            }
        }
    }

    override fun reportProgress(force: Boolean, l: Long) {

    }

    override fun pause() {
        scheduleStop(0L)
    }

    override fun release() {
        scheduleStop(0L)
    }
}
