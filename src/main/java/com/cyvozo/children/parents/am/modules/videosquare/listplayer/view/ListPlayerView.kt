/*
 * Plays a vertically paged list of videos through one shared list player and overlays looping
 * danmaku comments on the current page. Paging events from the PagerLayoutManager call
 * switchNextVideo. That method may ask the host for more data, then startPlay moves the single
 * player container into the selected item's holder and switches the player to the vid mapped from
 * the item id. mVideoListBean is kept beside the adapter's list at the same positions and holds
 * each item's danmaku list and toggle flags. A Handler feeds danmaku in small groups every two
 * seconds, first from the fresh list and then by cycling a queue of shown ones, so comments keep
 * looping while a video plays.
 */
package com.cyvozo.children.parents.am.modules.videosquare.listplayer.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.AliListPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.StsInfo
import com.blankj.utilcode.util.ToastUtils
import com.toptechs.libaction.action.ActionDispatcher
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.DanmakuBean
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.children.parents.am.modules.videosquare.danmaku.DanmakuCacheStuffer as DanmakuFilter
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.adapter.ListPlayerAdapter
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.adapter.PagerLayoutManager
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.listener.PagerPageListener
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.util.RxUtils
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.widget.VideoDetailCoverView
import com.cyvozo.children.parents.am.widget.anim.CoverItemAnimator
import com.cyvozo.children.parents.am.widget.refreshlayout.VideoRefreshLayout
import com.cyvozo.children.parents.am.widget.view.ShaderView
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.SpHelper
import io.reactivex.disposables.Disposable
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

class ListPlayerView : FrameLayout {
    private var mGestureDetector: GestureDetector? = null
    /**
     * Maps an item id to the source key passed to the list player's moveTo; items with no entry
     * leave the player on its previous source.
     */
    var correlationTable: MutableMap<Long, String>? = null
    /**
     * Adapter position of the page now playing; switchNextVideo sets it only after startPlay
     * returns.
     */
    private var mCurrentPosition = 0
    /**
     * While true, startPlay does not move the player, and the player and danmaku prepared
     * callbacks pause instead of starting.
     */
    private var mIsOnBackground = false
    private var mIsPause = false
    private var mRefreshView: VideoRefreshLayout? = null
    /**
     * Set while a refresh or load-more request is pending so the preload check does not fire
     * again; cleared by addMoreData and setData.
     */
    private var mIsLoadingData = false
    private var onRefreshDataListener: OnRefreshDataListener? = null
    private var onReadyListener: OnReadyListener? = null
    private var mRefreshTextView: TextView? = null
    /**
     * Parallel list to the adapter's items, indexed by the same positions; removeData and
     * addMoreData change both together.
     */
    private var mVideoListBean: MutableList<VideoInfo?>? = null
    /**
     * One-shot callback from nextPage, run and cleared at the start of the next switchNextVideo.
     */
    private var mIdleAction: (() -> Unit)? = null
    private var mListPlayerContainer: View? = null
    private var mPlayIconImageView: ImageView? = null
    private var mListPlayerTextureView: TextureView? = null
    private var mSurface: Surface? = null
    /**
     * Pause state captured on entering the background, so returning to the foreground leaves a
     * user-paused video paused.
     */
    private var mIsPauseBeforeBackground = false
    private var mListPlayerRecyclerView: RecyclerView? = null
    private var mRecyclerViewAdapter: ListPlayerAdapter? = null
    private var mAliListPlayer: AliListPlayer? = null
    private var mStsInfo: StsInfo? = null
    private var mPagerLayoutManager: PagerLayoutManager? = null
    /**
     * Null until the guide decision is made; once set, showDanmakuGuide returns without doing
     * anything.
     */
    private var mShowDanmakuGuide: Boolean? = null

    private var mDanmakuView: DanmakuView? = null
    private var mParser: BaseDanmakuParser? = null
    private var mDanmakuContext: DanmakuContext? = null
    private var mDisposable: Disposable? = null
    /**
     * Set true only by the DanmakuView prepared callback and false by stopDanmaku; setDanmaku
     * waits on it before feeding.
     */
    private var mDanmakuPrepared = false
    private var mDanmakuOn = false
    /**
     * Marks that toggleDanmaku ran, so the next resumePlay rebinds the adapter once and clears it.
     */
    private var mChanged = false
    /**
     * Danmaku not yet shown for the current video, consumed from the front.
     */
    private var mDanmakuList: MutableList<DanmakuBean> = ArrayList()
    /**
     * Shown danmaku cycled front to back so the display loops; user-sent ones are pushed to the
     * front.
     */
    private var mDanmakuQueue: ArrayDeque<DanmakuBean> = ArrayDeque()

