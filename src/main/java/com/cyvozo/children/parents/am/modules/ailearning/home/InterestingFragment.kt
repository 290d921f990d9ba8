/*
 * Shows a learning home tab: presenter-loaded InterestingAi data fills three lists (tab items, my
 * courses, recommended courses), a greeting, a companion animation that can speak, and an optional
 * sprite. onResume and onHiddenChanged(false) start a visit timer and reload. onPause and
 * onHiddenChanged(true) stop companion audio and log how long the page was visible. A tab-item
 * click stores a timestamp, and a later onResume uses it to decide on a reservation dialog. Tab
 * and recommended-course clicks are dispatched through singleCallCheck with a login validator.
 * initListener attaches item listeners only through null-safe calls, so the adapters created in
 * initViews must already exist when it runs.
 */
package com.cyvozo.children.parents.am.modules.ailearning.home

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.jzvd.JZAudioManager
import cn.jzvd.JZDataSource
import cn.jzvd.listener.IAudioPlayListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.opensource.svgaplayer.SVGAImageView
import com.toptechs.libaction.action.Action
import com.toptechs.libaction.action.ActionDispatcher
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.AiMyCourseAdapter
import com.cyvozo.children.parents.am.adapter.AiRecommendAdapter
import com.cyvozo.children.parents.aidl.api.bean.AiMyCourseItem
import com.cyvozo.children.parents.aidl.api.bean.AiRecommendItem
import com.cyvozo.children.parents.aidl.api.bean.InterestingAi
import com.cyvozo.children.parents.aidl.api.bean.PartnerRemindVoice
import com.cyvozo.children.parents.aidl.api.bean.PartnerVOPartnerVO
import com.cyvozo.children.parents.am.di.component.AccompanyAndInterestingComponent
import com.cyvozo.children.parents.am.modules.ailearning.introduce.InterestingTabAdapter
import com.cyvozo.children.parents.am.modules.ailearning.mycourse.AiMyCourseListActivity
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailActivity
import com.cyvozo.children.parents.am.modules.ailearning.recommend.AiRecommendListActivity
import com.cyvozo.children.parents.am.modules.ailearning.recommenddetail.AiRecommendDetailActivity
import com.cyvozo.children.parents.app.modules.game.GameFragment
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction as LoginValid
import com.cyvozo.children.parents.am.util.SvgImageLoader
import com.cyvozo.children.parents.am.constants.AppEventUtils
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.widget.dialog.DialogWithPic
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.DensityUtils

/**
 * 趣味学习Tab页
 */
class InterestingFragment : BaseMvpLceFragment<CommonRefreshLayout, InterestingAi, InterestingContract.IView, InterestingPresenter>(), InterestingContract.IView {

    /**
     * Created in initViews. Each use is null-safe, so listener setup and setData skip this adapter
     * while it is null.
     */
    var interestingTabAdapter: InterestingTabAdapter? = null
    var aiMyCourseAdapter: AiMyCourseAdapter? = null
    var aiRecommendAdapter: AiRecommendAdapter? = null

    /**
     * Last payload passed to setData, null until the first load. The companion click handler and
     * showFreeDialog read it.
     */
    var mData: InterestingAi? = null

    /**
     * Created lazily by singleCallCheck on first use and reused for every later dispatch.
     */
    var loginValid: LoginValid? = null

    /**
     * Timestamp of the last tab-item click. 0 means no check is pending. showFreeDialog reads it
     * on resume and resets it to 0, so each click leads to at most one check.
     */
    var freeTime: Long = 0

    /**
     * Set by updateStudyCompanionState. spriteStateUpdate reads its text to pick the bubble
     * background, so setData must call the former first.
     */
    var partnerRemindVoice: PartnerRemindVoice? = null

