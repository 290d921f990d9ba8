/*
 * A fragment with an empty layout that runs an appointment flow through its presenter and a series
 * of dialogs and bottom sheets. chooseGrade stores the request arguments in fields and asks for
 * the grade dictionary. The returned grades open a grade picker, and the chosen grade is confirmed
 * through the presenter. On success the local user record is updated and the time fetch runs with
 * the stored fields. The returned dates and times open a time picker, and the chosen slot is
 * booked. A booked slot shows a success dialog whose button runs the stored callback. One of the
 * two public entry points must run first: while appointType is null, neither the re-fetch nor the
 * time picker runs.
 */
package com.cyvozo.children.parents.am.modules.ailearning.appointment

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.AppointBody
import com.cyvozo.children.parents.aidl.api.bean.AppointTimeBody
import com.cyvozo.children.parents.aidl.api.bean.AppointTimeResp
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict
import com.cyvozo.children.parents.am.modules.my.adapter.SimpleStatedStringAdapter.StatedString
import com.cyvozo.children.parents.am.di.component.AppointCheckComponentImpl
import com.cyvozo.children.parents.am.modules.ailearning.appointment.ui.AppointmentTimeBottomSheet
import com.cyvozo.children.parents.am.modules.ailearning.appointment.ui.SelectClassBottomSheet
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DateUtils
import com.cyvozo.lib_common.widgt.CustomDialog
import com.cyvozo.lib_common.widgt.DialogType

class AppointCheckFragment : BaseMvpFragment<AppointCheckView, AppointCheckPresenter>(), AppointCheckView {


    companion object {

        const val TAG = "AppointCheckFragment"

        /**
         * Looks up the instance by TAG and otherwise adds a new one. commitNowAllowingStateLoss
         * runs the add at once, so the next call with the same manager finds it and reuses it
         * instead of adding a second copy.
         */
        fun get(fm: FragmentManager): AppointCheckFragment {
            var fragment: AppointCheckFragment? = fm.findFragmentByTag(TAG) as AppointCheckFragment?
            if (fragment == null) {
                fragment = AppointCheckFragment()
                fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
            }
            return fragment
        }
    }

    //预约成功
    private var appointSuccessDialog: CustomDialog? = null
    //课程不匹配
    private var courseNotMatchDialog: CustomDialog? = null

    //预约类别
    private var appointType: AppointType? = null
    //适合的年级code
    private var suitableGrade: String? = null
    //提醒
    private var isTip = false
    /**
     * Only forwarded, into AppointTimeBody and into the repeated fetch after a grade is confirmed.
     */
    private var openType = 0
    //课程id
    private var planId = 0L
    //产品id
    private var productId = 0L
    //总共课次
    private var total = 1

    /**
     * Runs only from the success dialog's button. It is replaced on every call to chooseGrade or
     * fetchAppointTime.
     */
    private var callback: (() -> Unit)? = null

