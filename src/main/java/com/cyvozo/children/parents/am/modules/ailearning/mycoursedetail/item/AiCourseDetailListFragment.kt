package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.AiCourseDetailListAdapter
import com.cyvozo.children.parents.aidl.api.bean.AiBtnStatus
import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailBean
import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailItem
import com.cyvozo.children.parents.aidl.api.bean.CourseStepBody
import com.cyvozo.children.parents.aidl.api.bean.LessonBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewJoinBody
import com.cyvozo.children.parents.am.di.component.DaggerAiCourseDetailComponent
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction
import com.cyvozo.children.parents.am.modules.accompany.preview.join.PreviewJoinFragment
import com.cyvozo.children.parents.am.modules.aiclass.ui.BaseJoinFragment
import com.cyvozo.children.parents.am.modules.ailearning.coursestep.CourseStepActivity
import com.cyvozo.children.parents.am.modules.ailearning.videolesson.VideoLessonEnterFragment
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.util.DeepLinkRouter
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.util.toJson
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.widgt.roundview.RoundTextView
import com.toptechs.libaction.action.ActionDispatcher

class AiCourseDetailListFragment : BaseMvpFragment<AiCourseDetailListContract.IView, AiCourseDetailListPresenter>(), AiCourseDetailListContract.IView {

    private var mPageType: String? = null
    private var mData: AiCourseDetailBean? = null
    private var mAdapter: AiCourseDetailListAdapter? = null
    /**
     * This receives the item's free flag. If it is never set, an ORDER click does nothing after
     * login.
     */
    var appointCourseAction: ((isFree: Boolean) -> Unit)? = null

    /**
     * 当前展示的数据列表
     */
    private var mListData = arrayListOf<AiCourseDetailItem>()

