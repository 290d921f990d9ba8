/*
 * Plays a vertical list of short videos in a ListPlayerView and pages more results through the
 * presenter. initData reads the intent extras into mBody and the display flags, parses a JSON
 * first page, and passes it to setData. After that, the list view's refresh and load-more
 * callbacks set mIsLoadMore and call loadData, and the presenter's results come back through
 * setData. setData tags every item with the flags and records a video-id-to-UUID table that
 * deleteSuccess later uses to remove entries. The cover buttons lead to shooting, like, share,
 * delete and danmaku flows, and the danmaku switch is saved to SpHelper in onDestroy.
 */
package com.cyvozo.children.parents.am.modules.videosquare.listplayer

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.opensource.svgaplayer.SVGAImageView
import com.toptechs.libaction.action.Action
import com.toptechs.libaction.action.ActionDispatcher
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.DanmakuBean
import com.cyvozo.children.parents.aidl.api.bean.LikeStatus
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.am.api.body.VideoDetailListBody
import com.cyvozo.children.parents.am.di.component.ShortVideoListPlayComponent
import com.cyvozo.children.parents.am.event.ShotRecordRefreshEvent
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction
import com.cyvozo.children.parents.am.modules.activities.activtyvideo.ActivityVideoActivity
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.children.parents.am.modules.videosquare.danmaku.DanmakuDialog
import com.cyvozo.children.parents.am.modules.videosquare.greatvideo.GreatVideoActivity
import com.cyvozo.children.parents.am.modules.videosquare.list.PosterShareFragment
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.net.NetWatchdog
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.view.ListPlayerView
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ActivityShootFragment
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment
import com.cyvozo.children.parents.am.util.SvgImageLoader
import com.cyvozo.children.parents.am.util.ioToMain
import com.cyvozo.children.parents.am.util.log
import com.cyvozo.children.parents.am.util.setVisible
import com.cyvozo.children.parents.am.util.toBoxedInt
import com.cyvozo.children.parents.am.util.toBoxedLong
import com.cyvozo.children.parents.am.util.EventTracker
import com.cyvozo.children.parents.am.widget.VideoDetailCoverView
import com.cyvozo.children.parents.am.widget.dialog.DeleteListDialog
import com.cyvozo.children.parents.am.widget.dialog.OnItemClickListener
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.widgt.CustomDialog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_short_video_list_play.*
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Serves as the presenter's view and as the list view's refresh and ready listener, so paging
 * requests and their results both pass through this class.
 */