    /**
     * Kept so showFreeDialog does not open a second dialog while this one is showing.
     */
    var mDialog: DialogWithPic? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_interesting_content
    }

    /**
     * 初始化监听器
     */
    override fun initListener() {
        // The event name is picked by position modulo the array size. Position 5 maps to index 1,
        // "LearningFun_partner_arena", so positions past 3 wrap around instead of overflowing the
        // array.
        val eventLogs = arrayOf("LearningFun_partner_library", "LearningFun_partner_arena", "LearningFun_partner_pktower", "LearningFun_partner_area")
        interestingTabAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            // 埋点
            freeTime = System.currentTimeMillis()
            AppEventUtils.onEvent("page_home_interesting", eventLogs[position % eventLogs.size])
            // freeTime is recorded before any login check. The game launch itself only runs
            // through singleCallCheck's login validator.
            singleCallCheck(Action {
                // With no adapter or no item at position, startGame receives a null code.
                val tab = interestingTabAdapter?.getItem(position)
                GameFragment.startGame(mActivity, tab?.code)
            })
        }
        aiMyCourseAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            // 我的课程
            AppEventUtils.onEvent("page_home", "LearningFun_my_card")
            // Unlike the tab and recommend handlers, this one is not wrapped in singleCallCheck,
            // so the detail screen opens without the login validator.
            val course = aiMyCourseAdapter?.getItem(position) as AiMyCourseItem
            val mode = NavigationMode.CAN_BACK
            val bundle = Bundle()
            // The recommend handler below passes the same three keys to its own detail screen.
            bundle.putLong("INTENT_PARAM_PLAN_ID", course.planId)
            bundle.putLong("INTENT_PARAM_PRODUCT_ID", course.productId)
            bundle.putString("INTENT_PARAM_SUIT_GRADE", course.suitableGrade)
            go2Next(AiMyCourseDetailActivity::class.java, mode.setBundle(bundle))
        }
        aiRecommendAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            // 推荐课程
            AppEventUtils.onEvent("page_home", "LearningFun_recommend_card")
            singleCallCheck(Action {
                val item = aiRecommendAdapter?.getItem(position) as AiRecommendItem
                val mode = NavigationMode.CAN_BACK
                val bundleInner = Bundle()
                bundleInner.putLong("INTENT_PARAM_PRODUCT_ID", item.productId)
                bundleInner.putLong("INTENT_PARAM_PLAN_ID", item.planId)
                bundleInner.putString("INTENT_PARAM_SUIT_GRADE", item.suitableGrade)
                go2Next(AiRecommendDetailActivity::class.java, mode.setBundle(bundleInner))
            })
        }
        // Both "more" links open their list screens directly, without login gating.
        requireView().findViewById<TextView>(R.id.tv_my_course_more).setOnClickListener { view ->
            //查看更多
            AppEventUtils.onEvent("page_home", "LearningFun_my_more")
            go2Next(AiMyCourseListActivity::class.java)
        }

        requireView().findViewById<TextView>(R.id.tv_recommend_more).setOnClickListener { view ->
            //查看更多
            AppEventUtils.onEvent("page_home", "LearningFun_recommend_more")
            go2Next(AiRecommendListActivity::class.java)
        }

        //伙伴
        requireView().findViewById<SVGAImageView>(R.id.svga_study_companion).setOnClickListener {
            AppEventUtils.onEvent("page_home", "LearningFun_partner")

            // Does nothing before the first setData or when the payload has no partner; only the
            // event above is logged.
            val m = mData ?: return@setOnClickListener
            val voiceVO = m.partner ?: return@setOnClickListener
            // hasPartner must be exactly true to pick goParkVoice; null or false picks
            // getPartnerVoice. If the chosen voice is null, nothing plays.
            val voice = if (voiceVO.hasPartner == true) voiceVO.goParkVoice else voiceVO.getPartnerVoice
            if (voice != null) {
                val svga = requireView().findViewById<SVGAImageView>(R.id.svga_study_companion)
                // The simple image is the resting animation and say is the talking one; playVoice
                // loads say once playback is prepared.
                playVoice(voice.voice, svga, m.partner?.partnerImage?.simple, m.partner?.partnerImage?.say)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 退出页面时停止
        JZAudioManager.instance().release()
        saveLogTime()
        // Reloads the resting animation so the companion is not left on the talking one when
        // playback is cut off.
        mData?.partner?.partnerImage?.let {
            SvgImageLoader.loadSvgFromUrl(mActivity, requireView().findViewById<SVGAImageView>(R.id.svga_study_companion), it.simple)
        }

    }

    /**
     * Start of the current visible period, set by recordCurrTime and read by saveLogTime.
     */
    var currTime: Long = 0L
    override fun onResume() {
        super.onResume()
        // A fragment resumed while hidden starts no timer and loads nothing;
        // onHiddenChanged(false) starts them when it is shown.
        if (!isHidden) {
            recordCurrTime()
            // Runs before loadData, so the paid and appointed checks use mData from the previous
            // load.
            showFreeDialog()
            loadData(false)
        }
    }

    private fun recordCurrTime() {
        currTime = System.currentTimeMillis()
    }

    private fun saveLogTime() {
        // Example: currTime at 10:00:00.000 and leaving at 10:02:30.000 gives 150000, sent as
        // "hold_time" in milliseconds.
        val duriation = System.currentTimeMillis() - currTime
        val eventValue = HashMap<String, String>()
        eventValue["hold_time"] = duriation.toString()
        AppEventUtils.onEvent("page_home", "enter_LearningFun_time", eventValue)
    }

    /**
     * Mirrors onResume and onPause for show/hide switching. showFreeDialog is only reached from
     * onResume, not from here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            recordCurrTime()
            loadData(false)
        } else {
            // 退出页面时停止
            JZAudioManager.instance().release()
            saveLogTime()
        }
    }


    /**
     * A null videoUrl does nothing, not even an animation change. Otherwise it sets the source,
     * calls prepare, and shows actionUrl right away. onStart, onPause, onError and onComplete all
     * load defImgUrl back onto the same view.
     */
    private fun playVoice(videoUrl: String?, svgaImageView: SVGAImageView, defImgUrl: String?, actionUrl: String?) {
        if (videoUrl != null) {
            // When JZAudioManager.isPlaying() is true the call returns before changing the animation or registering a
            // listener.
            if (JZAudioManager.isPlaying()) {
                return
            }
            val url = videoUrl
            // The data source is set before prepare. The listener is registered only after prepare
            // has been called.
            JZAudioManager.setDataSource(JZDataSource(url))
            JZAudioManager.instance().prepare()
            if (!TextUtils.isEmpty(actionUrl)) {
                SvgImageLoader.loadSvgFromUrl(mActivity, svgaImageView, actionUrl)
            }
            // The anonymous listener captures this call's view and URLs, so its callbacks update
            // the view passed to this call.
            JZAudioManager.instance().setAudioPlayListener(object : IAudioPlayListener() {
                override fun onStart() {
                    if (!TextUtils.isEmpty(defImgUrl)) {
                        SvgImageLoader.loadSvgFromUrl(mActivity, svgaImageView, defImgUrl)
                    }
                }

                override fun onStop() {

                }

                override fun onPause() {
                    if (!TextUtils.isEmpty(defImgUrl)) {
                        SvgImageLoader.loadSvgFromUrl(mActivity, svgaImageView, defImgUrl)
                    }
                }

                override fun onError(what: Int, extra: Int) {
                    if (!TextUtils.isEmpty(defImgUrl)) {
                        SvgImageLoader.loadSvgFromUrl(mActivity, svgaImageView, defImgUrl)
                    }
                }

                override fun onComplete() {
                    // Frees the player as soon as the clip ends, before the resting animation is
                    // restored.
                    JZAudioManager.instance().release()
                    if (!TextUtils.isEmpty(defImgUrl)) {
                        SvgImageLoader.loadSvgFromUrl(mActivity, svgaImageView, defImgUrl)
                    }
                }
            })
        }
    }

    /**
     * Pull-to-refresh and load-more start disabled. Pull refresh is enabled only in setData or
     * showError, so it cannot be used before the first result. The refresh listener asks the
     * presenter to reload with pullToRefresh true.
     */
    fun initRefresh() {
        contentView.run {
            this.setEnableRefresh(false)
            this.setEnableLoadMore(false)
            this.setEnableOverScrollBounce(false)
            this.setEnableOverScrollDrag(false)
            this.setOnRefreshListener { presenter.loadData(true) }
        }
    }

    override fun initData() {

    }

    /**
     * onResume and onHiddenChanged call this with false. Only the refresh listener passes true,
     * and it calls the presenter directly.
     */
    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(pullToRefresh)
    }

    /**
     * Builds the component on top of the application-wide component and injects into this
     * fragment.
     */
    override fun initInjector() {
        AccompanyAndInterestingComponent
                .newBuilder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build().inject(this)
    }

    override fun initViews() {
        // 进入学习
        AppEventUtils.onEvent("page_home", "enter_LearningFun")
        // 初始化刷新
        this.initRefresh()
        // 初始化tag
        interestingTabAdapter = InterestingTabAdapter()
        //我的课程
        aiMyCourseAdapter = AiMyCourseAdapter(mActivity)
        //推荐课程
        aiRecommendAdapter = AiRecommendAdapter(mActivity)
        //tag
        requireView().findViewById<AppVRecyclerView>(R.id.recycler_view_tab).adapter = interestingTabAdapter
        //课程
        requireView().findViewById<AppVRecyclerView>(R.id.recycler_view_my_course).adapter = aiMyCourseAdapter
        //推荐
        requireView().findViewById<AppVRecyclerView>(R.id.recycler_view_recommend).adapter = aiRecommendAdapter

        // 12dp converted to device pixels as spacing for the recommend list's decoration. It is
        // added only here, so repeated loads do not stack decorations.
        val space = DensityUtils.dpToPx(12f)
        requireView().findViewById<AppVRecyclerView>(R.id.recycler_view_recommend).addItemDecoration(GridSpacingItemDecoration(2, space, false))

    }

    /**
     * Stores the payload, stops the refresh spinner and enables pull refresh, then fills each
     * section. With null data only the first two steps happen.
     */
    override fun setData(data: InterestingAi?) {
        this.mData = data

        if (contentView != null) {
            contentView?.finishRefresh()
            contentView?.setEnableRefresh(true)
        }
        data?.let {
            // The tab list is only switched to VISIBLE here, never back. setNewData still receives
            // a null or empty list.
            if (!it.kings.isNullOrEmpty()) {
                requireView().findViewById<AppVRecyclerView>(R.id.recycler_view_tab).visibility = View.VISIBLE
            }
            interestingTabAdapter?.setNewData(it.kings)


            // A null or empty stuName falls back to the generic greeting.
            requireView().findViewById<TextView>(R.id.tv_name).text = if (TextUtils.isEmpty(it.stuName)) {
                "Hi，小朋友"
            } else {
                "Hi，${it.stuName}"
            }

            // Order matters: this call sets partnerRemindVoice, which spriteStateUpdate reads just
            // after.
            updateStudyCompanionState(it.partner)

            spriteStateUpdate(it.partner)

            //我的课程
            if (it.myLessonModule?.myLessons != null) {
                if (it.myLessonModule?.myLessons?.isNotEmpty() == true) {
                    requireView().findViewById<AppVRecyclerView>(R.id.recycler_view_my_course).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_my_course).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_my_course_more).visibility = if (it.myLessonModule?.more == true) View.VISIBLE else View.GONE
                    aiMyCourseAdapter?.setNewData(it.myLessonModule?.myLessons)
                } else {
                    requireView().findViewById<AppVRecyclerView>(R.id.recycler_view_my_course).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_my_course).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_my_course_more).visibility = View.GONE
                }
            } else {
                requireView().findViewById<AppVRecyclerView>(R.id.recycler_view_my_course).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_my_course).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_my_course_more).visibility = View.GONE
            }
            //推荐课程
            it.recommendLessonModule?.run {
                it.recommendLessonModule?.recommendLessons?.run aa@{
                    requireView().findViewById<TextView>(R.id.tv_recommend_more).visibility = if (this@run.more == true) View.VISIBLE else View.GONE
                    aiRecommendAdapter?.setNewData(this@aa)
                }
            }
        }
    }

    /**
     * Re-enables pull refresh and stops the spinner before the base error handling, so the user
     * can retry by pulling.
     */
    override fun showError(e: Throwable, pullToRefresh: Boolean) {
        contentView.setEnableRefresh(true)
        contentView.finishRefresh()
        super.showError(e, pullToRefresh)
    }

    /**
     * Null vo returns early and leaves the earlier text, image and partnerRemindVoice in place.
     * The reminder voice falls back to the simple voice. An SVGA path goes through playVoice, any
     * other URL is loaded as a plain image, and a missing image uses the bundled asset.
     */
    private fun updateStudyCompanionState(vo: PartnerVOPartnerVO?) {
        if (vo == null) {
            return
        }
        partnerRemindVoice = vo.partnerRemindVoice ?: vo.partnerSimpleVoice
        requireView().findViewById<TextView>(R.id.tv_des).text = partnerRemindVoice?.text
        val image = vo.partnerImage
        if (image != null && !TextUtils.isEmpty(image.simple)) {
            if (SvgImageLoader.isSvgPath(image.simple)) {
                // 加载动画
                val url = partnerRemindVoice?.voice
                playVoice(url, requireView().findViewById<SVGAImageView>(R.id.svga_study_companion), image.simple, image.say)
            } else {
                val imageUrl = image.simple
                ImageLoader2.loadWithDefaultPlaceholder(mActivity, imageUrl, requireView().findViewById<SVGAImageView>(R.id.svga_study_companion))
            }
        } else {
            // 显示默认动画
            SvgImageLoader.loadSvgAsset(requireView().findViewById<SVGAImageView>(R.id.svga_study_companion), "interesting_zxm_study.svga")
        }
    }

    /**
     * The bubble background depends on text length, with a different threshold per branch. A
     * 20-character text gives png_dialogbox_gsmh_2_2 with a sprite, since 20 > 15, and
     * png_dialogbox_gsmh_1_1 without one, since 20 <= 28.
     */
    private fun spriteStateUpdate(vo: PartnerVOPartnerVO?) {
        if (vo != null && vo.hasDemon == true && !TextUtils.isEmpty(vo.demonImageUrl)) {
            // 有精灵图时显示精灵
            val text = partnerRemindVoice?.text
            // isEmpty being false means text is non-null here, so the !! cannot throw.
            val largeBG = !TextUtils.isEmpty(text) && text!!.length > 15
            requireView().findViewById<ConstraintLayout>(R.id.cl_name_layout).setBackgroundResource(if (largeBG) R.drawable.png_dialogbox_gsmh_2_2 else R.drawable.png_dialogbox_gsmh_2_1)
            ImageLoader2.loadWithDefaultPlaceholder(mActivity, vo.demonImageUrl,
                    requireView().findViewById<ImageView>(R.id.iv_spirit))
            (requireView().findViewById<ImageView>(R.id.iv_spirit)).visibility = View.VISIBLE
        } else {
            val text = partnerRemindVoice?.text
            val largeBG = !TextUtils.isEmpty(text) && text!!.length > 28
            requireView().findViewById<ConstraintLayout>(R.id.cl_name_layout).setBackgroundResource(if (largeBG) R.drawable.png_dialogbox_gsmh_1_2 else R.drawable.png_dialogbox_gsmh_1_1)
            (requireView().findViewById<ImageView>(R.id.iv_spirit)).visibility = View.GONE
        }
    }

    /**
     * 学习时长超过20分钟
     */
    private fun showFreeDialog() {
        // 0 means no tab item has been clicked since the last check.
        if (freeTime == 0L) {
            return
        }

        val duriation = System.currentTimeMillis() - freeTime
        // Reset before the threshold tests, so a click is checked only once whatever the outcome.
        freeTime = 0
        //获取分钟
        val minuteTime = duriation / 1000 / 60
        //是否超过20分钟
        if (minuteTime < 20) {
            return
        }
        val appointSource: String = mData?.appointCode ?: ""
        // 仅未付费且未预约时提示
        if (mData?.paid != false || mData?.appointed != false) {
            return
        }

        mDialog?.run {
            if (this.isShowing) {
                return
            }
        }
        //弹窗提示
        val pinfoDialog = DialogWithPic(mActivity)
        pinfoDialog.setDialogImg(R.drawable.icon_dialog_reserve_free, 230, 155)
        pinfoDialog.setDialogTitleWithMargin(R.string.dialog_learning_for_more_than_20_minutes_today_great, 107)
        pinfoDialog.setDialogContent(R.string.dialog_complete_content)
        pinfoDialog.setDialogConfirmText(R.string.reserve_free)
        pinfoDialog.setOutSideCancelable(false)
        pinfoDialog.setDialogListener(object : DialogWithPic.DialogListener {
            override fun onConfirmClicked() {
                // 去预约试听
                FreeCourseActivity.routingToActivity(activity, appointSource)
            }

            override fun onDismissClicked() {}
        })

        pinfoDialog.show()
        mDialog = pinfoDialog
    }

    /**
     * The validator is created once with an empty bundle and reused. Each call adds the action and
     * the validator to the shared dispatcher, then doCall.
     */
    private fun singleCallCheck(action: Action) {
        if (loginValid == null) {
            val bundle = Bundle()
            loginValid = LoginValid(activity, bundle)
        }
        ActionDispatcher.getInstance()
                .addAction(action)
                .addValid(loginValid)
                .doCall()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases companion audio again when the fragment is destroyed, covering playback still
        // held at that point.
        JZAudioManager.instance().release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
