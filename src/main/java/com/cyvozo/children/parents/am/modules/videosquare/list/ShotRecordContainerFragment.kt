package com.cyvozo.children.parents.am.modules.videosquare.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean
import com.cyvozo.children.parents.am.adapter.VideoSquareListAdapter
import com.cyvozo.children.parents.am.di.component.ShotRecordContainerComponent
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidFragment
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment

/**
 * The videos the student has recorded, two to a row; a tap plays the video, which its owner may
 * delete.
 */
class ShotRecordContainerFragment :
    BaseMvpLceFragment<RecyclerView, List<HomeDetailBean.VideoSquareTopics>, ShotRecordContract.IView, ShotRecordPresenter>(),
    ShotRecordContract.IView {

    private val adapter = VideoSquareListAdapter()

    override fun attachLayoutRes(): Int = R.layout.fragment_shot_record_container

    override fun initInjector() {
        ShotRecordContainerComponent.builder()
            .setAppComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    override fun initViews() {
        contentView.layoutManager = GridLayoutManager(context, 2)
        contentView.adapter = adapter
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let {
                ShortVideoValidFragment.routeToPlayer(childFragmentManager, it.id, true)
            }
        }
    }

    override fun initData() {
        loadData(false)
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.getRecordVideoData(HashMap(), pullToRefresh)
    }

    override fun setData(data: List<HomeDetailBean.VideoSquareTopics>?) {
        adapter.setNewData(data)
    }
}
