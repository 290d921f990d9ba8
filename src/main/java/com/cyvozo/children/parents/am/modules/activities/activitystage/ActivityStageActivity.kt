package com.cyvozo.children.parents.am.modules.activities.activitystage

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.ActivityBean
import com.cyvozo.children.parents.am.di.component.ActivityStageComponentImpl
import com.cyvozo.children.parents.am.modules.activities.activtyvideo.ActivityVideoActivity
import com.cyvozo.children.parents.am.modules.videosquare.list.PosterShareFragment
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ActivityShootFragment
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.base.ui.NavigationMode

/**
 * The stages of a video activity, one card each: its dates, who is interested, its videos, and the action of the
 * stage (join it by shooting a video, or share the video already sent). "More videos" opens the activity's videos.
 */
class ActivityStageActivity : BaseMvpLceActivity<RecyclerView, List<ActivityBean>, ActivityStageContract.IView, ActivityStagePresenter>(),
    ActivityStageContract.IView {

    private var activityId = 0L
    private var adapter: ActivityStageAdapter? = null
    private var posterShareFragment: PosterShareFragment? = null

    override fun attachLayoutRes(): Int = R.layout.activity_activity_stage

    override fun initInjector() {
        ActivityStageComponentImpl.builder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    override fun initData() {
        activityId = intent.getLongExtra(INTENT_EXTRA_ACTIVITY_ID, 0L)
        loadData(false)
    }

    /** Back from shooting or sharing: the stages as the server now has them (joined, its video). */
    override fun onRestart() {
        super.onRestart()
        loadData(true)
    }

    override fun initViews() {
        adapter = ActivityStageAdapter(this)
        contentView.layoutManager = LinearLayoutManager(this)
        contentView.adapter = adapter
    }

    override fun initListener() {
        adapter?.setOnItemChildClickListener { _, view, position ->
            val bean = adapter?.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.tv_more_video -> go2Next(ActivityVideoActivity::class.java,
                    NavigationMode.CAN_BACK.setBundle(bundleOf(INTENT_EXTRA_ACTIVITY_ID to bean.activityId)))
                R.id.iv_action -> onAction(bean)
            }
        }
    }

    /**
     * A stage already joined shares the video sent to it; one still open is joined by shooting a video (bizType 2, an
     * activity's video, as the activity pages send it).
     */
    private fun onAction(bean: ActivityBean) {
        if (bean.join) {
            posterShareFragment = PosterShareFragment.getInstance(bean.myVideoId ?: 0, true,
                PosterShareFragment.ENTRANCE_ACTIVITY_STAGE).also { it.add(supportFragmentManager) }
        } else if (bean.canJoin) {
            ActivityShootFragment.showTakeVideoDialog(supportFragmentManager, bean.activityId, 2)
        }
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.getVideoActivityDetailList(activityId)
    }

    override fun setData(data: List<ActivityBean>?) {
        adapter?.setNewData(data)
    }

    companion object {
        const val INTENT_EXTRA_ACTIVITY_ID = "INTENT_EXTRA_ACTIVITY_ID"
        const val INTENT_EXTRA_FROM = "INTENT_EXTRA_FROM"
    }
}