    companion object {
        /**
         * 页面类型
         */
        private const val INTENT_PARAM_PAGE_TYPE = "INTENT_PARAM_PAGE_TYPE"

        /**
         * 初始化
         */
        fun newInstance(pageType: String): AiCourseDetailListFragment {
            // The page type goes into the arguments so it survives fragment recreation.
            val args = Bundle()
            args.putString(INTENT_PARAM_PAGE_TYPE, pageType)
            val fragment = AiCourseDetailListFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * 保存recycleView的数据
         */
        const val SAVE_INSTANCE_AI_COURSE_DETAIL_LIST = "SAVE_INSTANCE_AI_COURSE_DETAIL_LIST"
    }

    object PageType {
        const val RECOMMEND = "RECOMMEND" //推荐页面
        const val WAIT_CLASS = "WAIT_CLASS" //待上课页面
        const val FINISHED = "FINISHED" //已结课页面
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_ai_course_detail_list

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (savedInstanceState != null) {
            val listJson = savedInstanceState.getString(SAVE_INSTANCE_AI_COURSE_DETAIL_LIST)
            // A missing or unparseable saved list falls back to an empty list, so mListData is
            // never null.
            mListData = GsonUtil.toArrayList(listJson, AiCourseDetailItem::class.java) ?: arrayListOf()
        }
        return rootView
    }

    override fun initInjector() {
        DaggerAiCourseDetailComponent.builder()
                .dependency(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    /**
     * Data is pushed in through updateData and not loaded here.
     */
    override fun initData() {
        //这里不做任务数据加载
    }

    override fun initViews() {
        initRecyclerView()
        initMiniProgrammeMessageView()
    }

    override fun initListener() {
        requireView().findViewById<RoundTextView>(R.id.tv_tip_btn).setOnClickListener {
            mData?.let {
                val bundle = bundleOf("mini_program_id" to it.followMiniProgramId)
                DeepLinkRouter.route(context, it.followMiniProgram, "", bundle)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //保存当前的数据
        outState.putSerializable(SAVE_INSTANCE_AI_COURSE_DETAIL_LIST, mListData.toJson())
    }

    /**
     * 是否登录过滤器
     *  @param action 执行操作
     */
    private fun checkLogin(action: () -> Unit) {
        // Logged-in users run the action at once. Otherwise the action is passed to a chain
        // together with LoginJudgeAction.
        if (UserInfoHelper.isLoggedIn().not()) ActionDispatcher.getInstance().addAction { action() }.addValid(LoginJudgeAction(mActivity)).doCall()
        else action()
    }

    /**
     * 预约课程
     */
    private fun goAppointCourse(displayItem: AiCourseDetailItem) {
        appointCourseAction?.invoke(displayItem.free)
    }

    /**
     * 进入直播或录播上课
     */
    private fun goClass(displayItem: AiCourseDetailItem) {
        // FINISHED and WAIT_CLASS report as the my-course page. Any other page type, including
        // null, reports as the recommend page.
        AnalyticsUtils.onEventWithPage(activity, "LearningFun_course_attend",
                if (mPageType == PageType.FINISHED || mPageType == PageType.WAIT_CLASS) "PAGE_AI_MY_COURSE_DETAIL" else "PAGE_AI_RECOMMEND_COURSE_DETAIL", null)
        if (displayItem.isVideoLesson) {
            //录播
            VideoLessonEnterFragment.get(childFragmentManager)
                    .getVideoUrl(displayItem.lessonId, displayItem.aiLessonType, displayItem.contentId, mData?.planId ?: 0L, mData?.productId
                            ?: 0L, displayItem.contentName)
        } else {
            //直播
            val model = LessonBean().apply {
                // When a live-lesson field is null, it falls back to a default: lessonMode to 3,
                // the others to 0.
                classType = displayItem.lessonMode ?: 3
                lessonStartTime = displayItem.startTime ?: 0
                aiLessonType = displayItem.aiLessonType
                lessonId = displayItem.lessonId ?: 0
                contentId = displayItem.contentId
                productId = mData?.productId ?: 0
                planId = mData?.planId ?: 0
            }
            BaseJoinFragment.showJoinFragment(childFragmentManager, model)
        }
    }

    /**
     * 打开循环学习界面
     */
    private fun goCycleActivity(displayItem: AiCourseDetailItem) {
        go2Next(CourseStepActivity::class.java, NavigationMode.CAN_BACK.setBundle(Bundle().apply {
            putParcelable(CourseStepActivity.getCourseStepBodyKey(), CourseStepBody(displayItem.contentId, mData?.planId, mData?.productId,
                    displayItem.lessonId, mData?.type, mData?.showAppointLessonFloat))
        }))
    }

    /**
     * 作业练习
     */
    private fun goPractice(displayItem: AiCourseDetailItem) {
        AnalyticsUtils.onEventWithPage(activity, "LearningFun_course_practice",
                if (mPageType == PageType.FINISHED || mPageType == PageType.WAIT_CLASS) "PAGE_AI_MY_COURSE_DETAIL" else "PAGE_AI_RECOMMEND_COURSE_DETAIL", null)

        // The practice event is logged even when there is no homework URL, but then nothing opens.
        val url = displayItem.homeworkUrl ?: return
        routingWebViewPage(url)
    }

    /**
     * 进入预习页面
     */
    private fun goPreview(displayItem: AiCourseDetailItem) {
        val event = if (displayItem.previewing()) "LearningFun_course_preview_keep" else "LearningFun_course_preview"
        AnalyticsUtils.onEventWithPage(activity, event,
                if (mPageType == PageType.FINISHED || mPageType == PageType.WAIT_CLASS) "PAGE_AI_MY_COURSE_DETAIL" else "PAGE_AI_RECOMMEND_COURSE_DETAIL", null)
        // Preview opens only after updateData has supplied mData.
        mData?.let { itemData ->
            PreviewJoinFragment.routingPreviewJoin(childFragmentManager, PreviewJoinBody(displayItem.lessonId, "", displayItem.aiLessonType, 1, displayItem.contentId,
                    itemData.planId, itemData.productId, "ai"))
        }
    }

    private fun handleBtnClick(item: AiCourseDetailItem) {
        // Only ORDER goes through the login check. RESTART enters the class the same way CLASS
        // does.
        when (item.btnStatus) {
            //预约
            AiBtnStatus.ORDER -> {
                checkLogin { goAppointCourse(item) }
            }
            //预习
            AiBtnStatus.PREVIEW, AiBtnStatus.PREVIEW_CONTINUE -> {
                goPreview(item)
            }
            //等待上课
            AiBtnStatus.CLASS_NOT_START -> {
                toast("还没有到上课时间哦")
            }
            //进入课程
            AiBtnStatus.CLASS -> {
                goClass(item)
            }
            //作业练习
            AiBtnStatus.PRACTICE -> {
                goPractice(item)
            }
            AiBtnStatus.RESTART -> {
                goClass(item)
            }
        } //AiBtnStatus end
    }

    /**
     * 初始化小程序
     *
     */
    private fun initMiniProgrammeMessageView() {
        //1是打开授课提醒、2是领取课时礼物
        mData?.let {
            // The banner appears only on the WAIT_CLASS page with a non-empty mini program id.
            // Type 2 selects the gift text, and any other type selects the reminder text.
            if (it.followMiniProgramId.isNullOrEmpty()) return
            if (mPageType == PageType.WAIT_CLASS) {
                if (it.followMiniProgramType == 2) {
                    requireView().findViewById<TextView>(R.id.tv_msg_tip).text = getString(R.string.ai_lesson_tip_gift)
                    requireView().findViewById<RoundTextView>(R.id.tv_tip_btn).text = getString(R.string.ai_lesson_message_gain)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_msg_tip).text = getString(R.string.ai_lesson_tip_remind)
                    requireView().findViewById<RoundTextView>(R.id.tv_tip_btn).text = getString(R.string.ai_lesson_message_open)
                }
                // Nothing here hides the banner again, so once it is shown it stays visible
                // through later updates.
                makeVisible(requireView().findViewById<FrameLayout>(R.id.message_tip))
            }
        }
    }

    private fun initRecyclerView() {
        // mPageType stays null until initViews runs. Until then, analytics code treats the page as
        // the recommend page.
        mPageType = arguments?.getString(INTENT_PARAM_PAGE_TYPE)
        // The adapter holds this same mListData instance. updateData clears and refills it in
        // place, so the adapter always sees the current rows.
        mAdapter = AiCourseDetailListAdapter(activity, mListData)
        //空布局
        val emptyLayout = LayoutInflater.from(activity).inflate(R.layout.layout_ai_detail_list_empty, null, false).apply {
            findViewById<TextView>(com.airclass.children.parents.am.R.id.tv_msg).text = when (mPageType) {
                PageType.WAIT_CLASS -> resources.getString(R.string.txt_ai_detail_wait_no_data)
                PageType.FINISHED -> resources.getString(R.string.txt_ai_detail_finish_no_data)
                else -> resources.getString(R.string.txt_ai_detail_menu_no_data)
            }
        }
        mAdapter?.setEmptyView(emptyLayout)
        RecyclerViewHelper.bindAdapter(activity, requireView().findViewById<RecyclerView>(R.id.recycler_view), mAdapter)
        //点击条目按钮
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // position indexes mListData, the same list the adapter displays.
                R.id.btn_step -> handleBtnClick(mListData[position])
            }//end when
        }

        //点击当前item
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val step = mListData[position]
            // A card opens the cycle screen only when it shows a cycle and is not still being
            // arranged.
            if (step.showCycle() && !step.notArranging()) {
                //直播录播，已安排课程，未安排课程
                AnalyticsUtils.onEventWithPage(activity, "LearningFun_course_classcard",
                        if (mPageType == PageType.FINISHED || mPageType == PageType.WAIT_CLASS) "PAGE_AI_MY_COURSE_DETAIL" else "PAGE_AI_RECOMMEND_COURSE_DETAIL", null)
                goCycleActivity(step)
            }
        }
    }

    /**
     * 路由到WebView完全页面
     * @param lnkUrl 链接
     */
    private fun routingWebViewPage(lnkUrl: String, isFinish: Boolean = false, title: String? = null) {
        go2Next(WebPageActivity::class.java, NavigationMode.CAN_BACK.setBundle(Bundle().apply {
            // The title key is added only when a title is given.
            title?.let { this.putString("linkTitle", title) }
            this.putInt("linkTitleGravity", Gravity.CENTER)
            this.putString("linkUrl", lnkUrl)
            this.putBoolean("is_finish", isFinish)
        }))
    }

    /**
     * 刷新数据
     */
    fun updateData(data: AiCourseDetailBean, items: List<AiCourseDetailItem>?) {
        // mData must be set before initMiniProgrammeMessageView reads it. If items is null, the
        // list stays empty after clear() and the empty view shows.
        mData = data
        view?.findViewById<CommonRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        mListData.clear()
        items?.let { mListData.addAll(it) }
        initMiniProgrammeMessageView()
        mAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
