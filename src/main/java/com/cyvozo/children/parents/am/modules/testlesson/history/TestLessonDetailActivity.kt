/*
 * Shows the details of one lesson, identified by a lesson id passed in the intent. Each time the
 * screen resumes it asks the injected presenter to load the lesson. The presenter hands the result
 * back through setData. setData then sets the toolbar title and either adds a single
 * TestLessonFragment under a fixed tag or passes the new bean to the fragment already added.
 */
package com.cyvozo.children.parents.am.modules.testlesson.history

import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.children.parents.am.di.component.DaggerTestLessonDetailComponent
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.testlesson.content.TestLessonFragment
import com.cyvozo.children.parents.am.widget.CommonToolBar
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity

/**
 * [TestLessonDetailActivity]历史试听课详情
 */
@FragmentScope
class TestLessonDetailActivity : BaseMvpLceActivity<ConstraintLayout, TestLessonBean, TestLessonDetailContract.IView, TestLessonDetailPresenter>(), TestLessonDetailContract.IView {

    var lessonId: Long? = null

    override fun initData() {
        // getLongExtra returns 0L when the extra is missing, so lessonId is never null after this
        // point.
        lessonId = intent.getLongExtra(INTENT_PARAM_LESSON_ID, 0L)

    }

    override fun initViews() {

    }

    override fun initInjector() {
        DaggerTestLessonDetailComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads as a non-refresh load, so the presenter shows its regular loading
        // state rather than a pull-to-refresh one.
        loadData(false)
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.getTestLessonData(lessonId ?: 0L, pullToRefresh)
    }

    override fun setData(data: TestLessonBean?) {
        // A null result is ignored, which leaves the current fragment and title as they are.
        data?.let { updateFragment(data) }
    }


    private fun updateFragment(bean: TestLessonBean) {
        // Data can arrive asynchronously after the activity has started finishing, so no fragment
        // transaction is started then.
        if (isFinishing) {
            return
        }
        updateTitle(bean.name)
        // The tag lookup keeps a single fragment; it must match the tag used in add below.
        var fragment: TestLessonFragment? = this.supportFragmentManager.findFragmentByTag("TestLessonFragment") as TestLessonFragment?
        if (fragment == null) {
            val ts = supportFragmentManager.beginTransaction()
            val fg = TestLessonFragment.newInstance(bean)
            // A refresh requested by the fragment goes back through loadData with pullToRefresh
            // set to true.
            fg.refreshAction = {
                loadData(true)
            }
            ts.add(org.cocos2d.demo.R.id.contentView, fg, "TestLessonFragment")
            ts.show(fg)
            // The result can arrive after the activity's state has been saved, so the commit is
            // allowed to lose state instead of throwing.
            ts.commitAllowingStateLoss()
        } else {
            fragment.updateData(bean)
        }
    }

    private fun updateTitle(name: String?) {
        name?.let { findViewById<CommonToolBar>(R.id.toolbar).setMiddleText(name) }
    }

    override fun attachLayoutRes(): Int = R.layout.activity_testlesson_detail


    companion object {
        const val INTENT_PARAM_LESSON_ID = "INTENT_PARAM_LESSON_ID"
    }
}
