/*
 * Gathers what the short video player needs and then opens ShortVideoPlayerActivity, with no
 * layout of its own. routeToPlayer either adds a new instance under TAG or reuses the one already
 * attached, and both paths reach fetchVideoInfo. fetchVideoInfo asks the presenter for the video
 * info and for the danmaku gray switch at the same time. The video info reply leads to a play auth
 * request for its content. The play auth reply and the switch reply each set a flag and call
 * routingPlayer, and those two flags decide when everything has arrived.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.aidl.api.bean.VideoPlayAuth
import com.cyvozo.children.parents.am.di.component.InjectorComponent
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.base.ui.NavigationMode

class ShortVideoValidFragment : BaseMvpFragment<ShortVideoValidContract.IView, ShortVideoValidPresenter>(), ShortVideoValidContract.IView {
    private var videoInfo: VideoInfo? = null
    private var canDelete: Boolean = false
    private var bizId: Long = 0L

    private var topicId: Long = 0L

    private var source: Int = 0

    private var danmakuGray: Boolean = false

    private var playAuth: VideoPlayAuth? = null

    /**
     * Set by onDanmakGraySwitch. Together with isPlayAuthSet it gates routingPlayer, whichever of
     * the two replies arrives first.
     */
    private var isSwitchSet: Boolean = false
    private var isPlayAuthSet: Boolean = false

    override fun attachLayoutRes(): Int = R.layout.fragment_empty
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initInjector() {
        InjectorComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    /**
     * Reads the keys written by newInstance, where "topicId" is the same string as EXTRA_TOPIC_ID.
     * If "source" is missing, the field keeps its current value, which is 0 on a fresh fragment.
     */
    override fun initData() {
        arguments?.let {
            canDelete = it.getBoolean("delete", false)
            topicId = it.getLong("topicId")
            bizId = it.getLong("bizId", 0L)
            source = it.getInt("source", source)
            fetchVideoInfo(topicId, canDelete, bizId, source)
        }
    }

    // Opens the player only once both the play auth and the danmaku switch have arrived
    private fun routingPlayer() {
        if (isPlayAuthSet && isSwitchSet) {
            // Both flags are cleared before navigating. A later fetchVideoInfo on this reused
            // fragment therefore opens the player only after its own two new replies.
            isPlayAuthSet = false
            isSwitchSet = false

            val bundle = Bundle()
            bundle.putSerializable("videoInfo", videoInfo)
            bundle.putString("playAuth", playAuth?.playAuth)
            bundle.putInt("source", source)
            bundle.putBoolean("delete", canDelete)
            bundle.putLong("topicId", topicId)
            bundle.putLong("bizId", bizId)
            bundle.putBoolean("danmaku_gray", danmakuGray)
            go2Next(ShortVideoPlayerActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
        }
    }

    override fun onGetVideoPlayAuth(playAuth: VideoPlayAuth) {
        this.playAuth = playAuth
        isPlayAuthSet = true
        routingPlayer()
    }

    override fun onGetVideoInfo(videoInfo: VideoInfo) {
        this.videoInfo = videoInfo
        // When videoContent is null, no play auth is requested, so isPlayAuthSet stays false and
        // the player is not opened.
        videoInfo.videoContent?.let {
            mPresenter.getVideoPlayAuth(it)
        }
    }

    override fun onDanmakGraySwitch(on: Boolean) {
        danmakuGray = on
        isSwitchSet = true
        routingPlayer()
    }


    /**
     * Keeps the parameters in fields because routingPlayer copies them into the player's bundle
     * once the replies arrive.
     */
    fun fetchVideoInfo(topicId: Long, canDelete: Boolean, bizId: Long = 0L, source: Int) {
        this.canDelete = canDelete
        this.bizId = bizId
        this.topicId = topicId
        this.source = source
        mPresenter.fetchVideoInfo(topicId)
        //访问灰度开关
        mPresenter.getDanmakuGraySwitch()
    }

    companion object {
        const val EXTRA_TOPIC_ID = "topicId"

        const val TAG = "ShortVideoValidFragment"
        private fun newInstance(
                topicId: Long,
                canDelete: Boolean = false,
                bizId: Long = 0L,
                source: Int): ShortVideoValidFragment {
            val fragment = ShortVideoValidFragment()

            val bundle = Bundle()
            bundle.putLong(EXTRA_TOPIC_ID, topicId)
            bundle.putBoolean("delete", canDelete)
            bundle.putLong("bizId", bizId)
            bundle.putInt("source", source)
            fragment.arguments = bundle

            return fragment
        }

        @JvmOverloads
        fun routeToPlayer(fm: FragmentManager, topicId: Long, canDelete: Boolean = false, bizId: Long = 0L, source: Int = 0) {
            // Looks the fragment up by TAG, so repeated calls reuse one attached instance instead
            // of adding another.
            val existFragment = fm.findFragmentByTag(TAG) as? ShortVideoValidFragment
            if (existFragment == null) {
                // commitNowAllowingStateLoss adds the fragment synchronously and does not fail if
                // the state has already been saved.
                fm.beginTransaction().add(newInstance(topicId, canDelete, bizId, source), TAG).commitNowAllowingStateLoss()
            } else {
                existFragment.fetchVideoInfo(topicId, canDelete, bizId, source)
            }
        }
    }
}
