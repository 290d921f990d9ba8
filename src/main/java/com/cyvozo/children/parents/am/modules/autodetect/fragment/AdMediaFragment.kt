/*
 * Shows the student's local video during a device check, joins a media channel when the camera
 * step starts, and reports camera and microphone results as DetectItemStatus events on the event
 * bus. onReceiveDetectItem stores each incoming step in detectStep, and the media callback reads
 * it so that volume readings are forwarded only during the "record" step. For the camera step, a
 * ten-second timer reports the camera off unless the first local video frame arrives first. That
 * frame cancels the timer and reports the camera on after one second. mHandler and
 * lastCameraStatus are the state shared between the event handler and the media callback.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.DetectItem
import com.cyvozo.children.parents.aidl.api.bean.DetectItemStatus
import com.cyvozo.children.parents.am.modules.autodetect.common.log
import com.cyvozo.children.parents.am.modules.video.base.BaseClassMediaFragment
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaInitBean
import com.cyvozo.children.parents.am.modules.video.course.util.CommonUtil
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.media.ZMMediaEngine
import com.cyvozo.media.base.DefaultZMMediaCallback
import com.cyvozo.media.base.ZMMediaChannel
import com.cyvozo.media.base.ZMSurfaceView
import com.cyvozo.media.base.status.ZMMediaAudioVolumeInfo
import kotlinx.android.synthetic.main.fragment_ad_media.*
import org.greenrobot.eventbus.Subscribe

class AdMediaFragment: BaseClassMediaFragment() {
    private var classMediaBean: ClassMediaBean? = null

    private var userMobile: String? = null
    /**
     * Set from bean.uid in initChannel; notifySurfaceChange only shows the surface stored under
     * this key.
     */
    private var userAgoraUid: String = ""

    var classMediaInitBean: ClassMediaInitBean? = null

    var lessonUid: String? = ""

    /**
     * Becomes true on the first local frame. This stops later frames from rescheduling the report,
     * and stops a repeated camera step from rejoining and starting another timeout.
     */
    private var lastCameraStatus = false

    /**
     * One handler carries both delayed reports, so clearing it on the first frame also removes the
     * pending camera-off timeout.
     */
    private val mHandler = Handler()

    private var surfaceViews: HashMap<String, ZMSurfaceView>? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_ad_media
    }

    private var zmMediaCallback: DefaultZMMediaCallback? = object : DefaultZMMediaCallback() {
        override fun onAudioVolumeIndication(info: ZMMediaAudioVolumeInfo?) {
            super.onAudioVolumeIndication(info)
            if(detectStep == "record") {
                // A null info reports volume 0.
                EventBusUtils.postEvent(DetectItemStatus("record", true, info?.volume ?: 0))
            }
        }

        override fun onChangeOfSurfaceList(map: HashMap<String, ZMSurfaceView>?) {
            log("onChangeOfSurfaceList views.size= ${map?.size} views: ${map}")
            surfaceViews = map
            notifySurfaceChange(map)
        }
        override fun onFirstLocalVideoFrame(frame: Int) {
            super.onFirstLocalVideoFrame(frame)
            log("首帧视频 onFirstLocalVideoFrame " + frame)
            // Example: a frame at 3 s into the camera step drops the camera-off report due at 10 s
            // and posts camera on at 4 s.
            if (!lastCameraStatus) {
                mHandler.removeCallbacksAndMessages(null)
                lastCameraStatus = true
                mHandler.postDelayed({
                    postCameraOn()
                }, 1000)
            }
        }
    }

    private fun postCameraOn() {
        EventBusUtils.postEvent(DetectItemStatus("camera", true))
    }
    private fun postCameraOff() {
        EventBusUtils.postEvent(DetectItemStatus("camera", false))
    }

    private fun setStudentVideo(visible: Int) {
        studentVideo.visibility = visible
    }

    private fun notifySurfaceChange(views: HashMap<String, ZMSurfaceView>?) {
        // Returns without touching the current video when detached, when the map is empty, or when
        // it has no entry for the local uid.
        if (mActivity == null || views == null || views.isEmpty() || !views.containsKey(userAgoraUid)) {
            return
        }
        val zmSurfaceView = views[userAgoraUid]
        zmSurfaceView?.let {
            val surface = it.surfaceView
            surface?.let { view ->
                CommonUtil.stripView(view)
                // The surface gets 6 dp rounded corners and is not forced above the window, and it
                // replaces anything already in studentVideo, so only one video is shown.
                ViewUtils.setRoundView(view, DensityUtils.dpToPx(6f))
                view.setZOrderOnTop(false)
                studentVideo.removeAllViews()
                studentVideo.addView(view)
                studentVideo.visibility = View.VISIBLE
            }
        }
    }

    fun initChannel(bean: ClassMediaInitBean) {
        val channelName = bean.channel
        // Repeated camera steps that bring the same channel name do not join again.
        if (channelName == currentChannel) {
            return
        }
        currentChannel = channelName
        userAgoraUid = bean.uid
        val zmMediaChannel = ZMMediaChannel()
            .setChannelName(currentChannel)
            .setClassInfo(classInfo)
            .setLessonInfo(lessonInfo)
            .setBU("kid")
            .setBusinessType("1v1")
            .setRoomId(bean.roomId)
            .setLessonUid(lessonUid)
            .setUid(userAgoraUid)
            .setChangeUid(false)
            .setMobile(userMobile)
            .setAppId(bean.appId)
            .setToken(bean.token)
            .setRole("student")
            .setLiveBroadcaster("1")
            .setAudioVolumeIndication(200)
        log(
            "initChannel: currentChannel: " + currentChannel 
                    + " classInfo: " + classInfo
                    + " lessonInfo: "  + lessonInfo + " roomId: " 
                    + bean.roomId + " lessonUid: " + lessonUid + " bu: kid"
                    + " appId: " + bean.appId
                    + " userMobile " + userMobile + " userAgoraUid " + userAgoraUid
                    + " "
        )
        // The callback is attached before joining, so events produced by the join reach
        // zmMediaCallback.
        ZMMediaEngine.getInstance().initChannel(mActivity, zmMediaChannel)
            .setCallback(zmMediaCallback).setUpAndJoinRoom()
    }

    override fun initData() {
        studentLayout.keepScreenOn = true
        if (arguments != null) {
            // Reads the bean stored by newInstance and copies the user and lesson fields that
            // initChannel later puts on the channel.
            classMediaBean = arguments!!.getSerializable("classMediaBean") as ClassMediaBean
            log("classMediaBean " + classMediaBean.toString())
            classMediaBean?.let {
                userMobile = it.userMobile
                lessonUid = it.lessonUid
                classType = it.classType
                lessonType = it.lessonType
                studentName.text = it.userName
            }

        }
    }

    override fun onDestroy() {
        // Pending reports are cleared first so that none are posted after the fragment is gone;
        // then the engine is released and the callback dropped.
        mHandler.removeCallbacksAndMessages(null)
        ZMMediaEngine.getInstance().onLifecycleDestroy()
        zmMediaCallback = null
        super.onDestroy()
    }

    /**
     * Starts as "speaker" and takes the item of every DetectItem event, including items the when
     * below does not handle.
     */
    var detectStep = "speaker"

    @Subscribe
    fun onReceiveDetectItem(event: DetectItem) {
        log("$TAG 接收到 $event")
        detectStep = event.item
        // Items other than "speaker" and "camera" only update detectStep.
        when(event.item) {
            "speaker" -> {
                setStudentVideo(View.GONE)
            }
            "camera" -> {
                setStudentVideo(View.VISIBLE)
                if (!lastCameraStatus) {
                    if (classMediaInitBean == null) {
                        // With no init bean supplied, a placeholder is built whose uid is
                        // userMobile as text; a null userMobile becomes the text "null".
                        classMediaInitBean = ClassMediaInitBean("","agora","")
                        classMediaInitBean?.uid = userMobile.toString()
                    }
                    classMediaInitBean?.let { initChannel(it) }
                    // Report the camera as unavailable if no first frame arrives in time
                    mHandler.postDelayed({
                        postCameraOff()
                    },10000)
                }
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(classMediaBean: ClassMediaBean): AdMediaFragment {
            val fragment = AdMediaFragment()
            fragment.arguments = Bundle().apply {
                // Stored under the same key that initData reads back.
                putSerializable("classMediaBean", classMediaBean)
            }
            return fragment
        }
    }
}
