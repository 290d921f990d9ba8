/*
 * Shows a parent's watch-only view of a supervised class: a list of student tiles, a teacher video
 * box and a stage area over them. initViews reads the SvMediaBean from the arguments and binds the
 * adapter. initData then builds mStudentList, with the own child always at index 0, and
 * initChannel joins the media room with the role "watcher". From then on, main-thread EventBus
 * events drive stage, fullscreen, random-pick, energy-like, shared-screen and teacher-video state,
 * and media callbacks report room join, surfaces and first frames. Remote audio and video switches
 * are cached in remoteAudioMap and remoteVideoMap, and replayed once the room is joined or a
 * member's first frame arrives.
 */
package com.cyvozo.children.parents.am.modules.video.supervise.ui

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.SvMediaBean
import com.cyvozo.children.parents.am.modules.autodetect.common.log
import com.cyvozo.children.parents.am.modules.video.base.BaseClassMediaFragment
import com.cyvozo.children.parents.am.modules.video.classroom.adapter.StudentAdapter
import com.cyvozo.children.parents.am.modules.video.classroom.bean.BatchGiveGoddBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaInitBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GetStarsBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PrivateChateBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SelectRandomBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShareScreenBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherCloseVideo
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserPositionBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserUpStairBean
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyGiveGoodLayout
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.SelectRandomLayout
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ShareScreenLayout
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.StageLayout
import com.cyvozo.children.parents.am.modules.video.course.util.CommonUtil
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils
import com.cyvozo.children.parents.am.modules.video.course.widget.CustomLinearLayoutManager
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean
import com.cyvozo.children.parents.am.util.NotchUtils
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.constants.EventReporter
import com.cyvozo.children.parents.am.util.EventTracker
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.ThreadUtils
import com.cyvozo.lib_common.util.UserIdUtils
import com.cyvozo.media.ZMMediaEngine
import com.cyvozo.media.base.DefaultZMMediaCallback
import com.cyvozo.media.base.ZMMediaChannel
import com.cyvozo.media.base.ZMSurfaceView
import com.cyvozo.media.base.logcat.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

open class SvMediaFragment : BaseClassMediaFragment() {

    /**
     * Returns the holder for adapter position j from the visible RecyclerView. If that row is not
     * attached, it asks the adapter's detachedViewHolder store. The result can still be null, and
     * onBatchGiveGoodEvent, which collects these holders for its animation, keeps such nulls.
     */
    fun getViewHolderByPos(j: Int): RecyclerView.ViewHolder? {
        var holder = requireView().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(j)
        // 取不到就取后台的
        if (holder == null) {
            holder = mAdapter!!.detachedViewHolder.get(j)
        }

        return holder
    }

    /**
     * phoneWidth, phoneHeight and mNotchHeight are copied into EnergyGiveGoodLayout and
     * ShareScreenLayout only when those layouts are first created. setScreenSize therefore has to
     * run before addGiveGoodLayout, which onViewCreated already calls.
     */
    private var phoneHeight: Int = 0
    private var phoneWidth: Int = 0
    private var mNotchHeight: Int = 0             // 刘海屏高度
    /**
     * Keeps its previous value unless setScreenSize receives a positive margin.
     */
    private var marginRight: Int = 0
    /**
     * Created in initViews. Until then it is null, and the helpers that notify it do nothing.
     */
    private var mAdapter: StudentAdapter? = null
    private var layoutManager: CustomLinearLayoutManager? = null
    var parentMobile: String? = null
    var parentUid: String? = null
    var childMobile: String? = null //孩子手机号
    var lessonUid: String? = ""
    var childUserId: String? = null //孩子userId
    /**
     * Tile data shared with mAdapter. Index 0 is always myVideoBean. From index 1 on,
     * onStudentConnected moves students that come online in front of the offline ones, and
     * onStudentDisconnected moves leavers to the end. The teacher is never stored here.
     */
    private var mStudentList: MutableList<StudentBean> = ArrayList()
    /**
     * Set by the media callback when the room is joined. While false, changeVideo only records the
     * requested state in remoteVideoMap.
     */
    private var onRoomJoinedSuccess: Boolean = false
    /**
     * Set to true only when the bean delivered a non-empty students list.
     */
    private var isGetStudentsListSuccess: Boolean = false //是否拉取学生列表成功
    private var classMediaBean: SvMediaBean? = null

    /**
     * Created on the first UserUpStairBean event. Until then, position events are ignored.
     */
    private var stageLayout: StageLayout? = null
    private var giveGoodLayout: EnergyGiveGoodLayout? = null
    private var shareScreenLayout: ShareScreenLayout? = null
    /**
     * Set by setVideoLayoutParams. Its width and height also size the fullscreen stage and the
     * like animation; both fall back to 0 while it is null.
     */
    private var stageLayoutParams: FrameLayout.LayoutParams? = null
    var mListener: MediaClickListener? = null
    /**
     * Stage centre in parent coordinates, computed in setVideoLayoutParams and used as the target
     * point of the like and shared-screen animations.
     */
    private var stageCenterX: Int = 0
    private var stageCenterY: Int = 0

    /**
     * Replaced by a new bean in initStudentList, which is also the object placed at
     * mStudentList[0].
     */
    protected var myVideoBean = StudentBean()
    /**
     * Kept outside mStudentList. Its agoraUid is skipped by changeVideo, and also by
     * muteRemoteAudio unless changeTeacher is true.
     */
    private val teacherVideoBean = StudentBean()

