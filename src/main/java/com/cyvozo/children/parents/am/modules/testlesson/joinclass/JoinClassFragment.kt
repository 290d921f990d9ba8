/*
 * A fragment with no UI of its own that starts joining a lesson's classroom. It sends app version,
 * RAM size, the large-screen flag and the lesson to its presenter for a permission check, then
 * records several tracking events. The overridden view callbacks handle the outcome: routingClass
 * launches the classroom, showDialog shows a message, and showLateClassDialog offers a call to the
 * seller's number. routingJoinClass keeps one tagged instance per FragmentManager. The lesson
 * travels in the arguments, and the check first runs in onCreate. The three dialogs live in fields
 * and are dismissed in onDestroy.
 */
package com.cyvozo.children.parents.am.modules.testlesson.joinclass

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.LessonBean
import com.cyvozo.children.parents.am.di.component.JoinClassComponent as DaggerJoinClassComponent
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.BaseZmlHandler
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils
import com.cyvozo.children.parents.am.constants.EventReporter
import com.cyvozo.children.parents.am.util.EventTracker
import com.cyvozo.children.parents.am.util.ClassRoomLauncher
import com.cyvozo.children.parents.am.util.DeviceUtils
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.AppInfoUtils
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.widgt.CustomDialog

class JoinClassFragment : BaseMvpFragment<JoinClassContract.IView, JoinClassPresenter>(), JoinClassContract.IView {


