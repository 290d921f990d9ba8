/*
 * Backs a short-video player screen: it holds the current video, topic, play auth, controller and
 * network state as LiveData, and turns user actions into repository calls through switchMap
 * chains. The danmaku part runs in a fixed order. prepareDanamku configures the view; its prepared
 * callback asks the repository for the topic's danmaku; setDanmaku loads the result and starts a
 * main-thread handler loop. That loop publishes up to three danmaku every two seconds through the
 * danmaku LiveData. Self-sent danmaku go through addSingleDanmaku and are shown first in the next
 * group.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.DanmakuBean
import com.cyvozo.children.parents.aidl.api.bean.LikeBody
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.am.modules.videosquare.danmaku.DanmakuCacheStuffer
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.net.NetWatchdog
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.SpHelper
import kotlinx.coroutines.launch
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.max

class ShortVideoPlayerViewModel @Inject constructor(
    application: Application,
    private val videoInfoRepository: ShortVideoInfoRepository
) : AndroidViewModel(application) {

    private val DANMAKU_LINES = 3
    private val DANMAKU_TEXT_SIZE = 16

    /**
     * Installed by prepareDanamku. Once the view is ready it optionally starts drawing and then
     * triggers the first danmaku request, so the request never runs before the context and parser
     * exist.
     */
    private class DanmakuDrawCallback(
        private val autoStart: Boolean,
        private val danmakuView: DanmakuView,
        private val model: ShortVideoPlayerViewModel
    ) : DrawHandler.Callback {
        override fun prepared() {
            if (autoStart) {
                danmakuView.start()
            }
            // Start loading danmaku data
            model.viewModelScope.launch { model.requestDanmaku() }
        }

        override fun updateTimer(timer: DanmakuTimer?) {
        }

        override fun drawingFinished() {
        }

        override fun danmakuShown(danmaku: BaseDanmaku?) {
        }
    }

    private class ExpandPreDrawListener(
        private val view: TextView,
        private val model: ShortVideoPlayerViewModel
    ) : ViewTreeObserver.OnPreDrawListener {
        /**
         * Runs once after layout. The last line's ellipsis count shows whether the text was cut;
         * zero means it fits, so the expand control is hidden. The listener removes itself and
         * returns true so the frame still draws.
         */
        override fun onPreDraw(): Boolean {
            // Detect ellipsize
            val count = view.layout?.getEllipsisCount(view.lineCount - 1) ?: 0
            model.expandGoneData.value = count == 0
            view.viewTreeObserver.removeOnPreDrawListener(this)
            return true
        }
    }

    /**
     * Returns an empty collection, so the view starts with no danmaku and every item arrives later
     * through the danmaku LiveData.
     */
    private class DanmakuParserFactory : BaseDanmakuParser() {
        override fun parse(): IDanmakus = Danmakus()
    }

    val deleteClicked = MutableLiveData<Any?>()
    /**
     * Each new value of deleteClicked issues a delete for the current id, which is only set by
     * setVideoInfo.
     */
    val deleteVideo = Transformations.switchMap(deleteClicked) {
        videoInfoRepository.deleteVideo(id)
    }
    private val expandGoneData = MutableLiveData<Boolean>()
    private val commentExpandedData = MutableLiveData(false)
    val expandGone: LiveData<Boolean> = expandGoneData
    val isExpand: LiveData<Boolean> = commentExpandedData

    private val danmakuDialogVisibleData = MutableLiveData<Boolean>()
    private val showDanmakuDialogData = MutableLiveData<Int>()
    private val canSendDanmakuSource = Transformations.switchMap(showDanmakuDialogData) {
        videoInfoRepository.getCanSendDanmaku()
    }

    val isDanmakuOn: LiveData<Boolean> = danmakuDialogVisibleData
    val canSendDanmakuList = canSendDanmakuSource
    private var danmakuContext: DanmakuContext? = null
    private var danmakuParser: BaseDanmakuParser? = null
    private var danmakuList: MutableList<DanmakuBean> = ArrayList()
    private val danmakuQueue = ArrayDeque<DanmakuBean>()

    @SuppressLint("HandlerLeak")
    private val danmakuHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // The group size is capped at three and uses the larger of the two sources, because
            // items can come from either. For example, list 2 and queue 5 gives n = 3: two items
            // from the list, then one recycled from the queue.
            val n = max(
                danmakuList.size,
                danmakuQueue.size
            ).coerceAtMost(3)
            if (n == 0) {
                return
            }
            if (msg.what == MSG_ADD_DANMAKU) {
                addDanmakuGroup(n, false)
                sendAddDanmukuMessage(MSG_INTERVAL)
            } else if (msg.what == MSG_ADD_SELF_DANMAKU) {
                // The pending flag is cleared before building the group so the group containing
                // the self-sent item is published, not dropped.
                synchronized(selfPending) { selfPending = false }
                addDanmakuGroup(n, true)
                sendAddDanmukuMessage(MSG_INTERVAL)
            }
        }
    }
    /**
     * A single list is reused for every group. It is cleared at the start of each tick, so
     * observers of danmaku must read it before the next tick.
     */
    private var tempDanmakuGroup = ArrayList<BaseDanmaku>(3)

    /**
     * The video id used by delete, favor and share-point requests; it stays 0 until setVideoInfo
     * runs.
     */
    var id = 0L

    private val MSG_ADD_DANMAKU = 1
    private val MSG_ADD_SELF_DANMAKU = 2
    private val MSG_INTERVAL = 2000L

    private val is4GNetData = MutableLiveData<Boolean>()
    val is4GNet: LiveData<Boolean> = is4GNetData
    private val netWatchdog: NetWatchdog

    val videoId = MutableLiveData<String>()
    private val topicIdData = MutableLiveData<Long>()
    private val controllerVisibleData = MutableLiveData<Boolean>()
    val controllerVisible: LiveData<Boolean> = controllerVisibleData
    private val videoInfoData = MutableLiveData<VideoInfo>()
    private val playAuthData = MutableLiveData<String>()

    private val userSelectData = MutableLiveData<Boolean>()
    /**
     * true sends a like (1) and false an unlike (0) for the current id.
     */
    private val likeStatusSource = Transformations.switchMap(userSelectData) {
        videoInfoRepository.favor(LikeBody(if (it) 1 else 0, id))
    }

    val likeStatus = likeStatusSource
    private val shareClickedData = MutableLiveData<Boolean>()
    private val shareIntegralSource = Transformations.switchMap(shareClickedData) {
        videoInfoRepository.increasePoint(id)
    }

    val shareIntegral = shareIntegralSource

    private val moreVisibleData = MutableLiveData<Boolean>()

    private val danmakuEnableData = MutableLiveData<Boolean>(null)

    val isDanmakuEnable: LiveData<Boolean> = danmakuEnableData

    private val requestDanmakuData = MutableLiveData<Boolean>()

    /**
     * The topic id is read when the request fires; if setTopicId has not run yet, topic 0 is
     * requested.
     */
    private val danmakuListSource = Transformations.switchMap(requestDanmakuData) {
        videoInfoRepository.getDanmaku(topicId.value ?: 0)
    }

    private val shownDanmakusData = MutableLiveData<List<BaseDanmaku>>()
    private var selfPending = false

    /**
     * 发送一条弹幕
     */
    private val sendDanmakuData = MutableLiveData<DanmakuBean>()
    /**
     * Each bean set here is posted to the repository, and danmakuSendSuccess carries the reply.
     */
    private val sendDanmakuSource = Transformations.switchMap(sendDanmakuData) {
        videoInfoRepository.sendDanmaku(it)
    }

    val danmaku: LiveData<List<BaseDanmaku>> = shownDanmakusData
    val sendDanmaku: LiveData<DanmakuBean> = sendDanmakuData
    val danmakuSendSuccess = sendDanmakuSource
    val getDanmakuSuccess = danmakuListSource

    val topicId: LiveData<Long> = topicIdData
    val moreVisible: LiveData<Boolean> = moreVisibleData

    val videoInfo: LiveData<VideoInfo> = videoInfoData

    val videoPlayAuth: LiveData<String> = playAuthData

    /**
     * A mobile connection reports true; both Wi-Fi and disconnection report false. The watchdog
     * registered here is unregistered in onCleared.
     */
    init {
        netWatchdog = NetWatchdog(application)
        netWatchdog.setListener(object : NetWatchdog.NetworkStateListener {
            override fun onConnected() {
                is4GNetData.value = true
            }

            override fun onDisconnected() {
                is4GNetData.value = false
            }

            override fun onWifiConnected() {
                is4GNetData.value = false
            }
        })
        netWatchdog.register()
        // Seeds the state at startup, since the listener only reports later changes.
        if (NetWatchdog.isMobileConnected(application)) {
            is4GNetData.value = true
        }
    }

    /**
     * Collapses the comment on every call. When the view is visible, the decision on the expand
     * control waits for the next draw, when ellipsis information is available.
     */
    fun hideOrShowExpand(view: TextView) {
        if (view.visibility == View.VISIBLE) {
            view.viewTreeObserver.addOnPreDrawListener(ExpandPreDrawListener(view, this))
        } else {
            expandGoneData.value = true
        }
        commentExpandedData.value = false
    }

    /**
     * Must run before any danmaku is created, because createDanmu reads the context factory and
     * asserts the parser is non-null.
     */
    fun prepareDanamku(danmakuView: DanmakuView, immediately: Boolean) {
        danmakuView.enableDanmakuDrawingCache(true)
        val cacheStuffer = DanmakuCacheStuffer()
        // Both maps key on danmaku type 1, the type createDanmu builds. They limit it to
        // DANMAKU_LINES rows and stop its items from overlapping.
        val maxLinesPair = mapOf(Pair(1, DANMAKU_LINES))
        val overlappingEnablePair = mapOf(Pair(1, true))
        danmakuContext = DanmakuContext.create().apply {
            setDanmakuStyle(2, 1f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setCacheStuffer(cacheStuffer, cacheStuffer.getProxy())
        }
        danmakuParser = createParser()
        danmakuView.prepare(danmakuParser, danmakuContext)
        danmakuView.setCallback(DanmakuDrawCallback(immediately, danmakuView, this))
    }

    private fun createParser(): BaseDanmakuParser {
        return DanmakuParserFactory()
    }

    /**
     * Non-TextView arguments return before the expanded state flips. The cast requires the view to
     * sit in a ConstraintLayout.
     */
    fun reLayoutComment(view: View) {
        val textView = if (view is TextView) view else return
        val expand = commentExpandedData.value ?: false
        commentExpandedData.value = !expand
        // When it was expanded, the text collapses to one line beside the expand control and
        // aligned on its bottom. Otherwise it gets unlimited lines placed above the control and
        // aligned to its right edge.
        if (expand) {
            textView.maxLines = 1
            textView.layoutParams = (textView.layoutParams as ConstraintLayout.LayoutParams).apply {
                rightToLeft = R.id.comment_expand
                bottomToBottom = R.id.comment_expand
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
                rightToRight = ConstraintLayout.LayoutParams.UNSET
            }
        } else {
            textView.maxLines = Integer.MAX_VALUE
            textView.layoutParams = (textView.layoutParams as ConstraintLayout.LayoutParams).apply {
                rightToRight = R.id.comment_expand
                bottomToTop = R.id.comment_expand
                rightToLeft = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            }
        }

    }

    fun removeMessage() {
        danmakuHandler.removeCallbacksAndMessages(null)
    }

    /**
     * At most one regular tick is queued, so repeated calls such as setDanmaku followed by the
     * loop's own rescheduling do not multiply the rate.
     */
    fun sendAddDanmukuMessage(delay: Long = 0L) {
        if (danmakuHandler.hasMessages(MSG_ADD_DANMAKU)) {
            return
        }
        danmakuHandler.sendEmptyMessageDelayed(MSG_ADD_DANMAKU, delay)
    }

    fun sendDanmaku(danmaku: String) {
        sendDanmakuData.value =
            DanmakuBean(topicIdData.value ?: 0L, true, danmaku)
    }

    private fun requestDanmaku() {
        requestDanmakuData.value = true
    }

    /**
     * Replaces the list with a copy and starts the loop at once. The queue keeps its recycled
     * items.
     */
    fun setDanmaku(danmakus: List<DanmakuBean>) {
        danmakuList = danmakus.toMutableList()
        sendAddDanmukuMessage()
    }

    fun enableDanmaku(enable: Boolean) {
        danmakuEnableData.value = enable
    }

    fun showDanmakuDialog() {
        AnalyticsUtils.onEventWithPage(
            getApplication(),
            "video_detail_comment",
            "page_video_play_detail",
            hashMapOf("topic_id" to topicId.value.toString())
        )
        // The first call stores 1 and later calls set the same value again. That still dispatches,
        // so each call re-triggers the can-send request.
        showDanmakuDialogData.value = showDanmakuDialogData.value ?: 1
    }

    fun setPlayAuth(playAuth: String) {
        playAuthData.value = playAuth
    }

    /**
     * Order per item: a self-sent head of the queue first when newAdd is set, then fresh list
     * items, then queue items once the list is empty. Every used bean is appended to the queue's
     * end, so shown danmaku repeat in a cycle after the list runs out.
     */
    private fun addDanmakuGroup(n: Int, newAdd: Boolean) {
        tempDanmakuGroup.clear()
        for (i in 0 until n) {
            val bean = when {
                newAdd && i == 0 -> {
                    danmakuQueue.removeFirst()
                }
                danmakuList.isEmpty() -> {
                    danmakuQueue.removeFirst()
                }
                else -> {
                    danmakuList.removeAt(0)
                }
            }
            val danmaku = createDanmu(bean.myself, bean.content, (0L..MSG_INTERVAL / 2).random())
            if (danmaku != null) {
                tempDanmakuGroup.add(danmaku)
            }
            danmakuQueue.addLast(bean)
        }
        // If a self-sent item arrived while this regular group was built, the group is not
        // published; its beans are already back in the queue.
        synchronized(selfPending) {
            if (selfPending) {
                return
            }
        }
        shownDanmakusData.value = tempDanmakuGroup
    }


    /**
     * 想弹幕队列中添加一条自发的弹幕
     */
    fun addSingleDanmaku(danmakuBean: DanmakuBean) {
        // Putting the bean at the queue front and dropping pending ticks makes the next group, one
        // second later, start with it; that handler path then restarts the regular two-second
        // loop.
        synchronized(selfPending) { selfPending = true }
        danmakuQueue.addFirst(danmakuBean)
        danmakuHandler.removeCallbacksAndMessages(null)
        danmakuHandler.sendEmptyMessageDelayed(MSG_ADD_SELF_DANMAKU, MSG_INTERVAL / 2)
    }

    fun setTopicId(topicId: Long) {
        topicIdData.value = topicId
    }

    fun setVideoInfo(videoInfo: VideoInfo) {
        videoInfoData.value = videoInfo
        id = videoInfo.id
    }

    fun toggleDanmaku(on: Boolean) {
        danmakuDialogVisibleData.value = on
    }

    fun changeControllerVisible(visible: Boolean) {
        controllerVisibleData.value = visible
    }

    /**
     * Returns null when prepareDanamku has not run or onCleared has nulled the context.
     */
    private fun createDanmu(self: Boolean, content: String, delay: Long): BaseDanmaku? {
        val danmaku = danmakuContext?.mDanmakuFactory?.createDanmaku(1)
        if (danmaku != null) {
            danmaku.text = content
            danmaku.priority = 0
            danmaku.isLive = false
            danmaku.padding = 5
            danmaku.textShadowColor =
                ContextCompat.getColor(getApplication(), R.color.common_text_color)
            val selfBorder =
                ContextCompat.getColor(getApplication(), R.color.color_E6ffffff)
            if (self) {
                danmaku.borderColor = 1
            }
            danmaku.textColor = selfBorder
            // Size scales with screen density minus 0.6; at density 3.0 that is 16 × 2.4 = 38.4.
            danmaku.textSize = DANMAKU_TEXT_SIZE * (danmakuParser!!.displayer.density - 0.6f)
        }
        return danmaku
    }

    /**
     * Stops the handler loop so no tick touches the cleared context after the view model is gone.
     */
    override fun onCleared() {
        danmakuParser = null
        danmakuContext = null
        videoInfoRepository.clear()
        netWatchdog.unregister()
        danmakuHandler.removeCallbacksAndMessages(null)
    }

    fun shareClicked() {
        shareClickedData.value = true
    }

    fun setMoreVisible(visible: Boolean) {
        moreVisibleData.value = visible
    }

    /**
     * Returns false on the first call of each calendar day, stored as yyyyMMdd, and records that
     * day; later calls on the same day return true.
     */
    fun checkHideGuideTip(): Boolean {
        val date = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())
        val lastDate =
            SpHelper.getInstance().getString("sp_login_dialog_shown_date", "")
        if (lastDate != date) {
            SpHelper.getInstance()
                .putString("sp_login_dialog_shown_date", date)
            return false
        }
        return true
    }

    /**
     * The new like state is the inverse of the view's selection. The analytics event is sent only
     * when liking, not when unliking.
     */
    fun favor(view: View) {
        if (!view.isSelected) {
            FullLinkHelper.onEventImmeWithMap(
                "praise", hashMapOf(
                    "video_id" to videoId.value.toString(),
                    "topic_id" to topicId.value.toString()
                )
            )
        }
        userSelectData.value = !view.isSelected
    }
}
