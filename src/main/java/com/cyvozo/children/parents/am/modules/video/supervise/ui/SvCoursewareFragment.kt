/*
 * Shows a courseware page inside the supervise screen and connects the courseware engine to the
 * host activity's socket connection and presenter. onActivityCreated takes the presenter from
 * SuperviseActivity and sets up the control view handler. initWebZml then registers two listeners,
 * one for zml traffic and one for zmg traffic, and each turns engine callbacks into socket sends
 * or local engine data. Course data requests go through the presenter. EventBus events for screen
 * sharing and uploads are pushed into the engine or onto the cover view. The host must be
 * SuperviseActivity, because several members cast mActivity to that type.
 */
package com.cyvozo.children.parents.am.modules.video.supervise.ui

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.classroom.SendMode
import com.cyvozo.children.parents.am.constants.EventReporter
import com.cyvozo.children.parents.am.modules.autodetect.common.log
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.SvCoursewareZmlHandler
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShareScreenBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UploadCoursewareEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlActionBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseActivity
import com.cyvozo.children.parents.am.modules.video.supervise.SupervisePresenter
import com.cyvozo.track.event.ZMTrack
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Build it through newInstance so the courseware bean travels in the arguments bundle.
 */
class SvCoursewareFragment : BaseCoursewareFragment() {
    /**
     * Set in onStop and cleared in onStart, so only a restart after a stop triggers a redraw.
     */
    private var isStop:Boolean=false
    /**
     * Assigned by the host; while it is null, taps on the cover do nothing.
     */
    var mListener:CoursewareClickListener? = null
    private var presenter:SupervisePresenter? = null
    /**
     * Only cleared in onDestroyView, where every pending callback and message is dropped.
     */
    private val mHandler = Handler()

    override fun getSocketIoManager(): SocketIOManager {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        return (mActivity as SuperviseActivity).mSocketIoManager
    }

    override fun onStart() {
        super.onStart()
        // The first onStart skips this because isStop starts false; later, each return from onStop
        // calls drawDrop once.
        if (isStop){
            if (mControlViewHandler!=null){
                mControlViewHandler.drawDrop()
            }
            isStop=false
        }

    }

    override fun onStop() {
        super.onStop()
        isStop = true
    }

    override fun isUseEventBus() = true

