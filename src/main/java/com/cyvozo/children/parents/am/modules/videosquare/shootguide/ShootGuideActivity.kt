/*
 * Shows a shooting guide for one lesson id: its title, rounded cover image, class time range, an
 * optional key point and a list of example questions, and leads the user into recording or
 * choosing a video. The id and an optional guide bean come from the launching intent; either that
 * bean or a later presenter fetch reaches the screen through setData, which fills the views. The
 * record button, the answer dialog and the question list all end in VideoUploadHelper's
 * choose-method dialog. Its activity result opens the preview screen and closes this one.
 */
package com.cyvozo.children.parents.am.modules.videosquare.shootguide

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.ShootGuideExampleAdapter
import com.cyvozo.children.parents.aidl.api.bean.ShootGuideBean
import com.cyvozo.children.parents.aidl.api.bean.TopicDetail
import com.cyvozo.children.parents.am.di.component.ShootGuideComponent
import com.cyvozo.children.parents.am.modules.videosquare.preview.PreviewVideoActivity
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.util.setVisible
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.widget.CommonToolBar
import com.cyvozo.children.parents.am.widget.dialog.AnswerDialog
import com.cyvozo.children.parents.am.widget.dialog.FirstCameraDialog
import com.cyvozo.children.parents.am.modules.videosquare.utils.VideoUploadHelper
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DateUtils
import com.cyvozo.lib_common.util.SpHelper
import kotlinx.android.synthetic.main.activity_shoot_guide.*

class ShootGuideActivity : BaseMvpLceActivity<ConstraintLayout,ShootGuideBean, ShootGuideContract.IView, ShootGuidePresenter>(), ShootGuideContract.IView {
    // Created in initData from the lesson id; it shows the choose-method dialog, handles activity
    // results and is destroyed with the activity.
    var mVideoUploadHelper: VideoUploadHelper? = null
    // Last bean passed to setData; click handlers read its help URL, questions and title from
    // here.
    var mData: ShootGuideBean? = null
    // Stays 0 unless the intent carries INTENT_PARAM_BIZ_ID, because the current value is the
    // fallback passed to getLongExtra.
    var mBizId: Long = 0
    // The adapter is handed this exact list instance, so updateExample refills it in place instead
    // of assigning a new list.
    var mListData = mutableListOf<TopicDetail>()
    private var mAdapter: ShootGuideExampleAdapter? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_shoot_guide
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // A null bean is still stored, so later clicks see no data, but the views are only refreshed
    // for a non-null bean.
    override fun setData(data: ShootGuideBean?) {
        mData = data
        data?.run { updateData(this) }
    }

    // pullToRefresh is ignored; every load fetches by the current lesson id.
    override fun loadData(pullToRefresh: Boolean) {
        presenter.fetchShootGuide(mBizId)
    }

    override fun initData() {
        // Read before the helper and the analytics event below, since both use the id.
        mBizId = intent.getLongExtra(INTENT_PARAM_BIZ_ID, mBizId)
        mVideoUploadHelper = VideoUploadHelper.init(mBizId)

        AnalyticsUtils.onEventWithPage(this, "video_topic_entrance", "page_shoot_guide_video",
                hashMapOf("lesson_id" to mBizId.toString()))

        // as? gives null when the extra is missing or of another type; setData(null) then only
        // clears mData.
        val data = intent.getSerializableExtra(INTENT_PARAM_GUIDE_BEAN) as? ShootGuideBean
        setData(data)
    }

