/*
 * Shows a trial-lesson preview reminder as a bottom sheet, filled from a PreViewInfo passed in the
 * arguments. onCreate injects the presenter and builds three fixed content rows. onCreateDialog
 * inflates the layout, sizes the sheet, wires the start button and attaches the presenter. Tapping
 * start sends a courseware request through the presenter, whose success callback either shows a
 * not-ready toast or opens PreviewActivity through the host activity. The presenter is detached
 * and destroyed in onDestroyView.
 */
package com.cyvozo.children.parents.am.modules.testlesson.prestudy

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.PreViewInfo
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBody
import com.cyvozo.children.parents.am.di.component.DaggerPreStudyPromptComponent
import com.cyvozo.children.parents.am.di.module.PreStudyDialogModule
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewActivity
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.lib_common.base.mvp.ActionLoadingView
import com.cyvozo.lib_common.base.mvp.NavigationView
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.util.StringUtils2
import javax.inject.Inject

/**
 * 试听课预习提醒 Dialog
 */
class PreStudyPromptDialogFragment : BottomSheetDialogFragment(), PreStudyContract.IView {

    /**
     * Supplied by the Dagger component in onCreate, which must happen before onCreateDialog calls
     * attachView on it.
     */
    @Inject
    lateinit var presenter: PreStudyPresenter
    private lateinit var adapter: PreStudyContentAdapter

    /**
     * Found on first use by getBottomSheetBehavior and reused after that; it stays null while the
     * sheet container cannot be found.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var previewInfo: PreViewInfo? = null

    /**
     * Holds the rows handed to the adapter, in the fixed order teaching goal, key points, hard
     * points.
     */
    private var preStudyItemList: java.util.ArrayList<PreStudyContentAdapter.PreStudyItemBean> = ArrayList()
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Swiping the sheet away closes the fragment, and the behavior is then set back to
            // collapsed.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerPreStudyPromptComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .preStudyDialogModule(PreStudyDialogModule())
                .build()
                .inject(this)

        // previewInfo may be null, in which case the title, the percentage and every row body end
        // up null.
        previewInfo = arguments?.getSerializable(PREVIEW_COURSE_INFO) as PreViewInfo?
        preStudyItemList.add(PreStudyContentAdapter.PreStudyItemBean(R.drawable.icon_prestudy_goal, "教学目标", previewInfo?.teachGoal))
        preStudyItemList.add(PreStudyContentAdapter.PreStudyItemBean(R.drawable.icon_prestudy_important, "课程重点", previewInfo?.courseKeyPoint))
        preStudyItemList.add(PreStudyContentAdapter.PreStudyItemBean(R.drawable.icon_prestudy_difficult, "课程难点", previewInfo?.courseHardPoint))
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, R.layout.dialog_testlesson_prestudy, null)

        initView(contentView)
        contentView.findViewById<TextView>(R.id.btn_begin_preStudy).setOnClickListener {
            onBeginClick(it)
        }
        // Content height and peek height are both 492 dp, so the sheet opens showing its whole
        // content rather than a partial peek.
        dialog.setContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, 492f)))
        (contentView.parent as View).setBackgroundColor(Color.TRANSPARENT)
        setPeekHeight(dialog)
        setBottomSheetCallback(dialog)

        initRecyclerView(contentView)
        // Attached here, once the views exist, and detached in onDestroyView.
        presenter.attachView(this)
        return dialog
    }

    private fun initView(contentView: View) {
        contentView.findViewById<TextView>(R.id.text_prestudy_title).apply {
            text = previewInfo?.title
        }
        contentView.findViewById<TextView>(R.id.text_prestudy_studyPercentage).apply {
            text = previewInfo?.studyPercentage
        }
    }

    private fun initRecyclerView(contentView: View) {
        adapter = PreStudyContentAdapter(requireContext(), preStudyItemList)
        RecyclerViewHelper.setUpRecyclerView(context, contentView.findViewById<RecyclerView>(R.id.recycler_testlesson_prestudy_desc), adapter)
    }

    private fun onBeginClick(view: View) {
        // courseware_level is read through SpHelper with a default of 0. The other fields come
        // from previewInfo and are null when it is null.
        presenter.getPreviewCourseWare(PreviewCwBody(
                SpHelper.getInstance().getInt("courseware_level", 0),
                previewInfo?.lessonId,
                previewInfo?.lessonType,
                previewInfo?.courseType,
                previewInfo?.lessonUid))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //解绑并销毁
        presenter.detachView()
        presenter.destroy()
    }

    override fun onGetPreviewCourseWareSuccess(data: PreviewCwBean) {
        // State -1 is handled as courseware not ready: the user gets a toast and no navigation
        // happens.
        if (data.state == -1) {
            toast("宝贝，预习课件正在快马加鞭赶来哦！")
            return
        }
        // If the host activity does not implement NavigationView, a successful response leads
        // nowhere.
        if (activity is NavigationView) {
            val bundle = Bundle().apply { putParcelable("preview_bean", data) }
            (activity as NavigationView).go2Next(PreviewActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Resets DialogFragment's private mDismissed and mShownByMe flags by reflection before
        // adding the fragment. Any failure is only printed, and the add still runs.
        try {
            val dismissed = Class.forName("androidx.fragment.app.DialogFragment").getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed.set(this, false)
            val shownByMe = Class.forName("androidx.fragment.app.DialogFragment").getDeclaredField("mShownByMe")
            shownByMe.isAccessible = true
            shownByMe.set(this, false)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }

        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // Commits even if the manager's state is already saved, so showing the sheet at that point
        // does not throw.
        ft.commitAllowingStateLoss()
    }

    private fun setBottomSheetCallback(dialog: BottomSheetDialog) {
        getBottomSheetBehavior(dialog)?.setBottomSheetCallback(bottomSheetCallback)
    }

    private fun setPeekHeight(dialog: BottomSheetDialog) {
        getBottomSheetBehavior(dialog)?.peekHeight = ScreenUtils.dp2px(context, 492f)
    }

    private fun getBottomSheetBehavior(dialog: BottomSheetDialog): BottomSheetBehavior<FrameLayout>? {
        // Because the field stays null on a miss, the lookup by design_bottom_sheet is retried on
        // each call until it succeeds.
        if (bottomSheetBehavior == null) {
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (null != bottomSheet)
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        }

        return bottomSheetBehavior
    }

    override fun showActionLoading() {
        if (activity is ActionLoadingView)
            (activity as ActionLoadingView).showActionLoading()
    }

    override fun hideActionLoading() {
        // Hiding the loading indicator also dismisses this sheet, before forwarding to the host
        // activity when it implements ActionLoadingView.
        dismiss()
        if (activity is ActionLoadingView)
            (activity as ActionLoadingView).hideActionLoading()
    }

    override fun toast(s: String?) {
        // Null or empty messages are ignored.
        if (!StringUtils2.isEmpty(s)) ToastUtils.showShort(s)
    }

    override fun toastLong(s: String?) {

    }

    companion object {
        private const val PREVIEW_COURSE_INFO = "preview_course_info"

        /**
         * A null info is allowed and stored as is; onCreate reads it back under
         * PREVIEW_COURSE_INFO.
         */
        fun newInstance(previewCourseInfo: PreViewInfo?) =
                PreStudyPromptDialogFragment()
                        .apply {
                            arguments = Bundle()
                                    .apply {
                                        putSerializable(PREVIEW_COURSE_INFO, previewCourseInfo)
                                    }
                        }
    }
}