    /**
     * Holds both the delayed hiding of the random-pick tag and the share-screen retries.
     * dealWithShareScreenMsg and onDestroy both call removeCallbacksAndMessages(null), which drops
     * every pending runnable of either kind.
     */
    internal var mHandler = Handler()

    /**
     * Star counts keyed by userId. onGetStarsEvent replaces the whole map, onBatchGiveGoodEvent
     * updates single entries, and setGiveGoodNum reads it.
     */
    private var getStarsMap = HashMap<String, Int>() //点赞信息

    /**
     * Filled from the students list in initStudentList. When the teacher reconnects with a
     * different mobile, the teacher's entry is replaced in onUserConnected.
     */
    private val userMediaIdMap = HashMap<String, String>() //userId 到媒体 uid 的映射
    /**
     * Last requested mute state per media uid. It is written on every muteRemoteAudio call and
     * replayed in onRoomJoinedSuccess.
     */
    private var remoteAudioMap = HashMap<String, Boolean>() //各 uid 的远端音频静音状态
    /**
     * Written only when changeVideo cannot reach the engine yet. It is read back in
     * onRoomJoinedSuccess and, for that uid's first frame, in updateCameraEnable. Entries are
     * never removed.
     */
    private val remoteVideoMap = HashMap<String, Boolean>() //未进房或尚无画面时暂存的远端视频开关状态
    /**
     * Media uids from which a first remote frame has arrived. changeVideo sends open or close to
     * the engine only for these.
     */
    private val usableVideos = HashSet<String>() //有视频画面的集合,去重

    /**
     * Holds a media uid, not a userId. An empty string means nothing is fullscreen, and
     * onGetUserUpStair uses that to tell a fullscreen exit from a plain stair update.
     */
    private var lastFullScreenAgoraId: String = "" //最后一个全屏的成员id
    /**
     * Last surface map delivered by onChangeOfSurfaceList.
     */
    private var notifyViews: HashMap<String, ZMSurfaceView>? = null  // 从sdk 获取数据

    /**
     * Starts at 1, so a first TeacherCloseVideo with closeStatus 1 changes nothing in
     * onCloseVideoEvent.
     */
    private var mLastTeacherCloseVideo = 1 //老师视频状态,0 关闭,1 开启

