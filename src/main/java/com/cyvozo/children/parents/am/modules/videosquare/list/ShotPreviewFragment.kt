package com.cyvozo.children.parents.am.modules.videosquare.list

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShotPreviewBean
import com.cyvozo.children.parents.am.adapter.VideoSquareShotPreviewAdapter
import com.cyvozo.children.parents.am.di.component.ShotPreviewComponent
import com.cyvozo.children.parents.am.modules.videosquare.greatvideo.GreatVideoActivity
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import com.cyvozo.lib_common.base.ui.NavigationMode

/**
 * The lessons the student still has to shoot a video for (the shot preview); "great videos" of a
 * lesson open its GreatVideoActivity, "去拍摄" starts shooting for the lesson (its guide, ShootRouterFragment).
 */
class ShotPreviewFragment :
    BaseMvpLceFragment<RecyclerView, VideoSquareShotPreviewBean, ShotPreviewContract.IView, ShotPreviewPresenter>(),
    ShotPreviewContract.IView {

    private val adapter = VideoSquareShotPreviewAdapter()

    override fun attachLayoutRes(): Int = R.layout.fragment_shot_preview

    override fun initInjector() {
        ShotPreviewComponent.builder()
            .setAppComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    override fun initViews() {
        contentView.layoutManager = LinearLayoutManager(context)
        contentView.adapter = adapter
    }

    override fun initListener() {
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            if (item != null && view.id == R.id.btn_shot_video) {
                ShootRouterFragment.show(childFragmentManager, item.lessonId)
            } else if (item != null && view.id == R.id.tv_great_video) {
                go2Next(GreatVideoActivity::class.java, NavigationMode.CAN_BACK.setBundle(Bundle().apply {
                    putLong(GreatVideoActivity.INTENT_PARAM_LESSON_ID, item.lessonId)
                    putLong(GreatVideoActivity.INTENT_PARAM_CONTENT_ID, item.contentId)
                }))
            }
        }
    }

    override fun initData() {
        loadData(false)
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.getPreviewData(HashMap(), pullToRefresh)
    }

    override fun setData(data: VideoSquareShotPreviewBean?) {
        adapter.setNewData(data?.list)
    }

    override fun showPreviewData(data: VideoSquareShotPreviewBean) {
        setData(data)
        showContent()
    }

    override fun hideLoading() {
        hideActionLoading()
    }
}
