package com.cyvozo.children.parents.am.modules.ailearning.coursestep

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.CourseStepBean
import com.cyvozo.children.parents.aidl.api.bean.CourseStepBody
import com.cyvozo.children.parents.am.adapter.AiCourseDetailListAdapter
import com.cyvozo.children.parents.am.di.component.CourseStepActivityComponentImpl
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.lib_common.base.ui.BaseMvpActivity

/**
 * The steps of one AI lesson (preview, class, practice, ...), opened from a course package's lesson list with
 * the lesson's CourseStepBody in the bundle.
 */
class CourseStepActivity : BaseMvpActivity<CourseStepContract.IView, CourseStepPresenter>(), CourseStepContract.IView {

    companion object {
        private const val KEY_COURSE_STEP_BODY = "key_course_step_body"

        @JvmStatic
        fun getCourseStepBodyKey() = KEY_COURSE_STEP_BODY
    }

    private var adapter: AiCourseDetailListAdapter? = null

    override fun attachLayoutRes() = R.layout.activity_course_step

    override fun initInjector() {
        CourseStepActivityComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initViews() {
        adapter = AiCourseDetailListAdapter(this)
        RecyclerViewHelper.setupRecyclerView(this, findViewById<RecyclerView>(R.id.recycler_view), adapter)
    }

    override fun initData() {
        // Without a body there is no lesson to ask for, and the list stays empty.
        val body = intent?.getParcelableExtra<CourseStepBody>(KEY_COURSE_STEP_BODY) ?: return
        mPresenter.getDetail(body)
    }

    override fun setData(bean: CourseStepBean) {
        findViewById<TextView>(R.id.tv_title).text = bean.contentName
        adapter?.setNewData(bean.steps)
    }
}