    override fun initInjector() {
        ShootGuideComponent.newBuilder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    override fun initListener() {
        findViewById<Button>(R.id.btnNextStep).setOnClickListener {
            showChooseMethodDialog()
        }

        findViewById<CommonToolBar>(R.id.toolbar).setRightClickListener {
            // Without a help URL the toolbar button does nothing, so the empty-string fallback
            // below is not reached.
            if (null == mData?.helpUrl) return@setRightClickListener

            AnalyticsUtils.onEventWithPage(this, "video_tips", "page_shoot_guide_video",
                    hashMapOf("lesson_id" to mBizId.toString()))

            openWebPage(mData?.helpUrl ?: "", "", true)
        }

        mAdapter?.setOnItemChildClickListener { _, view, position ->
            when(view.id) {
                R.id.llAnswer -> {
                    AnalyticsUtils.onEventWithPage(this, "topic_answer", "page_shoot_guide_video",
                            hashMapOf("lesson_id" to mBizId.toString()))
                    // The position indexes mData.questions directly; this lines up because
                    // mListData is filled from that list in the same order.
                    mData?.questions?.get(position)?.let { showAnalyzeDialog(it) }
                }
            }
        }

        findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Logged each time scrolling comes to rest, not once per visible item.
                        AnalyticsUtils.onEventWithPage(this@ShootGuideActivity, "video_topic_choose", "page_shoot_guide_video",
                                hashMapOf("lesson_id" to mBizId.toString()))
                    }
                }
            }
        })
    }

    override fun initViews() {
        initRecyclerView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The lambda runs only when the helper accepts the result; it forwards the helper's bundle
        // to the preview and finishes, so going back skips this screen.
        mVideoUploadHelper?.onActivityResult(this, requestCode, resultCode, data) {
            go2Next(PreviewVideoActivity::class.java, NavigationMode.CAN_BACK.setBundle(it))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoUploadHelper?.destroy()
    }

    // ------------------------------------------------------------------------
    // ------------------------------------------------------------------------

    private fun initRecyclerView() {
        mAdapter = ShootGuideExampleAdapter(this, mListData)
        // Helper setup runs first, then the adapter is assigned explicitly.
        RecyclerViewHelper.setup(this, recycler_view, mAdapter)
        recycler_view.adapter = mAdapter
    }

    private fun openWebPage(url: String, title: String? = null, changeDisable: Boolean = false) {
        val bundle = Bundle()
        // A null title skips both the title and the change-disable flag; the toolbar passes "" so
        // the title is set empty and the flag to true.
        title?.let {
            bundle.putString("linkTitle", it)
            bundle.putBoolean("linkTitleChangeDisable", changeDisable)
        }
        bundle.putInt("linkTitleGravity", Gravity.CENTER)
        bundle.putString("linkUrl", url)
        go2Next(WebPageActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }

    private fun showAnalyzeDialog(item: TopicDetail) {

        // Only the first answer is shown, e.g. answerList ["A", "B"] shows "A".
        val answer = if (item.answerList.isNullOrEmpty()) { null } else { item.answerList[0] }

        // No dialog when both answer and analysis are null or blank; the dialog's callback opens
        // the choose-method dialog.
        if (answer.isNullOrBlank() && item.analysis.isNullOrBlank()) {
            return
        }
        AnswerDialog.showDialog(this, answer, item.analysis) {
            showChooseMethodDialog()
        }
    }

    private fun showChooseMethodDialog() {
        // The topic value may be null when no bean is loaded.
        AnalyticsUtils.onEventWithPage(this, "topic_video_take", "page_shoot_guide_video",
                hashMapOf("topic" to mData?.contentTitle,
                        "lesson_id" to mBizId.toString()))
        mVideoUploadHelper?.showChooseMethodDialog(this)
    }

    // ------------------------------------------------------------------------
    // ------------------------------------------------------------------------

    private fun updateData(data: ShootGuideBean) {
        tv_title.text = data.contentTitle ?: ""

        data.contentImage?.let { ImageLoader2.loadRoundedWithPlaceholder(this, it, iv_img, 8, R.drawable.pic_default_small) }

        tv_date.text = DateUtils.formatTimeRange(data.classStartTime, data.classEndTime)

        updateKeyPoint(data)
        updateExample(data)

        // The preference defaults to true, so the tips dialog appears on the first load; writing
        // false afterwards stops it on later loads while the stored flag remains.
        if (SpHelper.getInstance().getBoolean("sp_first_shoot_video", true)) {
            AnalyticsUtils.onEventWithPage(this, "first_video_tips", "page_shoot_guide_video", hashMapOf())
            FirstCameraDialog.showDialog(this, data.firstVideoTips)
            SpHelper.getInstance().putBoolean("sp_first_shoot_video", false)
        }
    }

    private fun updateKeyPoint(data: ShootGuideBean) {
        val keyPoint = data.courseKeyPoint
        // A null or blank key point hides the card and its top image together.
        val visible = !keyPoint.isNullOrBlank()
        setVisible(cl_keypoint, visible)
        setVisible(iv_keypoint_top, visible)
        if (visible) {
            tv_keypoint_desc.text = keyPoint
        }
    }

    private fun updateExample(data: ShootGuideBean) {
        // Clearing and refilling keeps the adapter's list reference valid before notifying it.
        mListData.clear()
        data.questions?.run { mListData.addAll(this) }
        mAdapter?.notifyDataSetChanged()

        // Null or empty questions hide the example heading, its description and the list.
        val visible = !(data.questions.isNullOrEmpty())
        setVisible(tv_example, visible)
        setVisible(tv_example_desc, visible)
        setVisible(recycler_view, visible)
    }

    companion object {
        /**
         * Intent extra keys read in initData: the lesson id and an optional ShootGuideBean.
         */
        const val INTENT_PARAM_BIZ_ID = "INTENT_PARAM_BIZ_ID"
        const val INTENT_PARAM_GUIDE_BEAN = "INTENT_PARAM_GUIDE_BEAN"
    }
}