    override fun attachLayoutRes(): Int {
       return R.layout.fragment_sv_media
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Needs classMediaBean and childUserId from initViews. It puts the own child offline at index
     * 0, then sorts every entry of the bean's students list. Type 0 fills teacherVideoBean. The
     * entry whose userId equals childUserId fills myVideoBean instead of adding a second tile.
     * Every other entry is appended offline, and the userId to uid mapping is recorded for all of
     * them.
     */
    private fun initStudentList() {
        myVideoBean = StudentBean(classMediaBean!!.childName, childMobile, "student", true, 1)
        myVideoBean.isOnline = false
        mStudentList.add(myVideoBean)
        if (!classMediaBean!!.students.isEmpty()) {
            isGetStudentsListSuccess = true
            for (user in classMediaBean!!.students) {
                //记录 userId 到媒体 uid 的映射
                userMediaIdMap[user.userId] = user.uid
                if (user.type == 0) {//老师
                    teacherVideoBean.name = user.name
                    teacherVideoBean.mobile = user.mobile
                    teacherVideoBean.agoraUid = user.uid
                    teacherVideoBean.userId = user.userId
                } else {
                    if (user.userId == childUserId) {
                        myVideoBean.avatar = user.avatar
                        myVideoBean.partnerId = user.partnerId
                        myVideoBean.name = user.name
                        myVideoBean.agoraUid = user.uid
                        myVideoBean.userId = user.userId
                    } else {
                        // New students start offline. onStudentConnected later marks them online
                        // and moves them forward.
                        val bean = StudentBean(user.name, user.mobile, user.uid, "student", false, 2)
                        bean.avatar = user.avatar
                        bean.partnerId = user.partnerId
                        bean.userId = user.userId
                        mStudentList.add(bean)
                    }
                }
            }
            // Only reached when the students list is non-empty; an empty list leaves the adapter
            // holding just the own-child tile.
            notifyDataSetChanged()
        }
    }

    /**
     * A userId absent from getStarsMap sets supportNumbers to 0, so it overwrites any earlier
     * count rather than keeping it.
     */
    protected fun setGiveGoodNum(studentBean: StudentBean?) {
        if(studentBean == null) return
        val numbers: Int = getStarsMap[studentBean.userId] ?: 0
        studentBean.supportNumbers = numbers
    }
    /**
     * 添加点赞动画视图
     */
    private fun addGiveGoodLayout() {
        // The layout is built once and added to contentLayout at full size (-1 is MATCH_PARENT).
        // Later screen-size changes do not reach it.
        if (giveGoodLayout == null) {
            giveGoodLayout = EnergyGiveGoodLayout(mActivity)
            giveGoodLayout!!.setPhoneHeight(phoneWidth, phoneHeight, mNotchHeight)
            // onAnimationEnd re-enables list scrolling. This undoes the setScrollEnabled(false) in
            // onBatchGiveGoodEvent once the star animation finishes.
            giveGoodLayout!!.giveGoodCallBack = object : EnergyGiveGoodLayout.GiveGoodCallBack {
                override fun onAnimationEnd() {
                    if (layoutManager != null) {
                        layoutManager!!.setScrollEnabled(true)
                    }
                }

                override fun onFullScreenHide() {

                }

            }
            if(requireView().findViewById<FrameLayout>(R.id.contentLayout) != null){
                requireView().findViewById<FrameLayout>(R.id.contentLayout).addView(giveGoodLayout, -1, -1)
            }
        }
        // Runs on every call, not only on creation, so the layout always gets the current stage
        // centre and size. If setVideoLayoutParams has not run yet, it receives centre 0,0 and
        // size 0,0.
        giveGoodLayout!!.setFullScreen(false, stageCenterX, stageCenterY,
                if (stageLayoutParams != null) stageLayoutParams!!.width else 0,
                if (stageLayoutParams != null) stageLayoutParams!!.height else 0)
    }

    /**
     * 课件上台
     */
    private fun addShareScreenLayout() {
        // Built once with the screen sizes known at that moment and added full size to
        // contentLayout.
        if (shareScreenLayout == null) {
            shareScreenLayout = ShareScreenLayout(mActivity)
            shareScreenLayout!!.setFullScreen(false)
            shareScreenLayout!!.setPhoneHeight(phoneWidth, phoneHeight, mNotchHeight)
            // onAnimationEnd re-enables scrolling, pairing with the setScrollEnabled(false) in
            // dealWithShareScreenMsg for an "up" message.
            shareScreenLayout!!.setGiveGoodCallBack(object : ShareScreenLayout.GiveGoodCallBack {
                override fun onAnimationEnd() {
                    if (layoutManager != null) {
                        layoutManager!!.setScrollEnabled(true)
                    }
                }

                override fun onFullScreenHide() {

                }

            })
            if(requireView().findViewById<FrameLayout>(R.id.contentLayout) != null){
                requireView().findViewById<FrameLayout>(R.id.contentLayout).addView(shareScreenLayout, -1, -1)
            }
        }
    }

    private var selectRandomLayout: SelectRandomLayout? = null
    /**
     * Set by a result event and read by the listener when the shine animation begins. It is not
     * cleared when the round ends.
     */
    private var selectRandomUserId: String? = null
    /**
     * 扭扭乐
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun on(selectRandom: SelectRandomBean) {
        if (mActivity == null || mActivity!!.isDestroyed) {
            return
        }
        if (selectRandom.end) {//结束扭扭乐
            if (selectRandomLayout != null) {
                // The layout is only released, not discarded, so the next start event reuses the
                // same instance.
                selectRandomLayout!!.release()
            }
            requireView().findViewById<FrameLayout>(R.id.selectRandomContainer).setBackgroundResource(0)
            requireView().findViewById<FrameLayout>(R.id.selectRandomContainer).removeAllViews()
        } else {
            if (selectRandom.hasResult) {//扭扭乐结果
                selectRandomUserId = selectRandom.userId
                if (selectRandomLayout != null) {
                    // If a result arrives before any start event has built the layout, only
                    // selectRandomUserId is kept.
                    selectRandomLayout!!.setSelectResult(selectRandomUserId)
                }
            } else {//扭扭乐开始
                if (selectRandomLayout == null) {
                    selectRandomLayout = SelectRandomLayout(mActivity)
                    selectRandomLayout!!.selectRandomListener = object : SelectRandomLayout.SelectRandomListener {
                        // The loop index is used as an adapter position; that works because
                        // mStudentList is the adapter's own data list. The matching tile's tag is
                        // shown with a 3000 ms pulse and then hidden by the delayed post. If the
                        // user is not in the list, or the row view is missing, nothing is shown.
                        override fun onShineAniBegin() {
                            if (TextUtils.isEmpty(selectRandomUserId)) return
                            for (i in mStudentList.indices) {
                                if (mStudentList[i].userId == selectRandomUserId) {//找出选中的学生,展示tips后隐藏
                                    val tagView = mAdapter!!.getViewByPosition(i, R.id.selectRandomTag)
                                    if (tagView != null) {
                                        tagView.visibility = View.VISIBLE
                                        SelectRandomLayout.startExpandAni(tagView, 3000, 1f, 1.05f, 1f, 1.05f, 1f, 1.05f, 1f)
                                        mHandler.postDelayed({ tagView.visibility = View.GONE }, 3000)
                                    }
                                    break
                                }

                            }


                        }

                    }
                }
                // Only online entries take part in the draw, including the own child at index 0
                // when it is online.
                val selectBeans = ArrayList<StudentBean>()
                for (bean in mStudentList) {
                    //扭扭乐仅针对在线列表
                    if (bean.isOnline) {
                        selectBeans.add(bean)
                    }
                }
                requireView().findViewById<FrameLayout>(R.id.selectRandomContainer).setBackgroundResource(R.drawable.img_blackboard)
                // The reused layout may still sit in this container from an earlier round.
                // Removing all children first detaches it, because addView on a view that already
                // has a parent throws.
                requireView().findViewById<FrameLayout>(R.id.selectRandomContainer).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.selectRandomContainer).addView(selectRandomLayout, -1, -1)
                if (selectRandomLayout != null) {
                    selectRandomLayout!!.startSelect(selectBeans, false)
                }
            }
        }
    }


    /**
     * Used for the own-child tile at position 0. It does nothing before initViews has created the
     * adapter.
     */
    private fun notifyItemSetChange(position: Int) {
        if (mAdapter != null) {
            mAdapter!!.notifyItemChanged(position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetUserUpStair(event: UserUpStairBean) {
        if (activity == null) {
            return
        }
        // Built lazily and sized from stageLayoutParams when available. It replaces whatever
        // newVideoLayout held.
        if (stageLayout == null) {
            stageLayout = StageLayout(activity!!)
            if (stageLayoutParams != null) {
                stageLayout!!.setFullScreen(stageLayoutParams!!.width, stageLayoutParams!!.height)
            }
            requireView().findViewById<FrameLayout>(R.id.newVideoLayout).removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.newVideoLayout).addView(stageLayout)
        }
        if (!TextUtils.isEmpty(event.screenFullUserId)) {//有成员全屏
            clearStageStatus()
            // Moving fullscreen away from the teacher puts the teacher's surface back into the
            // teacher box.
            if (lastFullScreenAgoraId == teacherVideoBean.agoraUid) {
                showTeacherVideo()
            }
            // The event carries a userId, but the stage is tracked by media uid. For an unknown
            // userId the method returns after clearing the stage, leaving lastFullScreenAgoraId at
            // its old value.
            val newUserId = userMediaIdMap[event.screenFullUserId]
            if (TextUtils.isEmpty(newUserId)) {
                return
            }
            lastFullScreenAgoraId = newUserId!!
            if (newUserId == teacherVideoBean.agoraUid) {//老师上台
                // Teacher fullscreen hides the small teacher box, and the stage shows
                // teacherVideoBean instead.
                showTeacherCloseVideo()
                stageLayout!!.setFullScreenBean(teacherVideoBean)
            } else {
                for (bean in mStudentList) {
                    if (newUserId == bean.agoraUid) {
                        bean.isOnStage = true
                        notifyDataSetChanged()
                        changeVideo(bean.agoraUid, true)
                        // A fullscreen student gets remote video opened and audio unmuted. The
                        // teacher's audio is not touched here.
                        muteRemoteAudio(bean.agoraUid, false)
                        stageLayout!!.setFullScreenBean(bean)
                        return
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(lastFullScreenAgoraId)) {//退出全屏
                // muteRemoteAudio ignores the teacher's uid without changeTeacher, so leaving a
                // teacher fullscreen does not mute the teacher.
                muteRemoteAudio(lastFullScreenAgoraId, true)
                if (lastFullScreenAgoraId == teacherVideoBean.agoraUid) {
                    this.showTeacherVideo()
                }
                clearStageStatus()
                stageLayout!!.allStageDown()
                lastFullScreenAgoraId = ""
            } else {
                val stairUpList = event.stairUp
                // If no entry says "up", everything is cleared at once. Otherwise each entry is
                // matched to a student by userId and only real changes are applied. Example:
                // entries [A up, B down] with A off stage and B on stage add A and remove B; an
                // entry already matching isOnStage hits the inner break and is skipped. userIds
                // not in mStudentList are ignored.
                if (!stairUpList.isEmpty()) {
                    var allDown = true
                    for (bean in stairUpList) {
                        if (bean.stair == "up") {
                            allDown = false
                            break
                        }
                    }
                    if (allDown) {
                        clearStageStatus()
                        stageLayout!!.allStageDown()
                        return
                    }
                    for (studentBean in stairUpList) {
                        for (curBean in mStudentList) {
                            if (studentBean.userId == curBean.userId) {
                                val upStair = studentBean.stair == "up"
                                if (upStair == curBean.isOnStage) {
                                    break
                                }
                                if (upStair) {
                                    log("有人上台: " + curBean.userId)
                                    curBean.isOnStage = true
                                    curBean.pointLeftTop = studentBean.pointLeftTop
                                    curBean.pointRightBottom = studentBean.pointRightBottom
                                    notifyDataSetChanged()
                                    changeVideo(curBean.agoraUid, true)
                                    muteRemoteAudio(curBean.agoraUid, false)
                                    stageLayout!!.addMultiItemView(curBean)
                                } else {
                                    log("有人下台: " + curBean.userId)
                                    curBean.isOnStage = false
                                    notifyDataSetChanged()
                                    changeVideo(curBean.agoraUid, false)
                                    muteRemoteAudio(curBean.agoraUid, true)
                                    stageLayout!!.removeMultiItemView(curBean)
                                }
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Also covers the own child at index 0, but changeVideo and muteRemoteAudio skip
     * myVideoBean.agoraUid, so only other students reach the engine. One adapter refresh follows
     * the loop.
     */
    private fun clearStageStatus() {
        for (bean in mStudentList) {
            bean.isOnStage = false
            changeVideo(bean.agoraUid, false)
            muteRemoteAudio(bean.agoraUid, true)
        }
        notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonEndBeanEvent(event: LessonEndEvent) {
        showTeacherCloseVideo()
    }

    /**
     *  语音私聊
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onPrivateChat(bean: PrivateChateBean) {
        Logger.d("语音私聊?$bean")
        if (bean.chatState == "start" && bean.userId != childUserId) {
            muteRemoteAudio(teacherVideoBean.agoraUid, true, true)
        } else {
            muteRemoteAudio(teacherVideoBean.agoraUid, false, true)
        }
    }

    /**
     *  分享屏幕课件上台
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareScreen(event: ShareScreenBean) {
        // true marks the first attempt; retries scheduled inside dealWithShareScreenMsg pass
        // false.
        dealWithShareScreenMsg(event, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseVideoEvent(closeVideo: TeacherCloseVideo) {
        if (closeVideo.closeStatus != mLastTeacherCloseVideo) {
            mLastTeacherCloseVideo = closeVideo.closeStatus
            if (mLastTeacherCloseVideo == 0) {
                this.showTeacherCloseVideo()
            } else {
                requireView().findViewById<FrameLayout>(R.id.teacherVideo).visibility = View.VISIBLE
            }
        }
    }

    /**
     *  能量动画
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatchGiveGoodEvent(batchBean: BatchGiveGoddBean?) {
        if (batchBean == null || batchBean.list == null || batchBean.list.isEmpty()) {
            return
        }
        if (layoutManager != null) {
            layoutManager!!.setScrollEnabled(false)
        }
        addGiveGoodLayout()
        var needAniForMe = false
        val holders = ArrayList<RecyclerView.ViewHolder?>()
        val nums = ArrayList<Int>()
        for (starsBean in batchBean.list) {
            val tempAllStudentList = mStudentList
            val size = tempAllStudentList.size
            for (j in 0 until size) {
                val stuBean = tempAllStudentList[j]
                // This check depends only on starsBean, so it becomes true if any entry carries
                // childUserId. Index 0 always exists, so the inner loop always runs at least once.
                if (starsBean.userId == childUserId) {//能量果点赞动画,播放在自己视图
                    needAniForMe = true
                }
                if (starsBean.userId == stuBean.userId) {
                    getStarsMap[stuBean.userId!!] = starsBean.stars      // 更新存储信息，刷新数值
                    stuBean.supportNumbers = starsBean.stars         // 更新数据
                    val baseViewHolder = getViewHolderByPos(j)  // 获取holder 角标展示
                    // A null holder is still added, which keeps holders and nums aligned by index
                    // for showAnimation.
                    holders.add(baseViewHolder)
                    nums.add(starsBean.stars)
                }
            }
        }
        if (holders.size <= 0) {
            if (layoutManager != null) {
                layoutManager!!.setScrollEnabled(true)
            }
            return
        }
        if (!needAniForMe) {//不是给自己点赞,只更新第一个角标数值
            var textView: TextView? = null
            val mHolder = holders[0]
            if (mHolder != null && mHolder.itemView != null) {
                textView = mHolder.itemView.findViewById(com.airclass.children.parents.am.R.id.energyFruitIcon)
            }
            if (textView != null) {
                // Counts of 100 or more show "99+", so 100 gives "99+" and 42 gives "42". Only the
                // first collected row's badge text is set here.
                textView.text = if (nums[0] >= 100) "99+" else nums[0].toString()
            }
            if (layoutManager != null) {
                layoutManager!!.setScrollEnabled(true)
            }
            return
        }
        // giveGoods and the type flag are taken from the first list entry only; type 2 is passed
        // as true.
        giveGoodLayout!!.showAnimation(holders, nums, batchBean.list[0].giveGoods,
                myVideoBean.partnerId, batchBean.list[0].type == 2)
    }

    /**
     * 获取点赞数据并设置到学生
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetStarsEvent(bean: GetStarsBean) {
        // The map is stored whatever classType is. The stars are copied into the current tiles
        // only when classType is not 2, but onStudentConnected later applies the map to students
        // who connect, whatever classType is.
        getStarsMap = bean.bean
        if (classType != 2) {
            for (student in mStudentList) {
                setGiveGoodNum(student)
            }
        }
    }

    /**
     * 上台成员位置变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetUserPosition(event: UserPositionBean) {
        // Ignored until an up-stair event has created stageLayout.
        if (activity == null) {
            return
        }
        if (stageLayout == null) {
            return
        }
        stageLayout!!.changeItemPosition(event)
    }

    /**
     * Returns early when the "mediaBean" argument is missing, which leaves mAdapter null.
     * childUserId comes from the current user, not from the bean. The adapter is given
     * mStudentList itself, so every later change to that list must be followed by an adapter
     * notification.
     */
    override fun initViews() {
        classMediaBean = arguments?.getSerializable("mediaBean") as SvMediaBean?
        if (classMediaBean == null) return
        this.childMobile = classMediaBean!!.childMobile
        this.childUserId = (UserInfoHelper.getCurrentUser().userId).toString()
        this.parentMobile = classMediaBean!!.parentMobile
        this.lessonUid = classMediaBean!!.lessonUid
        this.classType = classMediaBean!!.classType
        this.lessonType = classMediaBean!!.lessonType
        this.teacherVideoBean.name = classMediaBean!!.teacherName
        log(" childMobile " + childMobile + " parentMobile: " + parentMobile)
        mNotchHeight = NotchUtils.getSafeNotchHeight(mActivity)
        log("刘海屏高度：" + mNotchHeight)
        mAdapter = StudentAdapter(mStudentList,classType)
        layoutManager = CustomLinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setItemAnimator(DefaultItemAnimator())
        // Row change and move animations last 300 ms, which is how reordering on connect and
        // disconnect is shown.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).getItemAnimator()!!.changeDuration = 300
        requireView().findViewById<RecyclerView>(R.id.recyclerView).getItemAnimator()!!.moveDuration = 300
        mAdapter!!.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        // A tap on any tile only asks the listener to toggle the top and bottom bars.
        mAdapter!!.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, _: Int ->
            if (mListener != null) {
                mListener!!.showTopBottom()
            }
        }
        requireView().findViewById<TextView>(R.id.teacherName).text = teacherVideoBean.name
    }

    /**
     * The sizes are read when the like and share-screen layouts are first created, so calling this
     * afterwards does not resize them.
     */
    fun setScreenSize(phoneWidth: Int, phoneHeight: Int, marginRight: Int) {
        this.phoneWidth = phoneWidth
        this.phoneHeight = phoneHeight
        if (marginRight > 0) {
            this.marginRight = marginRight
        }
        log("setScreenSize phoneWidth: $phoneWidth phoneHeight: $phoneHeight marginRight$marginRight")
    }

    /**
     * 刷新adpater
     */
    fun notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Returns when the channel equals currentChannel, so repeated init messages do not rejoin.
     * classType 1 or 3 selects "1vn" with liveBroadcaster "1"; any other value selects "1v1" with
     * an empty broadcaster. The callback is attached before setUpAndJoinRoom, and its onRoomJoined
     * leads to onRoomJoinedSuccess. The fragment must be attached here because activity!! is used.
     */
    fun initChannel(bean: ClassMediaInitBean) {
        val newChannel = bean.channel
        if (newChannel == currentChannel) {
            return
        }
        currentChannel = newChannel
        parentUid = bean.uid
        var businessType = "1v1"
        var liveBroadcaster = ""
        if (classType == 1 || classType == 3) {
            businessType = "1vn"
            liveBroadcaster = "1"
        }
        val channel = ZMMediaChannel()
                .setChannelName(currentChannel)
                .setClassInfo(getClassInfo())
                .setLessonInfo(getLessonInfo())
                .setBU("kid")
                .setBusinessType(businessType)
                .setRoomId(bean.roomId)
                .setLessonUid(lessonUid)
                .setUid(parentUid)
                .setChangeUid(false)
                .setMobile(childMobile)
                .setMobileOfParent(parentMobile)
                .setAppId(bean.appId)
                .setToken(bean.token)
                .setRole("watcher")
                .setLiveBroadcaster(liveBroadcaster)

        // The media uid is handed to EventTracker only when the init bean supplied one.
        parentUid?.let { EventTracker.setMediaUid(it) }
        log(" parentMobile: " + parentMobile + " parentUid: " + parentUid)
        val logMsg = "initChannel: currentChannel: " + currentChannel + " roomId: " + bean.roomId +
                " lessonUid: " + lessonUid + " bu:kid" + " classInfo: " + getClassInfo() + " lessonInfo: " +
                getLessonInfo() + "  mediaToken: " + bean.token + " appId: " + bean.appId +
                " childMobile: " + childMobile + " chilAgoraUid: " + myVideoBean.agoraUid
        ZMMediaEngine.getInstance().initChannel(activity!!.applicationContext, channel)
                .setCallback(zmMediaCallback)
                .setUpAndJoinRoom()
    }

    override fun initData() {
        initStudentList()
    }

    /**
     * Dropped when the activity is gone or finishing. Teacher, own child and other students take
     * separate paths. Other students are muted on arrival and are only unmuted by stage or
     * fullscreen events.
     */
    fun onUserConnected(connectBean: IsConnectBean) {
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
            return
        }
        EventReporter.reportUserConnected(connectBean.userId, connectBean.role, userMediaIdMap[connectBean.userId])
        if (connectBean.isRoleTeacher()) {
            // A case-sensitive comparison. A null stored mobile also counts as a change. The new
            // media uid is computed from the mobile and userId, replacing the old userId mapping.
            if (!teacherVideoBean.mobile.equals(connectBean.mobile, ignoreCase = false)) {//老师换了手机号,重新生成媒体uid
                userMediaIdMap.remove(teacherVideoBean.userId)
                val mediaUid = UserIdUtils.resolveUserId(connectBean.mobile, connectBean.userId)
                teacherVideoBean.mobile = connectBean.mobile
                teacherVideoBean.agoraUid = mediaUid
                userMediaIdMap[connectBean.userId] = mediaUid
            }
            teacherVideoBean.name = connectBean.name
            teacherVideoBean.isOnline = true
            requireView().findViewById<TextView>(R.id.teacherName)?.text = teacherVideoBean.name
        } else if (myVideoBean.userId == connectBean.userId) {
            myVideoBean.isOnline = true
        } else {//其他同学上线
            // If the userId has no known media uid, muteRemoteAudio receives null and does
            // nothing.
            muteRemoteAudio(userMediaIdMap[connectBean.userId], true)
            onStudentConnected(connectBean)
        }
    }

    /**
     * A disconnecting teacher only hides the box. The own child keeps index 0 but loses its
     * surface. Other students are moved to the end.
     */
    fun onUserDisconnected(userId: String) {
        if (teacherVideoBean.userId == userId) {
            this.showTeacherCloseVideo()
        } else if (myVideoBean.userId == userId) {
            myVideoBean.surfaceView = null
            myVideoBean.isOnline = false
            notifyItemSetChange(0)
        } else {//其他同学离线
            onStudentDisconnected(userId)
        }
    }

    /**学生加入**/
    @Synchronized
    private fun onStudentConnected(connectBean: IsConnectBean) {
        val startPos = 1 //我在第一位
        val tempAllStudentList = mStudentList
        var insertPos = -1
        for (j in startPos until tempAllStudentList.size) {
            val bean = tempAllStudentList[j]
            if (!bean.isOnline) {
                insertPos = j
                break
            }
        }
        var removePos = -1
        for (j in startPos until tempAllStudentList.size) {
            val bean = tempAllStudentList[j]
            // A student already online is skipped, so a repeated connect only triggers the refresh
            // below.
            if (TextUtils.isEmpty(bean.userId) || bean.userId != connectBean.userId || bean.isOnline) {
                continue
            }
            bean.isOnline = true
            bean.socketId = connectBean.socketId //更新socketId
            //已获取过的点赞数据，直接设置
            setGiveGoodNum(bean)
            // If the first frame arrived before the connect message, usableVideos already holds
            // the uid and the tile is marked usable now.
            if (usableVideos.contains(bean.agoraUid)) {
                bean.isVideoUsable = true
            }
            removePos = j
            break
        }
        //上线的人位置移到第一个离线的人前面
        if (insertPos >= startPos && insertPos < mStudentList.size && removePos >= startPos && removePos < mStudentList.size && insertPos != removePos) {
            val logMsg = "insertPos:  " + insertPos + " removePos: " + removePos + " mSdudentList: " + mStudentList
            log(logMsg)
            mStudentList.add(insertPos, mStudentList[removePos])
            mStudentList.removeAt(removePos + 1)
        }
        notifyDataSetChanged()
    }

    /**学生离开,移到列表末尾**/
    @Synchronized
    private fun onStudentDisconnected(userId: String) {
        val startPos = 1 //我在第一位
        val tempAllStudentList = mStudentList
        var removePos = -1
        for (j in startPos until tempAllStudentList.size) {
            val bean = tempAllStudentList[j]
            if (TextUtils.isEmpty(bean.userId) || bean.userId != userId) {
                continue
            }
            bean.isOnline = false
            bean.studentType = 2
            removePos = j
            break
        }
        if (removePos >= startPos && removePos < mStudentList.size) {
            mStudentList.add(mStudentList[removePos]) //离线学生位置移到后面
            mStudentList.removeAt(removePos)
        }
        notifyDataSetChanged()
    }

    /**
     * 显示老师视频
     */
    private fun showTeacherVideo() {
        if (mLastTeacherCloseVideo == 1) requireView().findViewById<FrameLayout>(R.id.teacherVideo).visibility = View.VISIBLE
        val surface = teacherVideoBean.surfaceView
        if (surface != null) {
            CommonUtil.stripView(surface) // parent 置空
            ViewUtils.setRoundView(surface, 0) //默认
            surface.setZOrderOnTop(true)
            surface.setZOrderMediaOverlay(true)
            requireView().findViewById<FrameLayout>(R.id.teacherVideo).removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.teacherVideo).addView(surface)
            if (mLastTeacherCloseVideo == 1) {
                requireView().findViewById<FrameLayout>(R.id.teacherVideo).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 隐藏老师视频
     */
    private fun showTeacherCloseVideo() {
        val teacherViewVideo = requireView().findViewById<FrameLayout>(R.id.teacherVideo)
        if (teacherViewVideo != null) {
            teacherViewVideo.visibility = View.GONE
        }

        val teacherCloseVideo = requireView().findViewById<ImageView>(R.id.teacherCloseVideo)
        if (teacherCloseVideo != null) {
            teacherCloseVideo.visibility = View.VISIBLE
        }
    }

    /**
     *  开关对应用户的远端视频
     */
    private fun changeVideo(sdId: String?, open: Boolean) {
        if (!TextUtils.isEmpty(sdId) && sdId != myVideoBean.agoraUid && sdId != teacherVideoBean.agoraUid) {
            log("changeVideo: $sdId isOpen: $open")
            if (onRoomJoinedSuccess && usableVideos.contains(sdId)) {
                if (open) {
                    ZMMediaEngine.getInstance().openRemoteVideo(arrayOf(sdId!!))
                } else {
                    ZMMediaEngine.getInstance().closeRemoteVideo(arrayOf(sdId!!))
                }
            } else {//未进房或尚无画面时先存起来,之后再处理
                remoteVideoMap[sdId!!] = open
            }
        }
    }

    /**
     *  远端音频开关
     */
    private fun muteRemoteAudio(sdId: String?, mute: Boolean, changeTeacher: Boolean = false) {
        if (!TextUtils.isEmpty(sdId) && sdId != myVideoBean.agoraUid && (sdId != teacherVideoBean.agoraUid || changeTeacher)) {
            remoteAudioMap[sdId!!] = mute
            val muteStatus: Boolean? = remoteAudioMap[sdId]
            log("changeAudio: $sdId muteStatus: $muteStatus")
            if (muteStatus == true) {
                ZMMediaEngine.getInstance().closeRemoteAudio(arrayOf(sdId))
            } else {
                ZMMediaEngine.getInstance().openRemoteAudio(arrayOf(sdId))
            }
        }
    }

    /**
     * 进房间成功
     */
    private fun onRoomJoinedSuccess() {
        log("changeAudio onRoomJoinedSuccess ")
        onRoomJoinedSuccess = true
        val instance = ZMMediaEngine.getInstance()
        instance.closeLocalAudio()
        instance.closeLocalVideo()
        instance.openRemoteAudio(arrayOf(myVideoBean.agoraUid, teacherVideoBean.agoraUid))
        if (!remoteAudioMap.isEmpty()) {
            for ((key, value) in remoteAudioMap) {
                muteRemoteAudio(key, value)
            }
        }
        if (!remoteVideoMap.isEmpty()) {
            for ((key, value) in remoteVideoMap) {
                changeVideo(key, value)
            }
        }
    }

    /**
     * 更新用户摄像头
     * @param uid
     */
    private fun updateCameraEnable(uid: String) {
        log("updateCameraEnable uid:$uid")
        ThreadUtils.runOnMainThread {
            val contains = usableVideos.contains(uid)
            usableVideos.add(uid)
            if (uid == myVideoBean.agoraUid) { //自己
                myVideoBean.isVideoUsable = true
            } else if (uid == teacherVideoBean.agoraUid) {  //老师
                teacherVideoBean.isVideoUsable = true
            } else {//其他同学
                for (bean in mStudentList) {
                    if (uid == bean.agoraUid) {
                        if (!contains) {
                            val open = remoteVideoMap[uid] ?: false
                            changeVideo(uid, open)
                        }
                        bean.isVideoUsable = true
                        break
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Handed to the engine in initChannel; the field is set to null in onDestroy.
     */
    private var zmMediaCallback: DefaultZMMediaCallback? = object : DefaultZMMediaCallback() {
        override fun onChangeOfSurfaceList(views: HashMap<String, ZMSurfaceView>?) {
            // The views map is stored in notifyViews and then assigned to the student beans and
            // the teacher bean whose agoraUid it contains.
            log("onChangeOfSurfaceList views.size= " + views?.size + " views: " + views)
            notifyViews = views
            notifySurfaceChange(notifyViews)
        }

        // The uid string is the one used in updateCameraEnable; the int argument is not used here.
        override fun onFirstRemoteVideoFrame(s: String?, i: Int) {
            super.onFirstRemoteVideoFrame(s, i)
            if (TextUtils.isEmpty(s)) return
            updateCameraEnable(s!!)
        }

        override fun onRoomJoined() {
            super.onRoomJoined()
            this@SvMediaFragment.onRoomJoinedSuccess()
        }

        override fun onSignError(mess: String?) {
            super.onSignError(mess)
            log("onSignError:  msg: $mess")
            // A signaling error is turned into a LessonStatusEvent carrying the engine's message.
            EventBusUtils.postEvent(LessonStatusEvent("zmmedia sign error: $mess"))
        }
    }

    /**
     * Skipped when the activity is null or finishing. Each student or teacher whose agoraUid is in
     * the map gets that surface through setSurfaceView. The teacher's surface goes to the stage
     * when the teacher is fullscreen, and to the teacher box otherwise. The stage is then told the
     * student set may have changed.
     */
    protected fun notifySurfaceChange(views: HashMap<String, ZMSurfaceView>?) {
        if (mActivity == null || mActivity!!.isFinishing) return
        for (bean in mStudentList) {
            if (views!!.containsKey(bean.agoraUid)) {
                setSurfaceView(views[bean.agoraUid], bean)
            }
        }
        notifyDataSetChanged()
        if (views!!.containsKey(teacherVideoBean.agoraUid)) {//老师上台,或全屏
            setSurfaceView(views[teacherVideoBean.agoraUid], teacherVideoBean)
            if (teacherVideoBean.surfaceView != null) {
                if (lastFullScreenAgoraId == teacherVideoBean.agoraUid) {
                    stageLayout?.notifyTeacherChange(teacherVideoBean)
                } else {
                    showTeacherVideo()
                }
            }
        }

        if (stageLayout != null) { //上台人数增减
            stageLayout!!.notifyStudentsChange()
        }

    }

    override fun onDestroy() {
        // Releases the stage and like layouts and drops every pending share-screen retry and
        // tag-hide runnable before the base teardown.
        stageLayout?.releaseResource()
        giveGoodLayout?.release()
        zmMediaCallback = null
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * setVideoLayoutParams may run before the view exists. Its stored params are applied here to
     * both stage containers, and the like layout is created once the view is present.
     */
    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 参数的初始化
        if(stageLayoutParams != null){
            requireView().findViewById<FrameLayout>(R.id.newVideoLayout).layoutParams = stageLayoutParams
            requireView().findViewById<FrameLayout>(R.id.selectRandomContainer).layoutParams = stageLayoutParams
        }
        addGiveGoodLayout()
    }

    /**
     * 设置上台区域布局参数并计算中心点
     */
    fun setVideoLayoutParams(layoutParams: FrameLayout.LayoutParams) {
        stageLayoutParams = layoutParams
        view?.findViewById<FrameLayout>(R.id.newVideoLayout)?.layoutParams = stageLayoutParams
        view?.findViewById<FrameLayout>(R.id.selectRandomContainer)?.layoutParams = stageLayoutParams
        stageCenterX = stageLayoutParams!!.width / 2 + stageLayoutParams!!.leftMargin
        stageCenterY = stageLayoutParams!!.height / 2 + stageLayoutParams!!.topMargin
        log("stageCenterX:$stageCenterX stageCenterY:$stageCenterY")
    }

    /**
     * 课件上台或下台信令
     */
    private fun dealWithShareScreenMsg(bean: ShareScreenBean, normalCall: Boolean) {
        log("课件上台 dealWithShareScreenMsg: " + normalCall + " -- " + bean)
        mHandler.removeCallbacksAndMessages(null)
        addShareScreenLayout()
        if (normalCall) {
            shareScreenLayout!!.release()
        }
        var find = false
        for (i in mStudentList.indices) {
            val student = mStudentList[i]
            if (TextUtils.isEmpty(student.userId) || student.userId != bean.userId) {
                continue
            }
            find = true
            if (bean.type == "up") {
                if (layoutManager != null) {
                    layoutManager!!.setScrollEnabled(false)
                }
                val holder = requireView().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(i)
                // On a retry the holder may be null and the animation still starts; an offline
                // student keeps being retried every second.
                if (student.isOnline && (!normalCall || holder != null)) {
                    student.isShareScreen = true
                    shareScreenLayout!!.doAnimation(holder, stageCenterX, stageCenterY)
                } else {//未就绪时稍后重试
                    mHandler.postDelayed({ dealWithShareScreenMsg(bean, false) }, 1000)
                }
            } else {
                student.isShareScreen = false
                notifyDataSetChanged()
            }
            break
        }
        if (!find && layoutManager != null) {
            layoutManager!!.setScrollEnabled(true)
        }
    }

    /**
     * Implemented by the host; called for every tile click.
     */
    interface MediaClickListener {
        //显示隐藏顶部
        fun showTopBottom()
    }

    companion object {

        /**
         * Stores the bean under "mediaBean", the key initViews reads back.
         */
        fun newInstance(mediaBean: SvMediaBean): SvMediaFragment {
            val fragment = SvMediaFragment()
            val args = Bundle()
            args.putSerializable("mediaBean", mediaBean)
            fragment.arguments = args
            return fragment
        }

    }
}