    override fun loadUrl(zmgLoadURL: String?) {
        this.zmgLoadURL = zmgLoadURL
        // The URL is stored first so that loadUrlWithUuid sees the new value.
        loadUrlWithUuid()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // While presenter is null, getCourseware and cancelCoursewareRequest do nothing.
        presenter = (mActivity as SuperviseActivity).presenter
        "presenter实例化 $presenter".log()
        mControlViewHandler.init(1, classType, whiteBoardListener)
        mControlViewHandler.resetSize(containerWidth, containerHeight, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on the cover view asks the listener to show the top and bottom bars.
        requireView().findViewById<ImageView>(R.id.coverView).setOnClickListener{
            mListener?.showTopBottom()
        }
    }

    override fun getCourseware(zmlBody: ZmlBody) {
        presenter?.getZmlLesson(zmlBody)
    }

    override fun cancelCoursewareRequest() {
        presenter?.cancelCoursewareRequest()
    }

    override fun initWebZml() {

        "initWebZml $webZml".log()
        // The first listener handles zml messages and the second handles zmg messages; the
        // trailing lambda reloads the courseware.
        mZmlHandler.initWebZml(webZml,object : SimpleZmlHandleListener() {
            override fun customHandle(msg: String?) {
                // Null or empty messages are dropped before parsing.
                if (TextUtils.isEmpty(msg)) {
                    return
                }
                try {
                    val result = JSONObject(msg!!)
                    val action = result.getString("action")
                    val data = result.getJSONObject("data")
                    // The action and its data are wrapped in a "whiteboard data" message of type
                    // zmlMessage. A message without action or data throws JSONException, which is
                    // only printed.
                    val sendContent = SocketMsgBean("whiteboard data", WhiteBoardEventBean(0.0, 0.0, -1.0, "zmlMessage", ZmlActionBean(action, data), true, ""))
                    sendWhiteBoardData(sendContent)
                    "handleZmlData customHandle action:$action".log()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun dataReady() {
                "handleZmlData dataReady".log()
                // Shows the current page first, then redraws the recorded history actions.
                mZmlHandler.sendData(SendMode.SEND_DATA, "showPage", currentPage)
                mControlViewHandler.drawZmlHistoryAction()
            }

            override fun questionOperation(data: JSONObject?) {
                // Sent the same way as customHandle, but with the action name fixed to
                // questionOperation; data may be null.
                val sendContent = SocketMsgBean("whiteboard data", WhiteBoardEventBean(0.0, 0.0, -1.0, "zmlMessage", ZmlActionBean("questionOperation", data), true, ""))
                sendWhiteBoardData(sendContent)
                "handleZmlData questionOperation： $data".log()
            }
        }, object : SimpleZmlHandleListener() {
            override fun allReady() {
                super.allReady()
                // Reports the type as "zmg" when no zml bean has been set.
                EventReporter.coursewareFetchInfo(coursewareId, "", if (mZmlBean == null) "zmg" else mZmlBean?.coursewareTypeStr)
                // If a put fails, the partly filled object is still sent as setTrackData.
                if (mZmlHandler != null) {
                    val data = JSONObject()
                    try {
                        data.put("appId", "YOUR_APP_ID")
                        data.put("appVersion", "Android_kp:" + AppUtils.getVersionName(mActivity))
                        data.put("deviceId", ZMTrack.instance.getTrackerConfig().trackDeviceId())
                        data.put("userId", coursewareBean.userId)
                        data.put("lessonUid", coursewareBean.lessonUid)
                        if (mZmlBean != null) {
                            data.put("coursewareId", mZmlBean?.coursewareId)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    mZmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "setTrackData", data)
                }
                // The student list is sent only when it is non-empty, serialized with Gson.
                if (mZmlHandler != null && coursewareBean.students != null && coursewareBean.students!!.isNotEmpty()) {
                    mZmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "setAllUsersInfo", GsonUtil.beanToString(coursewareBean.students))
                }
            }

            override fun customHandle(msg: String?) {
                try {
                    val data = JSONObject(msg!!)
                    // A missing or null toMobiles becomes an empty array. For example, {"a":1} is
                    // sent as {"data":{"a":1,"toMobiles":[]}}.
                    if (data.isNull("toMobiles")) {
                        data.put("toMobiles", JSONArray())
                    }
                    val action = JSONObject()
                    action.put("data", data)
                    if (mSocketIOManager != null) {
                        mSocketIOManager.sendZmg(action)
                    }
                    "handleZmgData customHandle sendZmg:$action".log()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun getHistory(msg: String?) {
                // History is drawn before the reply is built.
                mControlViewHandler.drawZmlHistoryAction()
                try {
                    val data = JSONObject(msg!!)
                    // The reply reuses the request object. For example, {"data":"x"} becomes
                    // {"data":"x","action":"respondHistory","mobile":"x"}; without a "data"
                    // string, JSONException skips the send.
                    data.put("action", "respondHistory")
                    data.put("mobile", data.getString("data"))
                    if (mSocketIOManager != null) {
                        mSocketIOManager.sendGetZmg(data)
                    }
                    "handleZmgData getHistory sendGetZmg:$data".log()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }){
            // Runs reloadCourseware whenever the handler invokes this callback.
            reloadCourseware()
        }
    }

    override fun initZmlHandler(): IZmlHandler {
        // Each fragment gets its own engine handler bound to the host activity.
        return SvCoursewareZmlHandler(mActivity)
    }

    fun emptyLocalGame(zmlBean:ZmlBean){
        // mZmlBean is set first, so allReady later reports this bean's type and id.
        mZmlBean = zmlBean
        handleZmlData(zmlBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareScreen(event:ShareScreenBean){
      // Skipped when there is no engine handler; otherwise the event goes to the engine as JSON
      // under onStageChange.
      if (mZmlHandler != null){
          mZmlHandler.sendData(SendMode.SEND_LOCAL_DATA,"onStageChange", GsonUtil.beanToString(event))
          "课件上台，发给课件：${GsonUtil.beanToString(event)}".log()
      }
    }

    override fun onDestroyView() {
        // Passing null removes every pending callback and message before the view is torn down.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadPPTEvent(event: UploadCoursewareEvent) {
        "onUploadPPTEvent event=${event}".log()
        // Resource 0 removes the cover view's background image.
        requireView().findViewById<ImageView>(R.id.coverView).setBackgroundResource(0)
    }

    override fun attachLayoutRes() = R.layout.fragment_sv_courseware

    companion object {
        fun newInstance(coursewareBean: CoursewareBean): SvCoursewareFragment {
            val args = Bundle()
            // Stored as a Serializable under the key "coursewareBean".
            args.putSerializable("coursewareBean", coursewareBean)
            val fragment = SvCoursewareFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the host to react to taps on the cover view.
     */
    interface CoursewareClickListener{
        fun showTopBottom()
    }

}
