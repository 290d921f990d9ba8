/*
 * Builds a free trial-lesson booking screen where the user picks one of the next seven days, an
 * hourly time slot and a grade/subject, then submits a reservation through the presenter.
 * initViews fills dateList and timeList and wraps them in adapters. initListener then mutates the
 * selection and enable flags of those same lists in place and refreshes the adapters. It uses the
 * adapters, so initViews must run first. Submitting is gated by login through ActionDispatcher,
 * and a successful reservation sets a preference flag that suppresses the keep-user dialog and its
 * config fetch afterwards. The companion functions start the screen only after LoginJudgeAction
 * validation.
 */
package com.cyvozo.children.parents.am.modules.main.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.toptechs.libaction.action.ActionDispatcher
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.FreeCourseDateAdapter
import com.cyvozo.children.parents.am.adapter.FreeCourseTimeAdapter
import com.cyvozo.children.parents.aidl.api.bean.BannerInfo
import com.cyvozo.children.parents.aidl.api.bean.ReserveCoursePage
import com.cyvozo.children.parents.am.di.component.FreeCourseActivityComponent
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction
import com.cyvozo.children.parents.am.user.helper.BannerCache
import com.cyvozo.children.parents.am.modules.main.contract.FreeCourseContract
import com.cyvozo.children.parents.am.home.presenter.FreeCoursePresenter
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.children.parents.am.modules.user.ui.KeepUserDialog
import com.cyvozo.children.parents.am.util.DensityUtil
import com.cyvozo.children.parents.am.util.PhoneNumberHelper
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.widget.CommonToolBar
import com.cyvozo.children.parents.am.widget.dialog.SelectClassDialog
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DateUtils
import com.cyvozo.lib_common.util.SpHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.random.Random

class FreeCourseActivity : BaseMvpActivity<FreeCourseContract.IView, FreeCoursePresenter>(), FreeCourseContract.IView {

    /**
     * Created once in initSelector; the presenter fills and shows it through onGetSubjectDict.
     */
    var selectClassDialog: SelectClassDialog? = null

    private lateinit var dateAdapter: FreeCourseDateAdapter
    private lateinit var timeAdapter: FreeCourseTimeAdapter

    /**
     * Starts at 0 to match the first date, which initCourseDate marks as selected.
     */
    private var currentDatePosition = 0
    /**
     * Both lists are shared by reference with their adapters, so listeners change item flags here
     * and then call notifyDataSetChanged rather than handing new lists over.
     */
    private val dateList = ArrayList<FreeCourseDateAdapter.CourseDate>()
    private val timeList = ArrayList<FreeCourseTimeAdapter.TimeData>()
    /**
     * Read from the INTENT_APPOINT_CODE extra in initViews, empty when absent, and sent with every
     * reservation.
     */
    private var channelCode = ""