    override fun initInjector() {
        AppointCheckComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    /**
     * The layout is empty, so everything the user sees comes from the dialogs and sheets.
     */
    override fun attachLayoutRes() = R.layout.fragment_empty

    override fun initData() {}

    override fun onCourseConflict() {}

    /**
     * Both dialogs are dismissed here so they are not left showing after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        appointSuccessDialog?.dismiss()
        courseNotMatchDialog?.dismiss()
    }

    /**
     * The local user record is updated first, then the time fetch is repeated with the stored
     * arguments. The stored callback is passed on, so it is kept.
     */
    override fun onConfirmGradeSuccess(gradeCode: String?, gradLabel: String?) {
        updateLocalUserInfo(gradeCode, gradLabel)
        appointType?.apply {
            fetchAppointTime(isTip, openType, this, planId, productId, suitableGrade, total, callback)
        }
    }

    override fun onAppointSuccess(lessonTime: String?) {
        lessonTime?.let {
            showAppointSuccessDialog(it)
        }
    }

    override fun onCourseNotMatch() {
        showCourseNotMatchDialog()
    }

    override fun onGetAppointTime(appointTimeResp: AppointTimeResp) {
        showAppointTimeDialog(appointTimeResp)
    }

    override fun onGetGradeDict(gradeList: List<GradeSubjectDict>) {
        showSelectClassDialog(suitableGrade, gradeList)
    }

    /**
     * 展示预约成功
     */
    private fun showAppointSuccessDialog(time: String) {

        // A numeric string is formatted by DateUtils. Any value that fails toLong, for example one
        // with letters, is shown exactly as received.
        val date = try {
            val dateTime = time.toLong()
            DateUtils.formatDotDateTimeDoubleSpace(dateTime)
        } catch (e: Exception) {
            time
        }


        // A second success while the dialog is still open is ignored, and no new dialog or
        // callback is created for it.
        if (appointSuccessDialog?.isShowing == true) return

        val title: String
        val content: String
        // Any appointType other than TYPE_FREE or TYPE_PAYED leaves title and content empty.
        if (appointType == AppointType.TYPE_FREE) {
            content = getString(R.string.ai_success_course_time).format(date)
            title = getString(R.string.ai_appoint_success)
        } else if (appointType == AppointType.TYPE_PAYED) {
            content = getString(R.string.au_success_first_course_time).format(date)
            title = getString(R.string.ai_arrange_success)
        } else {
            content = ""
            title = ""
        }

        // With isTip set, the button uses the reminder-on text instead of the plain
        // acknowledgement.
        val btnText = if (isTip) {
            getString(R.string.ai_reminder_on)
        } else {
            getString(R.string.i_know)
        }

        //内容中的时间标红
        val contentText = SpannableString(content)
        // Only the first place the formatted date appears is coloured. If the string resource does
        // not contain it, indexOf returns -1 and no span is set.
        val index = content.indexOf(date)
        if (index != -1) {
            contentText.setSpan(ForegroundColorSpan(Color.RED), index, index + date.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        appointSuccessDialog = CustomDialog(context, DialogType.OneButton(title, contentText, btnText) {
            callback?.invoke()
            AnalyticsUtils.onEvent(mContext, "LearningFun_course_success_known")
        })

        appointSuccessDialog?.show()
    }


    /**
     * 展示选择时间
     */
    private fun showAppointTimeDialog(resp: AppointTimeResp) {

        appointType?.let {
            // A null list in the response is passed on as null rather than as an empty list.
            val dates = resp.dates?.map { time -> StatedString(time) }
            val times = resp.times?.map { time -> StatedString(time) }
            // The booking pairs the picked date and time with appointType.code and the stored plan
            // and product ids. The result arrives in onAppointSuccess.
            AppointmentTimeBottomSheet.show(childFragmentManager, it, dates, times, total) { d, t ->
                mPresenter.appoint(AppointBody(it.code, d, t, planId, productId))
            }
        }
    }


    /**
     * 展示年级不匹配弹窗
     */
    private fun showCourseNotMatchDialog() {

        // Keeps a single mismatch dialog open. Its button only logs an event and does not run the
        // callback.
        if (courseNotMatchDialog?.isShowing == true) return

        courseNotMatchDialog = CustomDialog(mContext, DialogType.OneButton(
                getString(R.string.ai_course_not_match),
                getString(R.string.ai_course_not_match_detail),
                getString(R.string.i_know)) {
            AnalyticsUtils.onEvent(mContext, "LearningFun_course_check_known")
        })
        courseNotMatchDialog?.show()
    }

    /**
     * 展示选择年级
     */
    private fun showSelectClassDialog(suitableGrade: String?, gradeList: List<GradeSubjectDict>) {
        // The grade code the course suits is sent together with the picked code and label, for the
        // presenter to compare.
        SelectClassBottomSheet.show(childFragmentManager, gradeList) { code, label ->
            AnalyticsUtils.onEvent(mContext, "LearningFun_course_check")
            mPresenter.confirmGrade(suitableGrade, code, label)
        }
    }


    /**
     * 更新本地用户信息
     */
    private fun updateLocalUserInfo(gradeCode: String?, gradeLabel: String?) {
        // The current user object is changed in place and then saved back through UserInfoHelper.
        val userInfo = UserInfoHelper.getCurrentUser().apply {
            this.gradeCode = gradeCode
            this.stuGrade = gradeLabel
        }
        UserInfoHelper.saveUserInfo(userInfo)
    }

    /**
     * 获取年级列表
     */
    private fun fetchGradeSubjectDict() {
        mPresenter.getGradeSubjectDict()
    }

    /**
     * 判断当前用户年级有效性
     */
    fun chooseGrade(tip: Boolean, openType: Int, appointType: AppointType, planId: Long, productId: Long, suitableGrade: String?, total: Int = 1, callback: (() -> Unit)? = null) {
        this.isTip = tip
        this.openType = openType
        this.suitableGrade = suitableGrade
        this.appointType = appointType
        this.planId = planId
        this.productId = productId
        this.total = total
        this.callback = callback
        fetchGradeSubjectDict()
    }

    /**
     *  预约选择接口
     */
    fun fetchAppointTime(tip: Boolean, openType: Int, appointType: AppointType, planId: Long, productId: Long, suitableGrade: String?, total: Int, callback: (() -> Unit)? = null) {
        this.isTip = tip
        this.openType = openType
        this.suitableGrade = suitableGrade
        this.appointType = appointType
        this.planId = planId
        this.productId = productId
        this.total = total
        this.callback = callback
        // Only openType, planId and productId go to the server. total is used later, when the time
        // picker is shown.
        mPresenter.fetchAppointTime(AppointTimeBody(openType, planId, productId))
    }
}