    override fun initInjector() {
        // Builds the dependency component from the application's app component and injects this
        // fragment.
        DaggerJoinClassComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun attachLayoutRes(): Int {
        // The layout is empty, so the fragment only hosts dialogs, permission requests and the
        // presenter.
        return R.layout.fragment_empty
    }

    override fun initData() {

    }
    
    private var lateClassDialog: CustomDialog? = null
    private var callDialog: CustomDialog? = null
    private var customDialog: CustomDialog? = null
    private var mRxPermissions: RxPermissions? = null
    
    /**
     * Set by routingJoinClass; it is invoked only when the late-class dialog is first created.
     */
    var refreshDataAction: (() -> Unit)? = null

    companion object {
        /**
         * Stores the lesson under "lessonBean", which onCreate reads back. It returns a new
         * fragment on every path, so the result is never null.
         */
        fun getInstance(bean: LessonBean?): JoinClassFragment? {
            val fragment = JoinClassFragment()
            val args = Bundle()
            args.putSerializable("lessonBean",bean)
            fragment.arguments = args
            return fragment
        }

        fun routingJoinClass(
                fragmentManager: FragmentManager,
                bean: LessonBean?, refreshDataAction: (() -> Unit)? = null
        ) {
            // The fixed tag keeps a single instance. On the first call a new fragment is added,
            // and its onCreate runs the check. Later calls rerun the check on the existing
            // fragment, which keeps its earlier refreshDataAction.
            val joinClassFragment = fragmentManager.findFragmentByTag("JoinClassFragment") as JoinClassFragment?
            if (joinClassFragment == null) {
                getInstance(bean)?.apply {
                    this.refreshDataAction = refreshDataAction
                }.run {
                    // The commit is synchronous, so an immediate second call already finds the
                    // tag. Allowing state loss lets it run after the host's state was saved.
                    fragmentManager.beginTransaction().add(this!!, "JoinClassFragment").commitNowAllowingStateLoss()
                }
            } else {
                joinClassFragment?.checkAttendClassPermission(bean)
            }
        }
    }
    

    /**
     * The dialog is rebuilt on each call, so it always shows the latest text and button label.
     */
    override fun showDialog(btnText: String?, contentMsg: String?, isHideCancelBt: Boolean, type: Int) {
        // Skips the dialog when there is no activity or it is finishing, since the dialog needs a
        // live activity.
        if (activity == null || activity?.isFinishing == true) return
        customDialog?.dismiss()
        customDialog = CustomDialog(activity!!, contentMsg, null, btnText, null)
        customDialog?.setBtnPositiveListener { customDialog?.dismiss() }
        if (customDialog?.isShowing != true) {
            customDialog?.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null){
            // Reads back the bean from getInstance; a null bean is ignored by
            // checkAttendClassPermission.
            checkAttendClassPermission(arguments?.getSerializable("lessonBean") as LessonBean?)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Each dialog that is still showing is dismissed, and every field is cleared, so no dialog
        // outlives the fragment.
        if (customDialog != null && customDialog!!.isShowing) {
            customDialog?.dismiss()
        }
        customDialog = null
        if (lateClassDialog != null && lateClassDialog!!.isShowing) {
            lateClassDialog?.dismiss()
        }
        lateClassDialog = null
        if (callDialog != null && callDialog!!.isShowing) {
            callDialog?.dismiss()
        }
        callDialog = null
        super.onDestroy()
    }

    override fun routingClass(bean: LessonBean?) {
        if (bean == null) return
        FullLinkHelper.setUid(bean.lessonUID)
        // Values 1 to 3 pick the event prefix, and classType 1 selects the "_2_" name over "_1_".
        // For example, inDeviceCheck 2 with classType 1 logs "kebiao_2_shangke". Any other value
        // logs nothing.
        when (bean.inDeviceCheck) {
            1 -> AnalyticsUtils.onEventWithLesson(context, if (bean.classType == 1) "home_2_shangke" else "home_1_shangke", bean.lessonId, bean.lessonUID)
            2 -> AnalyticsUtils.onEventWithLesson(context, if (bean.classType == 1) "kebiao_2_shangke" else "kebiao_1_shangke", bean.lessonId, bean.lessonUID)
            3 -> AnalyticsUtils.onEventWithLesson(context, if (bean.classType == 1) "test_lesson_2_shangke" else "test_lesson_1_shangke", bean.lessonId, bean.lessonUID)
        }
        // RxPermissions is created once and reused. The last argument is true when camera or
        // microphone permission is missing.
        if (mRxPermissions == null) mRxPermissions = RxPermissions(this)
        ClassRoomLauncher.startLesson(mActivity, bean, false, !ClassRoomLauncher.hasCameraAndMicPermission(mRxPermissions))
    }

    override fun showLateClassDialog(content: String?, sellerMobile: String?) {
        // The dialog is built only once, so its content comes from the first call. The listener is
        // replaced on every call, so it uses the latest sellerMobile.
        if (lateClassDialog == null) {
            lateClassDialog = CustomDialog(mActivity, content, "", "拨打老师电话", "取消")
            refreshDataAction?.invoke()
        }
        lateClassDialog?.setBtnPositiveListener {
            lateClassDialog?.dismiss()
            // With a null number the dialog just closes and no call dialog follows.
            sellerMobile?.run {
                showCallDialog(this)
            }
        }
        if (lateClassDialog?.isShowing != true) {
            lateClassDialog?.show()
        }
    }

    private fun showCallDialog(mobile: String?) {
        // The dialog is created once. Its title and listener are refreshed on each call, and a
        // blank number shows nothing.
        if (callDialog == null) {
            callDialog = CustomDialog(mActivity)
            callDialog?.setHideCancelButton(false)
            callDialog?.setPositiveBtnText("呼叫")
            callDialog?.setCancelBtnText("取消")
        }
        if (!mobile.isNullOrBlank()) {
            callDialog?.setTitle(mobile)
            callDialog?.setBtnPositiveListener {
                callDialog?.dismiss()
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in. Any exception,
                    // such as having no dialer app, is swallowed.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobile")))
                } catch (e: Exception) {
                }
            }
            if (callDialog?.isShowing != true) {
                callDialog?.show()
            }
        }
    }


    fun checkAttendClassPermission(joinRoom: LessonBean?){
        if (joinRoom == null) return
        // The safe call skips the check if no presenter was injected, but the tracking below still
        // runs.
        mPresenter?.checkAttendClassPermission(AppInfoUtils.getAppVersionName(activity),
                AppUtils.getRamMemory(activity),
                DeviceUtils.isLargeScreenLayout(activity), joinRoom)

        ///点击事件打点
        EventTracker.resetRoomSessionId()
        // The session id is reset first, and then the scene and lesson UID are set for the new
        // entry.
        EventTracker.setScene("1")
        val lessonUid = joinRoom.lessonUID
        EventTracker.setLessonUid(lessonUid)
        BaseZmlHandler.setZmlClass("?device=APhone&role=student&usage=class")
        // Any value other than 1, 2 or 3, including 0, is reported as "my_course".
        when (joinRoom.inDeviceCheck) {
            1 -> EventReporter.gotoClassRoom("home", true, joinRoom.lessonStartTime)
            2 -> EventReporter.gotoClassRoom("recent_course", true, joinRoom.lessonStartTime)
            //试听课
            3 -> EventReporter.gotoClassRoom("test_lesson", true, joinRoom.lessonStartTime)
            else -> EventReporter.gotoClassRoom("my_course", true, joinRoom.lessonStartTime)
        }
        //进入教室时间点
        SpHelper.getInstance().putLong("enterClassTime", System.currentTimeMillis())
        EventReporter.clientClickGotoClassRoom(joinRoom.getLessonType(), joinRoom.lessonUID)

        // A stored value of 2 reports aiDetect(1, "未检测"). Any other value, such as 0 or 1, reports
        // 0 with the stored autodetect_errMsg.
        var zmlAutodetect = SpHelper.getInstance().getInt("autodetect", 0)
        val autoDetectErrMsg = SpHelper.getInstance().getString("autodetect_errMsg")
        var auto = false
        if (zmlAutodetect == 2) {
            zmlAutodetect = 1
            auto = true
        } else {
            zmlAutodetect = 0
        }
        EventReporter.aiDetect(zmlAutodetect, if (auto) "未检测" else autoDetectErrMsg)
    }
}