    override fun initInjector() {
        FreeCourseActivityComponent.builder()
            .setAppComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    /**
     * The keep-user dialog config is requested only when the hide flag is unset and no banner is
     * cached yet.
     */
    override fun initData() {
        mPresenter.getReserveCoursePage()

        val keepUserDialogHidden = SpHelper.getInstance().getBoolean(
            "sp_hide_keep_user_dialog",
            false
        )
        if (!keepUserDialogHidden && BannerCache.getBanner() == null) {
            mPresenter.getKeepUserDialogConfig()
        }
    }

    override fun initListener() {
        findViewById<CommonToolBar>(R.id.toolbar).setLeftClickListener {
            AnalyticsUtils.onEventWithParams(this@FreeCourseActivity, "ad_free_lesson_exit", buildEventMap())
            if (isShowKeepUserDialog()) {
                // Random.nextInt(2) passes 0 or 1 to the dialog; the lambda navigates to the main
                // screen.
                val dialog = KeepUserDialog(this, Random.nextInt(2)) {
                    navigateToMain()
                }
                dialog.show()

            } else {
                navigateToMain()
            }
        }


        // 日期选择
        dateAdapter.setOnItemChildClickListener { _, _, position ->
            if (currentDatePosition == position) return@setOnItemChildClickListener
            // A tap on the already selected date returns early, so slot flags are recomputed only
            // on a real change.
            currentDatePosition = position

            dateList.forEach { it.isSelected = dateList.indexOf(it) == position }

            // 更新时间可用性
            if (position == 0) {
                val nowTime = getNowTime()
                timeList.forEach { timeData ->
                    timeData.isEnable = isTimeBefore(nowTime, timeData.startTime)
                    if (timeData.isSelected && !timeData.isEnable) {
                        timeData.isSelected = false
                    }
                }
            } else {
                timeList.forEach { it.isEnable = true }
            }

            timeAdapter.notifyDataSetChanged()
            dateAdapter.notifyDataSetChanged()
        }

        // 时间选择
        timeAdapter.setOnTimeSelectedListener(object : FreeCourseTimeAdapter.OnTimeSelectedListener {
            override fun onTimeSelected(position: Int) {
                // Keeps a single selection: only the tapped position ends up selected.
                timeList.forEach {
                    it.isSelected = (position == timeList.indexOf(it))
                }
                timeAdapter.notifyDataSetChanged()
            }
        })

        // 选择科目
        findViewById<TextView>(R.id.choose_subject).setOnClickListener {
            mPresenter.onGradeClicked()
        }

        // 获取免费试听
        findViewById<LinearLayout>(R.id.get_free).setOnClickListener {
            AnalyticsUtils.onEventWithParams(this, "ad_free_lesson_click", buildEventMap())
            // Logged-in users reserve at once; otherwise the lambda is queued behind the login
            // check.
            checkLoginThen {
                val date = dateList.find { it.isSelected }
                val time = timeList.find { it.isSelected }
                // With no selected date or time the expected time is sent as an empty string. The
                // slot's start time goes into the text.
                val expectTime = if (date != null && time != null) {
                    "期望上课时间: ${date.dateText} ${time.startTime}"
                } else {
                    ""
                }

                // The name is read from et_name at submit time, so an untouched field sends
                // whatever onGetUserInfo prefilled.
                mPresenter.reserveCourseWithLogin(
                    channelCode,
                    PhoneNumberHelper.getPhoneNumber(this),
                    findViewById<EditText>(R.id.et_name).text.toString(),
                    expectTime
                )
            }
        }
    }

    override fun initViews() {
        AnalyticsUtils.onEventWithParams(this, "ad_free_lesson_entrance", buildEventMap())
        // The channel code is taken before the lists and adapters are built.
        channelCode = intent.getStringExtra(INTENT_APPOINT_CODE) ?: ""

        // Lists are filled before the adapters are created, so the first bind already has all
        // items.
        initCourseDate()
        initCourseTime()
        initSelector()
        initPriceStrike()

        // Disables nested scrolling on the time grid.
        findViewById<RecyclerView>(R.id.recyclerview_course_time).isNestedScrollingEnabled = false

        dateAdapter = FreeCourseDateAdapter(dateList)
        RecyclerViewHelper.setupLinearLayout(
            this,
            findViewById(R.id.recyclerview_course_day),
            false,
            dateAdapter
        )

        timeAdapter = FreeCourseTimeAdapter(this, timeList)
        // Three columns; the decoration below uses the same span count with 12dp spacing and no
        // edge spacing.
        RecyclerViewHelper.setupGridLayout(
            this,
            findViewById(R.id.recyclerview_course_time),
            false,
            timeAdapter,
            3
        )

        val itemDecoration = GridSpacingItemDecoration(
            3,
            DensityUtil.dp2px(12),
            false
        )
        findViewById<RecyclerView>(R.id.recyclerview_course_time)
            .addItemDecoration(itemDecoration)
    }

    override fun attachLayoutRes(): Int = R.layout.activity_free_course

    /**
     * 设置价格中划线
     */
    private fun initPriceStrike() {
        // The strike-through flag is added to the existing paint flags.
        findViewById<TextView>(R.id.price).paint.flags =
            findViewById<TextView>(R.id.price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * 初始化课程日期
     */
    private fun initCourseDate() {
        val today = Date()
        // Seven entries, today through six days later; each uses a fresh Calendar set from the
        // same instant, and Calendar.add rolls month and year over.
        for (i in 0..6) {
            val calendar = Calendar.getInstance()
            calendar.time = today
            calendar.add(Calendar.DAY_OF_MONTH, i)

            if (i == 0) {
                dateList.add(FreeCourseDateAdapter.CourseDate(calendar.time, true))
            } else {
                dateList.add(FreeCourseDateAdapter.CourseDate(calendar.time, false))
            }
        }
    }

    /**
     * 初始化课程时间
     */
    private fun initCourseTime() {
        // Start and end lists use the same 60-minute step, one hour apart, and are paired by
        // index; the loop walks startTimes.indices, so endTimes must be at least as long.
        val startTimes = DateUtils.buildTimeSlots("09:00", "21:00", 60)
        val endTimes = DateUtils.buildTimeSlots("10:00", "22:00", 60)
        // Initial availability matches the rule for today in the date listener: only slots
        // starting after the current time are enabled.
        val nowTime = getNowTime()

        for (i in startTimes.indices) {
            timeList.add(
                FreeCourseTimeAdapter.TimeData(
                    startTimes[i],
                    endTimes[i],
                    isEnable = isTimeBefore(nowTime, startTimes[i])
                )
            )
        }
    }

    private fun getNowTime(): String {
        val date = java.util.Date(System.currentTimeMillis())
        // Uses the 24-hour "HH:mm" pattern with an English locale, so the digits stay ASCII on any
        // device locale and match what isTimeBefore parses.
        val formatter = java.text.SimpleDateFormat("HH:mm", java.util.Locale.ENGLISH)
        return formatter.format(date)
    }

    /**
     * 判断时间是否在指定时间之前
     */
    private fun isTimeBefore(timeA: String, timeB: String): Boolean {
        // Both strings are parsed with the same pattern, so only the time of day is compared; the
        // check is strict, so equal times give false.
        return DateUtils.parseDate("HH:mm", timeA) < DateUtils.parseDate("HH:mm", timeB)
    }

    /**
     * 初始化选择器
     */
    private fun initSelector() {
        // The guard stops repeat calls from replacing the dialog and its listener.
        if (selectClassDialog != null) return
        selectClassDialog = SelectClassDialog()
        selectClassDialog?.setItemSelectedListener(object :
            SelectClassDialog.Companion.ClassSelectionListener {
            override fun onItemSelected(
                gradeIndex: Int,
                subjectIndex: Int,
                isChangeGrade: Int
            ) {
                // isChangeGrade is ignored; the presenter receives the indices and reports the
                // text back through showGradeSelected.
                AnalyticsUtils.onEvent(applicationContext, "grade_filling_click")
                mPresenter.onGradeSubjectSelected(gradeIndex, subjectIndex)
            }
        })
    }

    /**
     * 选择门课程回调
     */
    override fun showGradeSelected(text: String) {
        findViewById<TextView>(R.id.choose_subject).text = text
    }

    override fun onGetSubjectDict(grades: List<String?>, subjects: List<List<String?>?>) {
        // Logs the entrance event, loads the options and shows the dialog on
        // supportFragmentManager.
        AnalyticsUtils.onEvent(this, "grade_filling_entrance")
        selectClassDialog?.setOptionsData(grades, subjects, null)
        selectClassDialog?.show(supportFragmentManager)
    }

    override fun onGetUserInfo(data: ReserveCoursePage) {
        // Prefills the name from the reservation page data.
        findViewById<EditText>(R.id.et_name).setText(data.name)
    }

    override fun onReserveSuccess() {
        // Setting this flag makes isShowKeepUserDialog return false and initData skip the config
        // request from then on.
        SpHelper.getInstance()
            .putBoolean("sp_hide_keep_user_dialog", true)

        val bundle = Bundle().apply {
            putBoolean("is_close_show", true)
        }
        // Opens the success screen with is_close_show set, using JUST_FINISH mode.
        go2Next(
            ReserveSuccessActivity::class.java,
            NavigationMode.JUST_FINISH.setBundle(bundle)
        )
    }

    /**
     * 判断是否显示保留用户 Dialog
     */
    private fun isShowKeepUserDialog(): Boolean {
        // The dialog shows only when the hide flag is unset, the cached banner has a non-empty
        // image and the user is not logged in; a null banner makes isNullOrEmpty true, so the
        // result is false.
        val keepUserDialogHidden = SpHelper.getInstance().getBoolean("sp_hide_keep_user_dialog", false)
        return if (!keepUserDialogHidden) {
            val info: BannerInfo? = BannerCache.getBanner()
            !info?.image.isNullOrEmpty() && !UserInfoHelper.isLoggedIn()
        } else false
    }

    private fun navigateToMain() {
        // Opens the main screen with key_hide_free_course set to true.
        go2Next(
            MainActivity::class.java,
            NavigationMode.JUST_FINISH.setBundle(bundleOf("key_hide_free_course" to true))
        )
    }

    /**
     * 检查登录后执行操作
     */
    private fun checkLoginThen(action: () -> Unit) {
        // When not logged in, the action is added with LoginJudgeAction as its validator, and
        // doCall leaves the dispatcher to decide when the action runs.
        if (!UserInfoHelper.isLoggedIn()) {
            ActionDispatcher.getInstance()
                .addAction(action)
                .addValid(LoginJudgeAction(this))
                .doCall()
        } else {
            action()
        }
    }

    /**
     * 构建事件参数
     */
    private fun buildEventMap(): HashMap<String, String> {
        val hashMap = FirstEventHelper.getEventParamsNewUser()
        // The source comes from the intent string extra, then from the extras bundle, then falls
        // back to "其它", and is stored under the key "entraance".
        val fromBy = intent?.getStringExtra(INTENT_KEY_FROM)
            ?: intent?.extras?.getString(INTENT_KEY_FROM)
            ?: "其它"
        hashMap["entraance"] = fromBy
        return hashMap
    }

    companion object {
        const val INTENT_KEY_FROM = "intent_key_from"
        const val INTENT_APPOINT_CODE = "channelCode"

        fun routing(context: Context?, bundle: Bundle?) {
            // A null context starts nothing and triggers no login check.
            if (context == null) return

            val loginJudgeAction = LoginJudgeAction(context, null)
            ActionDispatcher.getInstance()
                .addAction {
                    val intent = Intent(context, FreeCourseActivity::class.java)
                    bundle?.let { intent.putExtras(it) }

                    // A non-Activity context cannot start an activity without
                    // FLAG_ACTIVITY_NEW_TASK; SINGLE_TOP is added, and the package is pinned to
                    // the app's own package.
                    if (context !is Activity) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        intent.setPackage(context.packageName)
                    }
                    context.startActivity(intent)
                }
                .addValid(loginJudgeAction)
                .doCall()
        }

        @JvmOverloads
        fun routingToActivity(activity: Activity?, appointCode: String = "") {
            // A null or finishing activity is ignored, so nothing starts from a screen that is
            // closing.
            if (activity == null || activity.isFinishing) return

            val loginJudgeAction = LoginJudgeAction(activity, null)
            ActionDispatcher.getInstance()
                .addAction {
                    val intent = Intent(activity, FreeCourseActivity::class.java).apply {
                        putExtras(Bundle().apply {
                            putString(INTENT_APPOINT_CODE, appointCode)
                        })
                    }
                    activity.startActivity(intent)
                    // The transition is applied right after startActivity so the custom enter and
                    // exit animations replace the default ones.
                    activity.overridePendingTransition(R.anim.next_enter, R.anim.next_exit)
                }
                .addValid(loginJudgeAction)
                .doCall()
        }
    }
}