    /**
     * True once a page of fewer than 8 items arrives; stops load-more requests and enables the
     * last-video toast.
     */
    private var isEnd = false

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so the feed
     * runs there; each message reschedules itself, and the chain stops only through
     * removeDanmakuMessage.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Group size is the larger pool capped at 3: list 5 and queue 0 gives 3, list 0 and
            // queue 2 gives 2, and both empty gives 0, which adds nothing but keeps the two-second
            // loop alive.
            val size = 3.coerceAtMost(Math.max(mDanmakuList.size, mDanmakuQueue.size))
            when (msg.what) {
                MSG_ADD_DANMAKU -> {
                    addDanmakuByGroup(size, false)
                    // The message being handled is no longer pending, so this always schedules the
                    // next round.
                    sendAddDanmukuMessage(MSG_INTERVAL)
                }
                MSG_ADD_SELF_DANMAKU -> {
                    addDanmakuByGroup(size, true)
                    // After the user's own group, the chain continues as ordinary MSG_ADD_DANMAKU
                    // rounds.
                    sendAddDanmukuMessage(MSG_INTERVAL)
                }
            }
        }
    }

    /**
     * Each slot takes from mDanmakuList while it has entries and otherwise from the queue front,
     * then appends the shown item to the queue end. With isUp, the first slot takes the queue
     * front, which addSingleDanmaku has just filled. Example: list 1 and queue 4 gives size 3, so
     * one item comes from the list and two from the queue.
     */
    private fun addDanmakuByGroup(groupSize: Int, isUp: Boolean = false) {
        for (i in 0 until groupSize) {
            val danmaku: DanmakuBean = if (isUp && i == 0) {
                // 把用户发弹幕排在第一组并发送
                mDanmakuQueue.removeFirst()
            } else {
                if (mDanmakuList.isEmpty()) mDanmakuQueue.removeFirst() else mDanmakuList.removeAt(0)
            }
            // A random delay of 0 to 1000 ms staggers the group so its items do not start
            // together.
            addDanmaku(danmaku.myself, danmaku.content, (0..1000).random())
            mDanmakuQueue.addLast(danmaku)
        }
    }

    /**
     * Returns without adding if the danmaku context or its factory is missing. The first argument,
     * the bean's myself flag, only sets the border colour; the danmaku's own isLive is always
     * false. Start time is the view's current time plus delay. mParser must exist, which
     * initDanmaku ensures during construction.
     */
    private fun addDanmaku(isLive: Boolean, text: String?, delay: Int) {
        val danmaku = mDanmakuContext?.mDanmakuFactory?.createDanmaku(1) ?: return
        danmaku.text = text
        danmaku.priority = 0
        danmaku.isLive = false
        danmaku.padding = 5
        danmaku.textShadowColor = ContextCompat.getColor(context, R.color.common_text_color)
        danmaku.time = (mDanmakuView?.currentTime ?: 0L) + delay
        val textColor = ContextCompat.getColor(context, R.color.color_E6ffffff)
        if (isLive) {
            danmaku.borderColor = 1
        }
        danmaku.textColor = textColor
        // Size is (density - 0.6) × 16; at density 3.0 that is 2.4 × 16 = 38.4.
        danmaku.textSize = (mParser!!.displayer.density - 0.6f) * DEFAULT_DANMU_TEXT_SIZE
        mDanmakuView?.addDanmaku(danmaku)
    }

    /**
     * Runs only on position 1 for a logged-out user, and at most once per calendar day, because
     * the last shown day is stored as yyyyMMdd and compared with today's.
     */
    private fun showLoginDialog(position: Int) {
        if (position == 1 && !UserInfoHelper.isLoggedIn()) {
            val shownDate = SpHelper.getInstance().getString("sp_login_dialog_shown_date", "")
            val currentDate = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())
            if (shownDate != currentDate) {
                SpHelper.getInstance().putString("sp_login_dialog_shown_date", currentDate)
                AnalyticsUtils.onEventWithPage(context, "video_login_entrance", "page_video_play_detail", null)
                val loginValid = LoginJudgeAction(context, bundleOf(Pair("key_extra_onelogin_mode", 1)))
                // Captured before dispatch, so the action below logs the success event only if the
                // user was logged out when the dialog was triggered.
                val isLogined = UserInfoHelper.isLoggedIn()
                ActionDispatcher.getInstance().addAction {
                    if (!isLogined) {
                        AnalyticsUtils.onEventWithPage(context, "video_login_sucess", "page_video_play_detail", null)
                    }
                }.addValid(loginValid).doCall()
            }
        }
    }

    /**
     * Ignores positions outside mVideoListBean, which must already be set by setData. While it
     * runs, mCurrentPosition still names the previous page.
     */
    private fun startPlay(position: Int) {
        if (position < 0 || position >= mVideoListBean!!.size) {
            return
        }
        prepareDanmaku(position)
        mIsPause = false
        mPlayIconImageView?.visibility = GONE
        val myViewHolder = mListPlayerRecyclerView?.findViewHolderForLayoutPosition(position) as ListPlayerAdapter.MyViewHolder?
        val parentView = mListPlayerContainer?.parent
        if (parentView is FrameLayout) {
            parentView.removeView(mListPlayerContainer)
        }
        val viewRoot = myViewHolder?.mPlayerViewRoot
        // Index 0 puts the video beneath the item's own views, such as its cover.
        viewRoot?.addView(mListPlayerContainer, 0)

        if (!mIsOnBackground && mRecyclerViewAdapter != null) {
            val bean = mRecyclerViewAdapter!!.getItem(position)
            var vid: String? = null
            if (bean != null) {
                if (this.correlationTable != null) {
                    vid = this.correlationTable!![bean.id]
                }
                if (vid != null) {
                    mAliListPlayer?.moveTo(vid)
                }
                // isNullOrBlank also covers the empty case, so the toast appears for a null, empty
                // or blank url.
                if (bean.playUrl.isNullOrEmpty() || bean.playUrl.isNullOrBlank()) {
                    ToastUtils.showShort(R.string.videosquare_player_no_play)
                }
            }
        }
    }

    /**
     * Clears prepared first so a pending setDanmaku wait does not start feeding, then empties the
     * view and drops queued feed messages.
     */
    private fun stopDanmaku() {
        mDanmakuPrepared = false
        mDisposable?.dispose()
        mDanmakuView?.removeAllDanmakus(true)
        mDanmakuView?.stop()
        removeDanmakuMessage()
    }

    /**
     * Runs before the item is removed, so size still counts it: deleting index 9 of 10 moves the
     * pending switch target to 8.
     */
    private fun checkDeletePosition() {
        if (mVideoListBean != null && mDeletedPosition == mVideoListBean!!.size - 1) {
            mDeletedPosition = mDeletedPosition - 1
        }
    }

    /**
     * -1 when no delete is pending; onPageRelease consumes it with a forced switch.
     */
    private var mDeletedPosition = -1
    /**
     * Page last stopped by releasePage. Re-selecting that same position then restarts playback
     * instead of returning early; onInitComplete resets it to -1.
     */
    private var mLastStopPosition = -1
    /**
     * Detaching the container lets the TextureView drop its surface texture. When startPlay
     * attaches it again, onSurfaceTextureAvailable hands the player a fresh Surface.
     */
    private fun stopPlay() {
        val parentView = mListPlayerContainer?.parent
        if (parentView is FrameLayout) {
            parentView.removeView(mListPlayerContainer)
        }
        mAliListPlayer?.stop()
        mAliListPlayer?.setSurface(null)
    }

    /**
     * The parser always yields an empty collection; every danmaku is added at runtime through
     * addDanmaku.
     */
    private fun createParser(): BaseDanmakuParser {
        return object : BaseDanmakuParser() {
            override fun parse(): IDanmakus {
                return Danmakus()
            }
        }
    }

    /**
     * Replaces both pools with a copy of the given list, treating null as empty. With new set and
     * the current position given, the copy is stored on the item so fetchDanmakuIfAbsent reuses it
     * later. Feeding starts with no delay once the view reports prepared.
     */
    fun setDanmaku(position: Int, danmakus: List<DanmakuBean>?, new: Boolean = false) {
        resetDanmaku()
        mDanmakuList = danmakus.orEmpty().toMutableList()
        if (mCurrentPosition == position && new) {
            mVideoListBean!![position]!!.danmakus = ArrayList(mDanmakuList)
        }
        RxUtils.waitUntil({ mDanmakuPrepared }, {
            sendAddDanmukuMessage()
        })
    }

    companion object {
        /**
         * Preload triggers when fewer than 5 items remain from the position: 10 items at position
         * 6 gives 4, which loads more.
         */
        private const val DEFAULT_PRELOAD_NUMBER = 5
        private const val MSG_ADD_DANMAKU = 1
        private const val MSG_ADD_SELF_DANMAKU = 2
        /**
         * Two seconds between danmaku groups.
         */
        private const val MSG_INTERVAL = 2 * 1000L

        private const val DEFAULT_DANMU_LINES = 3

        private const val DEFAULT_DANMU_TEXT_SIZE = 16f
    }

    /**
     * A null context throws here; all three constructors run the same init sequence.
     */
    constructor(context: Context?) : super(context!!) {
        initListPlayerView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!, attrs
    ) {
        initListPlayerView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr
    ) {
        initListPlayerView()
    }

    /**
     * A null page or one under 8 items marks the end; 7 items sets isEnd, so no further load-more
     * is requested. The adapter gets only non-null items, and the loading flag and refresh
     * animation are cleared either way.
     */
    fun addMoreData(videoListBeanItems: List<VideoInfo?>?) {
        //list 为空，说明没数据了
        if (videoListBeanItems == null || videoListBeanItems.size < 8) {
            isEnd = true
        } else {
            isEnd = false
        }
        if (videoListBeanItems != null) {
            clearNotShowVideo(videoListBeanItems)
            mRecyclerViewAdapter?.addMoreData(videoListBeanItems.filterNotNull())
            mVideoListBean?.addAll(videoListBeanItems)
        }
        mIsLoadingData = false
        hideRefresh()
    }

    fun addSingleDanmaku(danmaku: DanmakuBean) {
        // 发弹幕后全部加入存储队列
        if (mDanmakuPrepared) {
            // Stored on the current item only after the view is prepared and when that item
            // already has a list.
            mVideoListBean!![mCurrentPosition]!!.danmakus?.add(danmaku)
        }
        mDanmakuQueue.addFirst(danmaku)
        // Pending feed rounds are cancelled so the user's danmaku leads the next group, shown
        // after one second.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.sendEmptyMessageDelayed(MSG_ADD_SELF_DANMAKU, 1000L)
    }

    fun showRefresh() {
        mRefreshView?.autoRefresh()
    }

    fun addUrl(url: String?, randomUUID: String?) {
        mAliListPlayer?.addUrl(url, randomUUID)
    }

    fun addVid(videoId: String?, randomUUID: String?) {
        mAliListPlayer?.addVid(videoId, randomUUID)
    }

    /**
     * Without force, re-selecting the current page does nothing unless releasePage stopped it.
     * With current 3 and last stop -1, selecting 3 returns; after releasePage(3), selecting 3
     * plays again.
     */
    fun switchNextVideo(position: Int, force: Boolean = false) {
        mIdleAction?.invoke()
        mIdleAction = null
        LogUtils.log("switchNextVideo mCurrentPosition:" + mCurrentPosition + "  mLastStopPosition:" + mLastStopPosition + " postion:" + position, "jdoe")
        if (!force) {
            if (mCurrentPosition == position && mLastStopPosition != position) {
                return
            }
        }
        val itemCount = mRecyclerViewAdapter!!.itemCount
        // The toast fires when the final item is reached and no more data will come.
        if (itemCount == position + 1 && isEnd) {
            Toast.makeText(context, R.string.videosquare_player_last_video, Toast.LENGTH_SHORT).show()
        }
        if (itemCount - position < DEFAULT_PRELOAD_NUMBER && !mIsLoadingData && !isEnd) {
            mIsLoadingData = true
            loadMore()
        }
        startPlay(position)
        mCurrentPosition = position
    }

    /**
     * Releases the player and danmaku view and clears pending feed state; the view cannot play
     * again afterwards.
     */
    fun destroy() {
        mAliListPlayer?.stop()
        mAliListPlayer?.release()
        mDanmakuView?.release()
        mDisposable?.dispose()
        resetDanmaku()
    }

    /**
     * Writes the choice to every item. Turning on restarts drawing if the view is prepared, and
     * otherwise prepares it for the current page, subject to that item's flags. Turning off stops
     * and clears the view.
     */
    fun toggleDanmaku(on: Boolean) {
        mChanged = true
        mDanmakuOn = on
        mVideoListBean?.forEach {
            it?.danmakuOn = mDanmakuOn
        }
        if (mDanmakuOn && mDanmakuPrepared) {
            mDanmakuView?.start(0)
        } else if (mDanmakuOn) {
            prepareDanmaku(mCurrentPosition)
        } else {
            stopDanmaku()
        }
    }

    /**
     * A cached list, even an empty one, is replayed through setDanmaku without a request; only a
     * null list makes the host receive the position and item id through onReady.
     */
    private fun fetchDanmakuIfAbsent(position: Int) {
        val danmakus = mVideoListBean!![position]?.danmakus
        if (danmakus != null) {
            setDanmaku(position, danmakus, false)
            return
        }
        onReadyListener?.onReady(position, mVideoListBean!![position]!!.id)
    }

    /**
     * Rebinds every item so each danmaku button reflects the new toggle.
     */
    private fun updateDanmakuButton() {
        mRecyclerViewAdapter?.notifyDataSetChanged()
        mChanged = false
    }

    fun hideRefresh() {
        mRefreshView?.finishRefresh()
    }

    /**
     * Returns -1 when no item exists at the current position.
     */
    fun getCurrentTopicId(): Long {
        val item = mRecyclerViewAdapter?.getItem(mCurrentPosition)
        if (item != null) {
            return item.id
        }
        return -1L
    }

    private fun initDanmaku() {
        // The danmaku view lives inside the shared container, so it moves between pages with the
        // video.
        mDanmakuView = mListPlayerContainer?.findViewById(R.id.danmakuView)
        mDanmakuView?.enableDanmakuDrawingCache(true)

        //初始化 DanmakuContext
        val blackListFilter = DanmakuFilter()
        // Caps lines and prevents overlap for the scrolling type, with a cache stuffer wired as
        // both stuffer and proxy.
        mDanmakuContext = DanmakuContext.create().apply {
            setDanmakuStyle(2, 1.0f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(
                    mutableMapOf(1 to DEFAULT_DANMU_LINES)
                )
                .preventOverlapping(
                    mutableMapOf(1 to true)
                )
                .setCacheStuffer(blackListFilter, blackListFilter.getProxy())
        }
        mParser = createParser()
        mDanmakuView?.setCallback(object : DrawHandler.Callback {
            override fun drawingFinished() {
                mDanmakuView?.start(0)
            }

            // Setting mDanmakuPrepared here releases the wait in setDanmaku.
            override fun prepared() {
                // 弹幕准备完成后，后台时暂停，否则开始绘制
                if (mIsOnBackground) {
                    mDanmakuView?.pause()
                } else {
                    mDanmakuView?.start()
                }
                mDanmakuPrepared = true
            }

            override fun updateTimer(timer: DanmakuTimer?) {}

            override fun danmakuShown(danmaku: BaseDanmaku?) {}
        })
    }

    /**
     * The player loops each video; clearing the frame on stop keeps the previous video's last
     * frame from showing on the next page.
     */
    private fun initListPlayer() {
        mAliListPlayer = AliPlayerFactory.createAliListPlayer(context)
        mAliListPlayer?.apply {
            setLoop(true)
            config.apply {
                mClearFrameWhenStop = true
                mAliListPlayer?.setConfig(this)
            }

            // Auto-starts only if the user has not paused and the app is in the foreground;
            // resumePlay starts it in the other cases.
            setOnPreparedListener {
                if (!mIsPause && !mIsOnBackground) {
                    mAliListPlayer?.start()
                }
            }

            // Hides the current page's cover only once frames actually render, so no black gap
            // appears while switching.
            setOnRenderingStartListener {
                val mCurrentViewHolder = mListPlayerRecyclerView?.findViewHolderForLayoutPosition(mCurrentPosition) as ListPlayerAdapter.MyViewHolder?
                mCurrentViewHolder?.coverView?.visibility = GONE
            }
            setOnInfoListener {

            }
            setOnErrorListener {
                // Shows the player's error code and message in a toast.
                ToastUtils.showShort("${it.code} --- ${it.msg}")
            }
        }
    }

    private fun initVideoView() {
        // Inflated without a parent because startPlay moves it between item holders.
        mListPlayerContainer = View.inflate(context, R.layout.layout_list_player_view, null)
        mPlayIconImageView = mListPlayerContainer?.findViewById(R.id.iv_play_icon)
        mListPlayerTextureView = mListPlayerContainer?.findViewById(R.id.list_player_textureview)
        mListPlayerTextureView?.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            // The new surface is handed to the player before the old one is released, so the
            // player never holds a released surface.
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, i: Int, j: Int) {
                val surface = Surface(surfaceTexture)
                mAliListPlayer?.setSurface(surface)
                mSurface?.release()
                mSurface = surface
                mAliListPlayer?.redraw()
            }

            override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, i: Int, j: Int) {
                mAliListPlayer?.redraw()
            }

            // Returning true lets the TextureView release the surface texture itself.
            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
        }

        mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown is needed for the detector to receive the rest of the
            // gesture.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            // Fires only for a tap not followed by a second tap, and toggles pause.
            override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
                onPauseClick()
                return true
            }
        }).also {
            mListPlayerContainer?.setOnTouchListener { _, event ->
                it.onTouchEvent(event)
            }
        }

    }

    /**
     * Creates the manager once and attaches the page listener only if none is set.
     */
    private fun initPagerLayoutManager() {
        if (mPagerLayoutManager == null) {
            mPagerLayoutManager = PagerLayoutManager(context)
            mPagerLayoutManager!!.setItemPrefetchEnabled(true)
        }

        if (mPagerLayoutManager!!.hasNoPageListener()) {
            mPagerLayoutManager!!.setOnPageListener(object : PagerPageListener {
                override fun onInitComplete() {
                    // Takes the first visible item as the current page when the list first lays
                    // out, and starts it.
                    val position = mPagerLayoutManager!!.findFirstVisibleItemPosition()
                    LogUtils.log("onInitComplete position:$position  mCurrentPosition:$mCurrentPosition  mDeletedPosition:$mDeletedPosition", "jdoe")
                    if (position != -1) {
                        mCurrentPosition = position
                    }
                    val itemCount = mRecyclerViewAdapter!!.itemCount
                    if (itemCount - position < DEFAULT_PRELOAD_NUMBER && !mIsLoadingData && !isEnd) {
                        mIsLoadingData = true
                        loadMore()
                    }
                    startPlay(mCurrentPosition)
                    showDanmakuGuide(mCurrentPosition)
                    mLastStopPosition = -1
                }

                override fun onPageRelease(isNext: Boolean, position: Int, itemView: View?) {
                    LogUtils.log("onPageRelease position:$position  isNext:$isNext  mDeletedPosition:$mDeletedPosition", "jdoe")
                    releasePage(position)
                    // After removeData, the following item slides into the deleted position, which
                    // may equal mCurrentPosition. The switch is forced so it is not skipped:
                    // removing 4 of 10 leaves the next video at 4.
                    if (mDeletedPosition != -1) {
                        switchNextVideo(mDeletedPosition, true)
                        mDeletedPosition = -1
                    }
                }

                override fun onPageSelected(position: Int, isBottom: Boolean, itemView: View?) {
                    LogUtils.log("onPageSelected position:$position  bottom:$isBottom", "jdoe")

                    showDanmakuGuide(position)
                    //是否要弹出未登录的弹框信息
                    showLoginDialog(position)

                    //statistic
                    try {
                        val dataItem = mRecyclerViewAdapter?.getItem(position)
                        // Compared with mCurrentPosition before switchNextVideo updates it, so
                        // this tells whether the user paged back or forward.
                        if (position == mCurrentPosition - 1) {
                            val param: HashMap<String, String> = FirstEventHelper.getEventParams()
                            param["topic_id"] = dataItem?.id?.toString() ?: ""
                            param["type"] = "last"
                            AnalyticsUtils.onEventWithPage(context, "video_detail_change", "page_video_play_detail", param)
                        } else if (position == mCurrentPosition + 1) {
                            val param: HashMap<String, String> = FirstEventHelper.getEventParams()
                            param["topic_id"] = dataItem?.id?.toString() ?: ""
                            param["type"] = "next"
                            AnalyticsUtils.onEventWithPage(context, "video_detail_change", "page_video_play_detail", param)
                        }
                    } catch (e: Exception) {
                    }
                    switchNextVideo(position, false)
                }
            })
        }
    }

    private fun initRecyclerView() {
        // With attachToRoot true, inflate returns this view, and the layout is added as its child.
        @SuppressLint("InflateParams") val inflate = LayoutInflater.from(context).inflate(R.layout.layout_list_player_recyclerview, this, true)
        mListPlayerRecyclerView = inflate.findViewById(R.id.list_player_recyclerview)
        mRefreshView = inflate.findViewById(R.id.refresh_view)
        mRefreshTextView = inflate.findViewById(com.airclass.children.parents.am.R.id.tv_refresh)
        // Refresh sets the loading flag and calls the host only when a listener is set.
        mRefreshView?.setOnRefreshListener {
            onRefreshDataListener?.let {
                mIsLoadingData = true
                it.onRefresh()
            }
        }
        mRefreshTextView?.setOnClickListener {
            mRefreshView?.autoRefresh()
            onRefreshDataListener?.let {
                mIsLoadingData = true
                it.onRefresh()
            }
        }

        mListPlayerRecyclerView?.setHasFixedSize(true)
        // Needs mPagerLayoutManager already built, which initListPlayerView does first.
        mListPlayerRecyclerView?.layoutManager = mPagerLayoutManager
        mListPlayerRecyclerView?.itemAnimator = CoverItemAnimator()
        mRecyclerViewAdapter = ListPlayerAdapter(context)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_list_player_empty, null)
        mRecyclerViewAdapter?.setEmptyView(view)
        mRecyclerViewAdapter?.bindToRecyclerView(mListPlayerRecyclerView)
    }

    /**
     * Order matters: the video view holds the danmaku view that initDanmaku looks up, and the
     * pager manager must exist before the RecyclerView takes it.
     */
    private fun initListPlayerView() {
        initListPlayer()
        initVideoView()
        initDanmaku()
        initPagerLayoutManager()
        initRecyclerView()
    }

    private fun loadMore() {
        onRefreshDataListener?.onLoadMore()
    }

    fun moveTo(uuid: String?) {
        mAliListPlayer?.moveTo(uuid)
    }

    fun moveTo(uuid: String?, stsInfo: StsInfo?) {
        mAliListPlayer?.moveTo(uuid, stsInfo)
    }

    /**
     * The scroll produces a page selection, whose switchNextVideo runs idleAction.
     */
    fun nextPage(position: Int, idleAction: () -> Unit) {
        this.mIdleAction = idleAction
        mListPlayerRecyclerView?.smoothScrollToPosition(position)
    }

    fun onPauseClick() {
        if (mIsPause) {
            resumePlay()
        } else {
            pausePlay()
        }
    }

    /**
     * Queues are kept, so resumePlay continues the same danmaku cycle.
     */
    private fun pausePlay() {
        mIsPause = true
        mPlayIconImageView?.visibility = VISIBLE
        mAliListPlayer?.pause()
        mDanmakuView?.pause()
        removeDanmakuMessage()
    }

    /**
     * Runs only when both the item's gray switch and the user toggle are on; prepares the view
     * once, then loads or replays danmaku.
     */
    private fun prepareDanmaku(position: Int) {
        val item = mVideoListBean!![position]
        if (item != null && item.danmakuGrayOn && item.danmakuOn) {
            mDanmakuView?.takeIf { !it.isPrepared }?.prepare(mParser, mDanmakuContext)
            fetchDanmakuIfAbsent(position)
        }
    }

    /**
     * Acts only on the playing page: records it for switchNextVideo, stops video and danmaku, and
     * shows the cover again until rendering restarts.
     */
    fun releasePage(position: Int) {
        if (mCurrentPosition == position) {
            mLastStopPosition = position
            stopPlay()
            stopDanmaku()
            val mCurrentViewHolder = mListPlayerRecyclerView!!.findViewHolderForLayoutPosition(position) as ListPlayerAdapter.MyViewHolder?
            mCurrentViewHolder?.coverView?.visibility = VISIBLE
        }
    }

    /**
     * Records the position before removing it from both lists at that index; onPageRelease then
     * switches to it.
     */
    fun removeData(position: Int) {
        mDeletedPosition = position
        checkDeletePosition()
        mVideoListBean?.removeAt(position)
        mRecyclerViewAdapter?.remove(position)
    }

    fun removeVid(randomUUID: String?) {
        mAliListPlayer?.removeSource(randomUUID)
    }

    private fun resetDanmaku() {
        mDanmakuList.clear()
        mDanmakuQueue.clear()
        removeDanmakuMessage()
    }

    /**
     * Feeding restarts at once, and a pending danmaku toggle is reflected on the buttons.
     */
    private fun resumePlay() {
        mIsPause = false
        mPlayIconImageView?.visibility = GONE
        mAliListPlayer?.start()
        mDanmakuView?.resume()
        sendAddDanmukuMessage()
        if (mChanged) {
            updateDanmakuButton()
        }
    }

    /**
     * Only one feed chain runs at a time; if either message is pending, nothing new is scheduled,
     * so a queued self-send is not overtaken.
     */
    private fun sendAddDanmukuMessage(delayMills: Long = 0) {
        // 补充输出
        if (!(mHandler.hasMessages(MSG_ADD_DANMAKU) || mHandler.hasMessages(MSG_ADD_SELF_DANMAKU))) {
            mHandler.sendEmptyMessageDelayed(MSG_ADD_DANMAKU, delayMills)
        }
    }

    private fun removeDanmakuMessage() {
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Replaces the data and resets end and loading state. Load-more on the refresh layout is
     * disabled because paging drives loadMore. mVideoListBean is assigned only when the adapter
     * exists.
     */
    fun setData(videoListBeanItems: List<VideoInfo>) {
        clearNotShowVideo(videoListBeanItems)
        isEnd = false
        mIsLoadingData = false
        mRefreshView?.setEnableLoadMore(false)
        mRecyclerViewAdapter?.apply {
            setNewData(videoListBeanItems)
            notifyDataSetChanged()
        }?.also {
            mVideoListBean = videoListBeanItems.toMutableList<VideoInfo?>()
        }
    }

    fun setOnBackground(isOnBackground: Boolean) {
        // Captured only on entering the background, so repeated true calls do not overwrite it
        // with the forced pause. A user-paused video stays paused on return; a playing one
        // resumes.
        if (isOnBackground && !mIsOnBackground) {
            mIsPauseBeforeBackground = mIsPause
        }
        mIsOnBackground = isOnBackground
        if (mIsOnBackground) {
            pausePlay()
        } else if (!mIsPauseBeforeBackground) {
            resumePlay()
        }
    }

    fun setOnReadyListener(onReadyListener: OnReadyListener?) {
        this.onReadyListener = onReadyListener
    }

    fun setOnRefreshDataListener(onRefreshDataListener: OnRefreshDataListener?) {
        this.onRefreshDataListener = onRefreshDataListener
    }

    fun setOnVideoCoverListener(onVideoCoverListener: VideoDetailCoverView.OnVideoCoverListener) {
        mRecyclerViewAdapter?.setOnVideoCoverListener(onVideoCoverListener)
    }

    fun setStsInfo(stsInfo: StsInfo?) {
        mStsInfo = stsInfo
    }

    private fun clearNotShowVideo(list: List<VideoInfo?>) {
    }

    /**
     * The preference starts true and is cleared after the first showing, so the guide appears
     * once. It is skipped while the adapter wants its share guide. If the button view is not
     * found, nothing is cached and a later page tries again.
     */
    private fun showDanmakuGuide(position: Int) {
        if (position < 0) {
            return
        }
        if (mShowDanmakuGuide == null) {
            if (mRecyclerViewAdapter != null && !mRecyclerViewAdapter!!.needShowGuideShare()) {
                val guideShown = SpHelper.getInstance().getBoolean("sp_danmaku_guide", true)
                if (guideShown) {
                    val adapter = mRecyclerViewAdapter ?: return
                    val buttonView = adapter.getViewByPosition(position, R.id.iv_danmaku) ?: return
                    val spotLight = ShaderView(context, R.layout.mask_video_square_danmaku, buttonView)
                        .setGuideLayout(R.id.layout_guide)
                        .setShowType(3)
                        .setOnViewClick(R.id.guide_button) { shaderView: ShaderView, _: View ->
                            shaderView.dismiss()
                        }
                    spotLight.contentView.setOnClickListener { spotLight.dismiss() }
                    spotLight.show(this)
                    SpHelper.getInstance().putBoolean("sp_danmaku_guide", false)
                }
                mShowDanmakuGuide = guideShown
            }
        }
    }

    /**
     * onLoadMore comes from the preload check and onRefresh from pull or tap; the host answers
     * through addMoreData or setData.
     */
    interface OnRefreshDataListener {
        fun onLoadMore()

        fun onRefresh()
    }

    /**
     * Called when an item has no cached danmaku, with its position and id.
     */
    interface OnReadyListener {
        fun onReady(position: Int, topicId: Long)
    }
}