class ShortVideoListPlayActivity : BaseMvpActivity<ShortVideoListPlayContract.IView, ShortVideoListPresenter>(),
        ShortVideoListPlayContract.IView, ListPlayerView.OnRefreshDataListener, ListPlayerView.OnReadyListener {
    /**
     * Created in initListener and registered or unregistered in onStart and onStop; the lifecycle
     * methods use ?. so they do nothing while it is still null.
     */
    private var mNetWatchDog: NetWatchdog? = null

    /**
     * Holds the 3-second guide timer; it is set back to null when the timer fires or the guide is
     * tapped, and disposed in onDestroy.
     */
    private var mGuideAnimDisposable: Disposable? = null

    /**
     * One request body is reused for every page: initData fills the filters once, and loadData
     * rewrites only lastId and currentId.
     */
    private var mBody: VideoDetailListBody = VideoDetailListBody()
    private var mCanDelete: Boolean = false
    private var mShowCamera: Boolean = false
    private var mShowGreatVideo = true
    /**
     * When true, onReady fetches danmaku for each video that becomes ready; the value is also
     * copied onto every item.
     */
    private var mDanmakuGrayOn: Boolean = false
    /**
     * Read from "sp_danmaku_on" (default true) in initData, changed by toggleDanmaku, and written
     * back in onDestroy.
     */
    private var mDanmakuOn: Boolean = false
    /**
     * Chooses the cursor mode in loadData and, in setData, whether a batch replaces the list or is
     * appended.
     */
    var mIsLoadMore: Boolean = false
    /**
     * Id of the last item in the most recently delivered batch, or -1 before any batch and after a
     * refresh.
     */
    private var mLastVideoId: Long = -1

    private var mPlayerType: Int = 0
    private var mActivityId: Long = 0
    /**
     * Video id to open on, taken from the intent; it is sent as currentId on the first load and on
     * every refresh.
     */
    private var mCurrentId: Long? = -1
    private var mBizId: Long = 0
    private var confirmDeleteDialog: CustomDialog? = null


    companion object {
        /**
         * Page size written to mBody.pageSize in initData.
         */
        const val DEFAULT_SIZE = 8
        const val TYPE_VIDEO = 0
        /**
         * TYPE_ACTIVITY changes how the camera button routes, forces each item's type to 1 and
         * selects entrance page 5 for sharing.
         */
        const val TYPE_ACTIVITY = 1

        /**
         * Source codes arrive in INTENT_PARAM_SOURCE, are stored in mBody.source and are mapped by
         * getStrBySource to the analytics entrance name.
         */
        const val SOURCE_HOME = 1
        const val SOURCE_VIDEO_SQUARE = 2
        const val SOURCE_GREAT_VIDEO = 3//精彩课节
        const val SOURCE_HAS_CAMERA_LIST = 4//同款视频列表
        const val SOURCE_ACTIVITY_VIDEO = 5//精彩活动视频列表
        const val SOURCE_HAS_CAMERA_LIST_ACTIVITY = 6
        const val SOURCE_COURSE_TOKEN = 51
        const val SOURCE_ACCOMPANY = 61
        const val SOURCE_HOME_BANNER = 71
        const val SOURCE_TEST_LESSON = 81

        const val INTENT_PARAM_SOURCE = "INTENT_PARAM_SOURCE"
        const val INTENT_PARAM_CURRENT_ID = "INTENT_PARAM_CURRENT_ID"//当前视频id
        const val INTENT_PARAM_CONTENT_ID = "INTENT_PARAM_CONTENT_ID"
        const val INTENT_PARAM_BIZ_ID = "INTENT_PARAM_BIZ_ID"
        const val INTENT_PARAM_GRADE = "INTENT_PARAM_GRADE"
        const val INTENT_PARAM_SUBJECT = "INTENT_PARAM_SUBJECT"
        const val INTENT_PARAM_TAG = "INTENT_PARAM_TAG"
        const val INTENT_PARAM_TYPE = "INTENT_PARAM_TYPE"
        const val INTENT_EXTRA_DELETE = "INTENT_EXTRA_DELETE"
        const val INTENT_EXTRA_SHOW_CAMERA = "INTENT_EXTRA_SHOW_CAMERA"
        const val INTENT_EXTRA_SHOW_GREAT_VIDEO = "INTENT_EXTRA_SHOW_GREAT_VIDEO"
        /**
         * Holds a JSON array of VideoInfo that initData parses as the first page, so the first
         * screen needs no request.
         */
        const val INTENT_EXTRA_FIRST_PAGE_LIST = "INTENT_EXTRA_FIRST_PAGE_LIST"
        const val INTENT_EXTRA_DANMAKU_GRAY = "INTENT_EXTRA_DANMAKU_GRAY"
        const val INTENT_EXTRA_PLAYER_TYPE = "INTENT_EXTRA_PLAYER_TYPE"
        const val INTENT_EXTRA_ACTIVITY_ID = "INTENT_EXTRA_ACTIVITY_ID"

        // 来源转换为埋点用的入口名
        fun getStrBySource(source: Int?): String {
            // A null source becomes -1, which matches no constant and returns "". A missing intent
            // extra also reads as -1, while 51 gives "course".
            return when (source ?: -1) {
                SOURCE_COURSE_TOKEN -> "course"
                SOURCE_VIDEO_SQUARE -> "plazalist"
                SOURCE_GREAT_VIDEO -> "finishedlist"
                SOURCE_HOME -> "homelist"
                SOURCE_ACCOMPANY -> "accompany"
                SOURCE_HOME_BANNER -> "homebanner"
                SOURCE_HAS_CAMERA_LIST -> "samelist"
                SOURCE_ACTIVITY_VIDEO -> "activityvideo"
                SOURCE_HAS_CAMERA_LIST_ACTIVITY -> "alreadyShotActivity"
                SOURCE_TEST_LESSON -> "testlesson"
                else -> ""
            }

        }
    }


    /**
     * Builds the component on top of the application's component and injects this activity's
     * fields.
     */
    override fun initInjector() {
        ShortVideoListPlayComponent.newBuilder().appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initStatusBar() {

    }

    /**
     * Returns false, which together with the empty initStatusBar leaves status bar setup out for
     * this screen.
     */
    override fun isSetStatusBar(): Boolean {
        return false
    }

    /**
     * First-load and refresh requests carry currentId and no lastId. Load-more requests carry the
     * previous batch's last id and no currentId. Example: a batch ending with id 120 makes the
     * next load-more send lastId=120 and currentId=null.
     */
    private fun loadData() {
        if (!mIsLoadMore) {
            mBody.lastId = null
            mBody.currentId = mCurrentId
        } else {
            mBody.lastId = mLastVideoId
            mBody.currentId = null
        }
        mPresenter.loadVideoList(mBody)
    }

    /**
     * The network listeners wrap this activity in WeakReference classes. The back button sets
     * RESULT_OK before calling back2Pre so the caller receives it.
     */
    override fun initListener() {
        mNetWatchDog = NetWatchdog(this)
        mNetWatchDog!!.setListener(MyNetChangeListener(this))
        mNetWatchDog!!.setConnectedListener(MyNetConnectedListener(this))
        list_player_view.setOnRefreshDataListener(this)
        list_player_view.setOnReadyListener(this)
        iv_back.setOnClickListener {
            setResult(Activity.RESULT_OK)
            back2Pre()
        }
        list_player_view.setOnVideoCoverListener(object : VideoDetailCoverView.OnVideoCoverListener {
            override fun clickCamera(popup: Boolean, info: VideoInfo?) {
                log("clickCamera $info", "listplayer")
                // In activity mode the info argument is ignored: a popup opens the activity shoot
                // dialog, otherwise ActivityVideoActivity opens with mActivityId. In video mode
                // nothing happens when info is null.
                if (mPlayerType == TYPE_ACTIVITY) {
                    if (popup) {
                        ActivityShootFragment.showTakeVideoDialog(supportFragmentManager, mActivityId, 2)
                    } else {
                        go2Next(ActivityVideoActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundleOf(
                            INTENT_EXTRA_ACTIVITY_ID to mActivityId)))
                    }
                } else if (info != null) {
                    if (popup) {
                        AnalyticsUtils.onEventWithPage(
                            this@ShortVideoListPlayActivity,
                            "take_same_video",
                            "page_video_play_detail",
                            hashMapOf("lesson_id" to info.lessonId.toString())
                        )
                        gotoCamera(info)
                    } else {
                        AnalyticsUtils.onEventWithPage(
                            this@ShortVideoListPlayActivity,
                            "videolist_same_video",
                            "page_video_play_detail",
                            hashMapOf("lesson_id" to info.lessonId.toString())
                        )
                        gotoGreatVideoActivity(info)
                    }
                }

            }

            override fun clickFavor(view: View, info: VideoInfo?, updateCallback: () -> Unit?) {
                log("clickFavor $info", "listplayer")
                favor(info, updateCallback)
            }

            override fun clickMore(view: View, info: VideoInfo?, position: Int) {
                log("clickMore $info", "listplayer")
                showMenuDialog(info, position)
            }

            // When info is null, info?.id.toString() yields "null", so the event is still logged
            // before showShareDialog returns early.
            override fun clickShare(view: View, info: VideoInfo?, updateCallback: () -> Unit?) {
                log("clickShare $info", "listplayer")
                AnalyticsUtils.onEventWithPage(
                    this@ShortVideoListPlayActivity,
                    "video_detail_share",
                    "page_video_play_detail",
                    hashMapOf("topic_id" to info?.id.toString())
                )
                showShareDialog(info, updateCallback)
            }

            override fun clickDanmaku(view: View, info: VideoInfo?) {
                AnalyticsUtils.onEventWithPage(
                    this@ShortVideoListPlayActivity,
                    "video_detail_comment",
                    "page_video_play_detail",
                    hashMapOf("topic_id" to info?.id.toString())
                )
                // The analytics event fires before the login check; the presenter's comment dialog
                // opens only when the Action runs, and only for non-null info.
                checkLogin(Action {
                    if (info != null) {
                        mPresenter.showCommentDialog(view, info)
                    }
                })
            }

        })
    }

    private fun gotoCamera(info: VideoInfo) {
        // The shoot dialog is keyed by mBizId from the intent, not by the clicked video.
        ShootRouterFragment.showTakeVideoDialog(supportFragmentManager, mBizId)
    }

    private fun gotoGreatVideoActivity(info: VideoInfo) {
        go2Next(
            GreatVideoActivity::class.java,
            NavigationMode.CAN_BACK.setBundle(Bundle().apply {
                putLong("INTENT_PARAM_LESSON_ID", info.lessonId)
                putLong("INTENT_PARAM_CONTENT_ID", info.contentId)
                putString("INTENT_PARAM_ENTRANCE", "video_detail")
            })
        )
    }

    /**
     * Switches to cursor mode so loadData sends the last id of the previous batch.
     */
    override fun onLoadMore() {
        mIsLoadMore = true
        loadData()
    }

    override fun onRefresh() {
        mIsLoadMore = false
        // Clears the cursor so an old last id does not outlive the list that setData is about to
        // replace.
        mLastVideoId = -1
        loadData()
    }

    /**
     * Reads every extra before setData runs, because setData copies mCanDelete, mShowCamera,
     * mShowGreatVideo, mDanmakuGrayOn and mDanmakuOn onto the first page.
     */
    override fun initData() {
        mBizId = intent.getLongExtra(INTENT_PARAM_BIZ_ID, 0)
        mCanDelete = intent.getBooleanExtra(INTENT_EXTRA_DELETE, false)
        mShowCamera = intent.getBooleanExtra(INTENT_EXTRA_SHOW_CAMERA, false)
        mShowGreatVideo = intent.getBooleanExtra(INTENT_EXTRA_SHOW_GREAT_VIDEO, true)
        mDanmakuGrayOn = intent.getBooleanExtra(INTENT_EXTRA_DANMAKU_GRAY, false)
        mPlayerType = intent.getIntExtra(INTENT_EXTRA_PLAYER_TYPE, 0)
        val source = intent.getIntExtra(INTENT_PARAM_SOURCE, -1)
        val grade = intent.getStringExtra(INTENT_PARAM_GRADE)
        val subject = intent.getStringExtra(INTENT_PARAM_SUBJECT)
        // Missing long and int extras fall back to -1 before being passed through toBoxedLong or
        // toBoxedInt.
        val contentId = intent.getLongExtra(INTENT_PARAM_CONTENT_ID, -1).toBoxedLong()
        mCurrentId = intent.getLongExtra(INTENT_PARAM_CURRENT_ID, -1).toBoxedLong()
        val tag = intent.getIntExtra(INTENT_PARAM_TAG, -1).toBoxedInt()
        val type = intent.getIntExtra(INTENT_PARAM_TYPE, -1).toBoxedInt()
        mActivityId = intent.getLongExtra(INTENT_EXTRA_ACTIVITY_ID, 0)
        val json = intent.getStringExtra(INTENT_EXTRA_FIRST_PAGE_LIST)
        val firstData: List<VideoInfo> = Gson().fromJson(json, object : TypeToken<List<VideoInfo>>() {}.type)
        mBody.source = source
        mBody.grade = grade
        mBody.subject = subject
        mBody.contentId = contentId
        mBody.currentId = mCurrentId
        mBody.tag = tag
        mBody.type = type
        mBody.pageSize = DEFAULT_SIZE
        mBody.activityId = mActivityId
        // Read before setData so the first page shows the stored switch state.
        mDanmakuOn = SpHelper.getInstance().getBoolean("sp_danmaku_on", true)
        val params = FirstEventHelper.getEventParams()
        // topic_id is the opening video id as text, or "-1" when none was passed.
        val previousId = mCurrentId?.toString() ?: "-1"
        params["topic_id"] = previousId
        params["entrance"] = getStrBySource(source)

        AnalyticsUtils.onEventWithPage(this@ShortVideoListPlayActivity, "video_detail_entrance", "page_video_play_detail", params)
        setData(firstData)
    }

    /**
     * onStart and onResume mark the player as foreground; onPause and onStop mark it background.
     * The watchdog registers in onStart and unregisters in onStop so the two calls stay paired.
     */
    override fun onStart() {
        super.onStart()
        list_player_view?.setOnBackground(false)
        mNetWatchDog?.register()
    }

    override fun onResume() {
        super.onResume()
        list_player_view?.setOnBackground(false)
    }

    override fun onPause() {
        super.onPause()
        list_player_view?.setOnBackground(true)
    }

    override fun onStop() {
        super.onStop()
        list_player_view?.setOnBackground(true)
        mNetWatchDog?.unregister()
    }

    /**
     * Saves the danmaku switch, destroys the player view and cancels any pending guide timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        SpHelper.getInstance().putBoolean("sp_danmaku_on", mDanmakuOn)
        list_player_view?.destroy()
        mGuideAnimDisposable?.dispose()
    }

    override fun setData(data: List<VideoInfo>) {
        data.forEach {
            // Player type 1 (TYPE_ACTIVITY) forces every item to type 1. Other per-item flags copy
            // the intent extras and the current danmaku switch.
            if (mPlayerType == TYPE_ACTIVITY) {
                it.type = 1
            }
            it.showMoreBtn = mCanDelete
            it.showCamera = mShowCamera
            it.showGreatVideo = mShowGreatVideo
            it.danmakuGrayOn = mDanmakuGrayOn
            it.danmakuOn = mDanmakuOn
        }
        //如果数据为空 如果是加载更多就不操作
        //如果是第一次就finish Activity
        val correlationTable: MutableMap<Long, String>
        // An empty first page or refresh calls back2Pre and adds nothing. An empty load-more batch
        // falls through, leaves mLastVideoId unchanged and so repeats the same cursor next time.
        if (!mIsLoadMore) {
            if (data.isEmpty()) {
                back2Pre()
                return
            }
            // A fresh table replaces the old one on the first load or a refresh. On load-more the
            // table from the list view is extended, or a new one is used if it is null.
            correlationTable = HashMap()
            list_player_view.setData(data)
        } else {
            correlationTable = list_player_view.correlationTable ?: HashMap()
            list_player_view.addMoreData(data)
        }
        val size = data.size
        //添加播放列表
        for (i in 0 until size) {
            if (i == data.size - 1) {
                mLastVideoId = data[i].id
            }
            val uuid = UUID.randomUUID().toString()
            list_player_view.addUrl(data[i].playUrl, uuid)
            correlationTable[data[i].id] = uuid
        }
        // Writes the table back so deleteSuccess and later load-more calls see every entry.
        list_player_view.correlationTable = correlationTable
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_short_video_list_play
    }


    /**
     * These handlers run through the weak-reference listeners; only the Wi-Fi-to-mobile and
     * no-network cases show a toast.
     */
    private fun onNetDisconnected() {
    }

    private fun onWifiTo4G() {
        ToastUtils.showShort(getString(R.string.videosquare_player_operator_play))
    }

    private fun onNetUnConnected() {
        ToastUtils.showShort(getString(R.string.videosquare_player_no_net))
    }

    private fun on4GToWifi() {
    }

    private fun onReNetConnected(isReconnect: Boolean) {
    }


    /**
     * 显示确认删除弹窗
     */
    private fun showConfirmDeleteDialog(info: VideoInfo?, position: Int) {
        // Skips showing a dialog on an activity that is already finishing.
        if (isFinishing) {
            return
        }
        val title = getString(R.string.videosquare_delete_dialog_title)
        val content = getString(R.string.videosquare_delete_dialog_content)
        val dialog = object : CustomDialog(this, title, content, "确认", "取消") {
            override fun onClick(view: View) {
                // Deletion starts only for the confirm button and a non-null info; super.onClick
                // runs for every click either way.
                if (view.id == org.cocos2d.demo.R.id.confirmBtn) {
                    if (info != null) {
                        mPresenter.deleteVideo(info, position)
                    }
                }
                super.onClick(view)
            }
        }
        confirmDeleteDialog = dialog
        dialog.show()
    }


    private fun initGuide() {
        // The flag is cleared before the guide inflates, so the guide appears on the first entry
        // only, even if it is closed early.
        val isFirstEnter = SpHelper.getInstance().getBoolean("sp_first_enter_video_play_list", true)
        if (isFirstEnter) {
            SpHelper.getInstance().putBoolean("sp_first_enter_video_play_list", false)
            val view = view_stub_guide.inflate()
            val svgaImg = view.findViewById<SVGAImageView>(R.id.svga_first_guide)
            SvgImageLoader.loadSvgFromAssets(this, svgaImg, "video_play_list_guide.svga")
            // The timer is delivered on the main thread via ioToMain and hides the guide after 3
            // seconds. Tapping the guide hides it at once and disposes the timer so it cannot fire
            // later.
            mGuideAnimDisposable = Observable.timer(3, TimeUnit.SECONDS).ioToMain().subscribe {
                svgaImg.stopAnimation()
                view.setVisible(false)
                mGuideAnimDisposable = null
            }
            view.setOnClickListener {
                svgaImg.stopAnimation()
                mGuideAnimDisposable?.dispose()
                mGuideAnimDisposable = null
                view.setVisible(false)
            }
        }
    }

    /**
     * Holds the activity weakly so the watchdog does not keep it alive; once the activity is
     * collected, the callbacks do nothing.
     */
    private class MyNetChangeListener(listPlayActivity: ShortVideoListPlayActivity) : NetWatchdog.NetChangeListener {
        private val weakReference: WeakReference<ShortVideoListPlayActivity> = WeakReference(listPlayActivity)

        override fun onWifiTo4G() {
            //Wifi切换到4g
            weakReference.get()?.onWifiTo4G()
        }

        override fun on4GToWifi() {
            weakReference.get()?.on4GToWifi()
        }

        override fun onNetDisconnected() {
            weakReference.get()?.onNetDisconnected()
        }
    }

    private class MyNetConnectedListener(listPlayActivity: ShortVideoListPlayActivity) : NetWatchdog.NetConnectedListener {
        private val weakReference: WeakReference<ShortVideoListPlayActivity> = WeakReference(listPlayActivity)

        override fun onNetUnConnected() {
            weakReference.get()?.onNetUnConnected()
        }

        override fun onReNetConnected(isReconnect: Boolean) {
            weakReference.get()?.onReNetConnected(isReconnect)
        }
    }

    private fun favor(info: VideoInfo?, updateCallback: () -> Unit?) {
        // The "praise" event fires only when the video is currently not liked; a null info or an
        // already liked video skips it.
        if (info?.liked == false) {
            EventTracker.onEvent(
                "praise",
                mapOf("video_id" to info.videoContent.toString(), "topic_id" to info.id.toString())
            )
        }

        if (info != null) {
            mPresenter.likeVideo(info, updateCallback)
        }
    }

    /**
     * Queues the action in ActionDispatcher with LoginJudgeAction as its validity check, then
     * dispatches.
     */
    private fun checkLogin(action: Action) {
        val judge = LoginJudgeAction(this)
        ActionDispatcher.getInstance().addAction(action).addValid(judge).doCall()
    }

    override fun initViews() {
        initGuide()
    }

    /**
     * Passed to PosterShareFragment in showShareDialog.
     */
    private fun getEntrancePage(): Int {
        // TYPE_ACTIVITY gives entrance page 5. Every other player type, including TYPE_VIDEO,
        // gives 2.
        return if (mPlayerType == TYPE_ACTIVITY) {
            5
        } else {
            2
        }
    }

    /**
     * Copies the server's like count and state onto the item. The favor animation is flagged only
     * if the item is still the video on screen, and then the cover callback refreshes the view.
     */
    override fun favorSuccess(it: LikeStatus, videoInfo: VideoInfo, updateCallback: () -> Unit?) {
        videoInfo.likeCount = it.likeCount
        videoInfo.liked = it.liked
        if (list_player_view.getCurrentTopicId() == videoInfo.id) {
            videoInfo.showFavorAnim = true
        }
        updateCallback.invoke()
    }

    /**
     * Broadcasts the change first. If the deleted id is the table's only entry, the screen calls
     * back2Pre. Otherwise the UUID is looked up before the entry is removed from the table, so the
     * player drops the right URL, then the item at position.
     */
    override fun deleteSuccess(videoInfo: VideoInfo, position: Int) {
        //广场数据变化后 广播一下
        EventBusUtils.postEvent(ShotRecordRefreshEvent())
        val correlationTable = list_player_view.correlationTable
        if (correlationTable != null && correlationTable.size == 1 && correlationTable.containsKey(videoInfo.id)) {
            back2Pre()
            return
        }
        list_player_view.removeVid(correlationTable!![videoInfo.id])
        list_player_view.removeData(position)
        correlationTable.remove(videoInfo.id)
    }

    /**
     * Created and added on the first share; later shares reload the same fragment with the new
     * video id.
     */
    var posterShareFragment: PosterShareFragment? = null
    var danmakuSendDialog: DanmakuDialog? = null
    private fun showShareDialog(info: VideoInfo?, updateCallback: () -> Unit?) {
        val videoInfo = info ?: return
        val shareFragment = posterShareFragment
        if (shareFragment == null) {
            posterShareFragment = PosterShareFragment.getInstance(videoInfo.id, false, getEntrancePage())
            posterShareFragment?.add(supportFragmentManager)
        } else {
            shareFragment.loadData(videoInfo.id, false, getEntrancePage())
        }
    }

    private fun showMenuDialog(info: VideoInfo?, position: Int) {
        // The menu has a single entry, so index 0 always means delete and leads to the
        // confirmation dialog.
        val dialog = DeleteListDialog.showDialog(this, arrayListOf("删除视频"))
        dialog?.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(view: View, itemText: String?, index: Int) {
                if (index == 0) {
                    showConfirmDeleteDialog(info, position)
                }
            }
        }
    }

    /**
     * The toggle updates the button's selected state and the switch, and turning it off closes the
     * dialog. Sending while the switch is off turns it on first. onDismiss clears the reference
     * and resumes the player paused in onCanSendDanmakuGetSuccess.
     */
    private fun showDanmakuDialog(view: View, list: List<String>, topicId: Long) {
        val dialog = DanmakuDialog.show(supportFragmentManager, mDanmakuOn, topicId, list)
        dialog.setOnChildClickListener(object : DanmakuDialog.OnChildClickListener {
            override fun onClickDanmakuToggle(on: Boolean, dialog: DanmakuDialog) {
                view.isSelected = on
                toggleDanmaku(on)
                if (!on) {
                    dialog.dismiss()
                }
            }

            override fun onClickSendDanmaku(content: String?) {
                if (content != null) {
                    if (!mDanmakuOn) {
                        toggleDanmaku(true)
                    }
                    mPresenter.sendDanmaku(DanmakuBean(topicId, true, content))
                }
            }

            override fun onDismiss() {
                danmakuSendDialog = null
                list_player_view.setOnBackground(false)
            }
        })
        danmakuSendDialog = dialog
    }

    /**
     * Pauses the player before the dialog opens; the dialog's onDismiss resumes it.
     */
    override fun onCanSendDanmakuGetSuccess(danmakuToggle: View, danmakuList: List<String>, topicId: Long) {
        list_player_view.setOnBackground(true)
        showDanmakuDialog(danmakuToggle, danmakuList, topicId)
    }

    /**
     * Plays the send animation on the open dialog, if any, then shows the new danmaku in the list
     * at once.
     */
    override fun onDanmakuSendSuccess(danmaku: DanmakuBean) {
        doDanmakuAnimation()
        addDanmaku(danmaku)
    }

    private fun doDanmakuAnimation() {
        danmakuSendDialog?.doSendAnimation()
    }

    private fun addDanmaku(danmaku: DanmakuBean) {
        list_player_view.addSingleDanmaku(danmaku)
    }

    override fun onReady(position: Int, topicId: Long) {
        // Fetching happens only for the gray flag from the intent, not for the user's on or off
        // switch.
        if (mDanmakuGrayOn) {
            mPresenter.fetchDanmaku(position, topicId)
        }
    }

    override fun onDanmakuGetSuccess(position: Int, danmakuList: List<DanmakuBean>?) {
        list_player_view.setDanmaku(position, danmakuList, true)
    }

    /**
     * Updates the field saved in onDestroy and the live list view together, so both agree.
     */
    private fun toggleDanmaku(on: Boolean) {
        mDanmakuOn = on
        list_player_view.toggleDanmaku(on)
    }
}
