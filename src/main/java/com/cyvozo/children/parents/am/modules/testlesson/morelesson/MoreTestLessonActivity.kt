/*
 * Shows a pull-to-refresh list of test lesson records and opens a record's detail screen on tap.
 * Loading goes to the presenter through loadData, and results come back through setData and
 * finishRefresh. setData keeps the list in mData and gives the adapter its own copy, so a click
 * reads the record from mData by adapter position.
 */
package com.cyvozo.children.parents.am.modules.testlesson.morelesson

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.airclass.children.parents.am.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.TestLessonRecord
import com.cyvozo.children.parents.am.di.component.MoreTestLessonComponentImpl
import com.cyvozo.children.parents.am.di.module.MoreTestLessonModule
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.testlesson.history.TestLessonDetailActivity
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import javax.inject.Inject

@FragmentScope
class MoreTestLessonActivity : BaseMvpLceActivity<ConstraintLayout, List<TestLessonRecord>, MoreTestLessonContract.IView, MoreTestLessonPresenter>(), MoreTestLessonContract.IView {

    @BindView(R.id.refreshLayout)
    lateinit var mRefreshLayout: CommonRefreshLayout

    @Inject
    lateinit var mAdapterMoreTestClassAdapter: MoreTestLessonAdapter

    var mData: List<TestLessonRecord>? = null

    override fun attachLayoutRes(): Int = com.cyvozo.children.parents.aidl.R.layout.activity_testlesson_morelesson

    /**
     * mData is null until setData runs, so in that case the module receives null.
     */
    override fun initInjector() {
        MoreTestLessonComponentImpl
                .builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .moreTestLessonModule(MoreTestLessonModule(this, mData?.toMutableList()))
                .build()
                .inject(this)
    }

    override fun initData() {
        // The first load is not a pull-to-refresh; the refresh listener below passes true instead.
        loadData(false)
    }


    override fun loadData(pullToRefresh: Boolean) {
        presenter.fetchMoreTestLesson(pullToRefresh)
    }

    override fun initViews() {

        RecyclerViewHelper.setupRecyclerView(this, findViewById<RecyclerView>(com.cyvozo.children.parents.aidl.R.id.recycler_more_test_lesson), true, mAdapterMoreTestClassAdapter)

        // Assumes mData holds the same list the adapter shows, so position indexes it; a null
        // mData or a null lessonId throws here.
        mAdapterMoreTestClassAdapter.setOnItemClickListener { adapter, _, position ->
            val navigationMode = NavigationMode.CAN_BACK

            val bundle = Bundle()
            val indexData = mData!!.get(position).lessonId

            // lessonId is unwrapped with !! because putLong needs a non-null Long.
            bundle.putLong("INTENT_PARAM_LESSON_ID", indexData!!)

            go2Next(TestLessonDetailActivity::class.java, navigationMode.setBundle(bundle))

        }
        mRefreshLayout.setOnRefreshListener { loadData(true) }
    }

    override fun finishRefresh() {
        mRefreshLayout.finishRefresh()
    }

    override fun setData(data: List<TestLessonRecord>?) {
        mData = data

        // toMutableList copies the list, so later changes to the adapter's data leave mData
        // untouched; a null data passes null to setNewData.
        mAdapterMoreTestClassAdapter.setNewData(mData?.toMutableList())

    }
}
