package com.cyvozo.children.parents.am.modules.videosquare.listplayer.router

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.am.api.body.VideoDetailListBody
import com.cyvozo.children.parents.am.di.component.InjectorComponent
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.ShortVideoListPlayActivity
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.google.gson.Gson

/**
 * Headless fragment with an empty layout. It asks for the danmaku gray switch and the first page of the video
 * list, then opens ShortVideoListPlayActivity at the chosen video with that page, so the list player starts
 * without a request of its own.
 */
class ShortVideoRouterFragment : BaseMvpFragment<ShortVideoRouterContract.IView, ShortVideoRouterPresenter>(),
    ShortVideoRouterContract.IView {

    private var params: Bundle = Bundle()
    private var danmakuGray: Boolean? = null
    private var firstPage: List<VideoInfo>? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_empty

    override fun initInjector() {
        InjectorComponent.builder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    override fun initData() {
        arguments?.let { route(it) }
    }

    /**
     * Both answers are awaited; they may come in either order. A new route clears the earlier ones.
     */
    fun route(args: Bundle) {
        params = args
        danmakuGray = null
        firstPage = null
        val body = VideoDetailListBody().apply {
            source = args.getInt(ShortVideoListPlayActivity.INTENT_PARAM_SOURCE)
            grade = args.getString(ShortVideoListPlayActivity.INTENT_PARAM_GRADE)
            subject = args.getString(ShortVideoListPlayActivity.INTENT_PARAM_SUBJECT)
            contentId = args.getLong(ShortVideoListPlayActivity.INTENT_PARAM_CONTENT_ID, -1).takeIf { it != -1L }
            currentId = args.getLong(ShortVideoListPlayActivity.INTENT_PARAM_CURRENT_ID, -1).takeIf { it != -1L }
            tag = args.getInt(ShortVideoListPlayActivity.INTENT_PARAM_TAG, -1).takeIf { it != -1 }
            type = args.getInt(ShortVideoListPlayActivity.INTENT_PARAM_TYPE, -1).takeIf { it != -1 }
            activityId = args.getLong(ShortVideoListPlayActivity.INTENT_EXTRA_ACTIVITY_ID, 0).takeIf { it != 0L }
        }
        mPresenter.getDanmakuGraySwitch()
        mPresenter.fetchVideoListPlayData(body)
    }

    override fun setDanmakuSwitch(on: Boolean) {
        danmakuGray = on
        routingPlayer()
    }

    override fun showVideoListPlayData(list: List<VideoInfo>, body: VideoDetailListBody) {
        firstPage = list
        routingPlayer()
    }

    private fun routingPlayer() {
        val gray = danmakuGray ?: return
        val page = firstPage ?: return
        danmakuGray = null
        firstPage = null
        val bundle = Bundle(params)
        bundle.putBoolean(ShortVideoListPlayActivity.INTENT_EXTRA_DANMAKU_GRAY, gray)
        bundle.putString(ShortVideoListPlayActivity.INTENT_EXTRA_FIRST_PAGE_LIST, Gson().toJson(page))
        go2Next(ShortVideoListPlayActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }

    companion object {
        const val TAG = "ShortVideoRouterFragment"

        private fun arguments(
            source: Int, contentId: Long?, topicId: Long?, grade: String?, subject: String?, tag: Int?, type: Int?,
            canDelete: Boolean, showCamera: Boolean, showGreatVideo: Boolean, bizId: Long, activityId: Long
        ) = Bundle().apply {
            putInt(ShortVideoListPlayActivity.INTENT_PARAM_SOURCE, source)
            contentId?.let { putLong(ShortVideoListPlayActivity.INTENT_PARAM_CONTENT_ID, it) }
            topicId?.let { putLong(ShortVideoListPlayActivity.INTENT_PARAM_CURRENT_ID, it) }
            putString(ShortVideoListPlayActivity.INTENT_PARAM_GRADE, grade)
            putString(ShortVideoListPlayActivity.INTENT_PARAM_SUBJECT, subject)
            tag?.let { putInt(ShortVideoListPlayActivity.INTENT_PARAM_TAG, it) }
            type?.let { putInt(ShortVideoListPlayActivity.INTENT_PARAM_TYPE, it) }
            putBoolean(ShortVideoListPlayActivity.INTENT_EXTRA_DELETE, canDelete)
            putBoolean(ShortVideoListPlayActivity.INTENT_EXTRA_SHOW_CAMERA, showCamera)
            putBoolean(ShortVideoListPlayActivity.INTENT_EXTRA_SHOW_GREAT_VIDEO, showGreatVideo)
            putLong(ShortVideoListPlayActivity.INTENT_PARAM_BIZ_ID, bizId)
            putLong(ShortVideoListPlayActivity.INTENT_EXTRA_ACTIVITY_ID, activityId)
            if (activityId != 0L) putInt(ShortVideoListPlayActivity.INTENT_EXTRA_PLAYER_TYPE, ShortVideoListPlayActivity.TYPE_ACTIVITY)
        }

        /**
         * A fragment already added under TAG is reused with the new arguments instead of adding a second one.
         */
        private fun start(fm: FragmentManager, args: Bundle) {
            val exist = fm.findFragmentByTag(TAG) as? ShortVideoRouterFragment
            if (exist == null) {
                fm.beginTransaction().add(ShortVideoRouterFragment().apply { arguments = args }, TAG)
                    .commitNowAllowingStateLoss()
            } else {
                exist.route(args)
            }
        }

        /**
         * isParents marks a parent who has not joined the activity: the camera leads to its shooting; isFromHome
         * keeps the great-video entry.
         */
        fun show(
            fm: FragmentManager, source: Int, contentId: Long? = null, topicId: Long? = null, grade: String? = null,
            subject: String? = null, tag: Int? = null, type: Int? = null, showCamera: Boolean = false,
            bizId: Long = 0L, isParents: Boolean = false, isFromHome: Boolean = true, mActivityId: Long = 0L,
            pageNum: Int = 1
        ) {
            start(fm, arguments(source, contentId, topicId, grade, subject, tag, type, false, showCamera || isParents,
                isFromHome, bizId, mActivityId))
        }

        fun navigateToPlayer(
            fm: FragmentManager, source: Int, contentId: Long?, topicId: Long?, grade: String?, subject: String?,
            tag: Int?, type: Int?, canDelete: Boolean, showCamera: Boolean, showGreatVideo: Boolean, bizId: Long,
            activityId: Long, pageNum: Int
        ) {
            start(fm, arguments(source, contentId, topicId, grade, subject, tag, type, canDelete, showCamera,
                showGreatVideo, bizId, activityId))
        }

        fun route(fm: FragmentManager, source: Int, contentId: Long?, topicId: Long) {
            show(fm, source, contentId, topicId)
        }
    }
}
