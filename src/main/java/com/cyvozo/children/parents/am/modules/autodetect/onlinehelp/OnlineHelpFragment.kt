/*
 * Runs an online-help flow for one lesson from a fragment with no UI of its own. initData sets a
 * ready flag, and waitForInitData waits on that flag before asking the presenter whether a
 * question was already submitted. onHelpSubmitStatus then either reopens the help dialog in its
 * submitted state or starts a screen capture: it checks overlay permission, then asks the user for
 * MediaProjection consent. On Android Q and above, ShotService captures in the foreground and
 * reports back through a ShotEvent; older versions use Shotter directly. After a capture the help
 * dialog is shown, and text submitted from it goes to the presenter, whose success or error
 * callback updates the dialog or shows a toast.
 */
package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.di.component.DaggerFragmentComponent
import com.cyvozo.children.parents.am.event.ShotEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.OnLineHelpEvent
import com.cyvozo.children.parents.am.modules.video.course.onlinehelp.Shotter
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ScreenShotDialog
import com.cyvozo.children.parents.am.service.ShotService
import com.cyvozo.children.parents.am.util.RxUtils
import com.cyvozo.children.parents.am.widget.dialog.OnlineHelpDialog
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.FileUtils2
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * Implements the contract callbacks the presenter calls back into; presenter, mActivity and
 * mContext are inherited, not declared here.
 */
class OnlineHelpFragment : BaseMvpFragment<OnlineHelpContract.IView, OnlineHelpPresenter>(), OnlineHelpContract.IView {
    /**
     * Must stay true, since onShotEvent relies on EventBus delivering ShotEvent from ShotService.
     */
    override fun isUseEventBus(): Boolean {
        return true
    }

    private var screenShotDialog: ScreenShotDialog? = null
    private var onLineHelpDialog: OnlineHelpDialog? = null
    private var onlineHelpBitmap: Bitmap? = null
    /**
     * Created on the first pre-Q capture result and reused by later captures.
     */
    private var shotter: Shotter? = null
    /**
     * Image path for the SCREEN_SHOT_CODE capture; it is read with !! when that capture finishes,
     * so it must be set before then.
     */
    private var onlineHelpImgPath: String? = null
    //在线求助期望的课程uid
    private var mLessonUid: String? = null
    //在线求助想要提交的问题
    private var question: String? = null
    //已提交问题的分类、子分类和描述
    private var hasSubmitQuestionTab: String? = null
    private var hasSubmitQuestionTabChild: String? = null
    private var hasSubmitQuestionTabDesc: String? = null
    //初始化数据是否完成，waitForInitData 等待该标志
    private var waitInitData: Boolean = false

    /**
     * Kept so onDestroy can dispose the pending wait before the status query runs on a destroyed
     * fragment.
     */
    private var waitInitDataDisposable: Disposable? = null

    //截屏MediaProjectionManager
    private var mediaProjectionManager: MediaProjectionManager? = null

    /**
     * Request code for the consent that starts the help capture; onActivityResult routes on it.
     */
    private val HELP_REQUEST_CODE = 18

    /**
     * Second capture path, whose result submits the question instead of reopening the dialog.
     */
    val SCREEN_SHOT_CODE = 19
    private val SCREEN_SHOT_SUCCESS = 3
    val SCREEN_SHOT_FAILED = -1

    //截图位置
    private var screenShotImgPath = ""

    //是否可以截图
    private var isFinishShot = true

    //截图类型，提交时传给后台
    private var screenType: Int? = -1

    /**
     * Captured images go here; doWithOnlineHelp creates the directory on demand and builds a new
     * file name inside it for each request.
     */
    var fileDir = FileUtils2.getFileDirPath(BaseApplication.getAppContext()) + "/upload_pic"

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_empty
    }

    /**
     * Dagger injects this fragment's members from the application component.
     */
    override fun initInjector() {
        DaggerFragmentComponent.builder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build().inject(this)
    }

    override fun initViews() {

    }

    override fun initData() {
        //在线求助期望的lessonUid
        arguments?.let {
            // Set by newInstance; without it mLessonUid stays null and the later !! reads throw.
            mLessonUid = it.getString(INTENT_PARAM_LESSONUID)
        }
        //截图的管理
        if (Build.VERSION.SDK_INT >= 21) {
            // Below API 21 the manager stays null, so doWithOnlineHelp starts no capture and shows
            // no message.
            mediaProjectionManager = mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
        }
        //初始化数据waitInitData标志位
        waitInitData = true
    }

    //申请悬浮窗权限后开始截屏
    private fun doWithOnlineHelp(isShow: Boolean) {
        // The only caller passes true; false makes the call a no-op.
        if (!isShow) {
            return
        }
        //每次求助时重新生成图片存储路径
        screenShotImgPath = fileDir + File.separator + "onlineHelp" + System.currentTimeMillis() + ".png"
        val file = File(fileDir)
        if (!file.exists()) file.mkdirs()

        // Without overlay permission it posts OnLineHelpEvent(false), opens the overlay settings
        // page for this package and stops; the user must start help again after granting it.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(mActivity)) {
            toastLong("需要开启可出现在其他应用上的权限")
            EventBusUtils.postEvent(OnLineHelpEvent(false))
            val uri = Uri.parse("package:" + mActivity.packageName)
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri))
            return
        }
        // Starting the consent activity can throw where no handler exists; the exception becomes a
        // toast instead of a crash.
        try {
            mediaProjectionManager?.let {
                //开始截屏
                startActivityForResult(it.createScreenCaptureIntent(), HELP_REQUEST_CODE)
            }
        } catch (e: Exception) {
            toast("抱歉。您当前手机不支持此功能")
        }

    }

    //隐藏正在进行截图的弹窗
    private fun hideScreenShotDilog() {
        if (screenShotDialog != null && screenShotDialog!!.isShowdialog) {
            screenShotDialog?.dismissDialog()
        }
    }


    //刷新回OnlineHelp弹窗,切换context
    private fun resetOnlineHelpDialog() {
        showOnlineHelpDialog(false)
    }

    private fun showOnlineHelpDialog(hasSubmit: Boolean) {
        // Any visible dialog is dismissed first, so at most one help dialog from this fragment is
        // on screen.
        if (onLineHelpDialog != null && onLineHelpDialog!!.isShowing) {
            onLineHelpDialog?.dismiss()
        }
        //在线求助直接使用父类的弹窗，如需更改需求重写OnlineHelpDialog
        onLineHelpDialog = object : OnlineHelpDialog(mActivity) {
            override fun clickIKnowForHasSubmit() {
                AnalyticsUtils.onEventWithCommonParams(mActivity, "self_help_processing")
            }

            override fun httpSubmit(txt: String): Boolean {
                AnalyticsUtils.onEventWithCommonParams(mActivity, "self_help_submit")
                submitQuestion(txt)
                hideSoftInputFromWindow()
                // The submission's outcome arrives later through onOnlineHelpSuccess or
                // onOnlineHelpError.
                return true
            }

            override fun tabChildText(tab: String?) {
                hasSubmitQuestionTabChild = tab
            }

            override fun tabText(tab: String?) {
                hasSubmitQuestionTab = tab
            }

            override fun txtDesc(txtDesc: String?) {
                hasSubmitQuestionTabDesc = txtDesc
            }
        }
        onLineHelpDialog?.setDesc("请选择你遇到的问题")
        onLineHelpDialog?.setEditTextHint(R.string.no_question_input_your_question2)
        onLineHelpDialog?.hideContactTeacherView()
        // Example: tab "A" with child "B" shows "A(B)"; a null child shows "A"; both null show
        // empty text.
        if (hasSubmit) {
            var hasSubmitTab = ""
            if (hasSubmitQuestionTab != null) {
                hasSubmitTab += hasSubmitQuestionTab
            }
            if (hasSubmitQuestionTabChild != null) {
                hasSubmitTab += "(" + hasSubmitQuestionTabChild!! + ")"
            }
            onLineHelpDialog?.setHasSubmit(hasSubmitTab, hasSubmitQuestionTabDesc)
        }
        onLineHelpDialog?.show()
    }

    private fun showScreenShotDilog() {
        // Created once and reused across captures.
        if (screenShotDialog == null) {
            screenShotDialog = ScreenShotDialog(mActivity)
        }
        if (!screenShotDialog!!.isShowdialog) {
            screenShotDialog!!.show()
        }

    }

    private fun submitQuestion(question: String) {
        this.question = question
        // Every text submission sends screenType -1 together with the path from the latest
        // doWithOnlineHelp.
        screenType = -1
        presenter.submitOnlineHelp(mActivity as FragmentActivity, mLessonUid!!, screenShotImgPath, screenType!!, question)
    }

    /**
     * Gives RxUtils.runWhenReady a condition on waitInitData and an action that queries the submit
     * status, tying the query to initData having run.
     */
    fun waitForInitData() {
        waitInitDataDisposable = RxUtils.runWhenReady({ waitInitData },
            {
                presenter.queryHelpSubmitStatus(mLessonUid!!)
            })
    }

    /**
     * false means nothing was submitted yet, so a capture starts; true shows the dialog with the
     * stored tab text.
     */
    override fun onHelpSubmitStatus(submit: Boolean) {
        hideActionLoading()
        if (!submit) {
            doWithOnlineHelp(true)
        } else {
            showOnlineHelpDialog(true)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == HELP_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                showScreenShotDilog()
                // On Q and above, ShotService receives the path, code 1 and the consent Intent;
                // onShotEvent handles code 1 by reopening the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val intent = Intent(mActivity, ShotService::class.java)
                    intent.putExtra("path", screenShotImgPath)
                    intent.putExtra("code", 1)
                    intent.putExtra("data", data)
                    mActivity.startForegroundService(intent)
                    return
                }
                if (shotter == null) {
                    shotter = Shotter(mContext, data)
                }
                shotter?.localUrl = screenShotImgPath
                // On success the help dialog is rebuilt, then the progress dialog is hidden.
                shotter?.startScreenShot {
                    //截图成功
                    resetOnlineHelpDialog()
                    hideScreenShotDilog()
                }

            }
        } else if (requestCode == SCREEN_SHOT_CODE) {
            // A refused consent only reaches sendScreenShotEnd(false).
            if (resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val intent = Intent(mActivity, ShotService::class.java)
                    intent.putExtra("path", screenShotImgPath)
                    // Code 2 makes onShotEvent submit the question once capture is done.
                    intent.putExtra("code", 2)
                    intent.putExtra("data", data)
                    mActivity.startForegroundService(intent)
                    return
                }
                if (shotter == null) {
                    shotter = Shotter(mContext, data)
                }
                shotter?.localUrl = onlineHelpImgPath
                shotter?.startScreenShot {
                    presenter.submitOnlineHelp(mActivity as FragmentActivity, mLessonUid!!, onlineHelpImgPath!!, screenType!!, question!!)
                }

            } else {
                sendScreenShotEnd(false)
            }
        }
    }

    /**
     * Disposes the wait and dismisses the dialog before super, so neither outlives the fragment.
     */
    override fun onDestroy() {
        waitInitDataDisposable?.dispose()
        if (onLineHelpDialog != null && onLineHelpDialog!!.isShowing) {
            onLineHelpDialog?.dismiss()
        }
        super.onDestroy()
    }

    override fun onOnlineHelpError(errMsg: String?) {
        hideActionLoading()
        toast("提交失败，请重新提交")
    }

    override fun onOnlineHelpSuccess() {
        hideActionLoading()
        // An open dialog shows its own success state; otherwise a toast reports the upload.
        if (onLineHelpDialog != null && onLineHelpDialog!!.isShowing) {
            onLineHelpDialog?.sendSuccess()
        } else {
            toast("上传问题成功。我们将第一时间进行处理")
        }
    }

    /**
     * MAIN mode lets the handler touch dialogs; the codes match those put into the ShotService
     * intents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShotEvent(shotEvent: ShotEvent) {
        when (shotEvent.getCode()) {
            1 -> {
                //刷新回OnlineHelp弹窗,切换context
                resetOnlineHelpDialog()
                hideScreenShotDilog()
            }
            2 -> {
                presenter.submitOnlineHelp(mActivity as FragmentActivity, mLessonUid!!, onlineHelpImgPath!!, screenType!!, question!!)
            }
        }
    }

    override fun sendScreenShotEnd(isSuccess: Boolean) {
        // Lets another capture start.
        isFinishShot = true
        if (screenType == null || screenType != SCREEN_SHOT_SUCCESS) {
            screenType?.toInt()
        }
    }



    companion object {

        const val INTENT_PARAM_LESSONUID = "INTENT_PARAM_LESSONUID"

        @JvmStatic
        fun newInstance(lesssonUid: String): OnlineHelpFragment {
            val fragment = OnlineHelpFragment()
            val args = Bundle()
            args.putString(INTENT_PARAM_LESSONUID, lesssonUid)
            fragment.arguments = args
            return fragment
        }
    }

}
