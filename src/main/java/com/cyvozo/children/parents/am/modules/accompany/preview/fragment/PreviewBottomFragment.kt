/*
 * Drives the preview bottom page-navigation bar in one of two layouts, chosen by the isZmg and
 * isZmgNew flags of the PreviewBottomBean that newInstance stores and initData reads back. Button
 * clicks, EventBus completion events and external setters all change currentPage, then redraw the
 * active layout. Each zmg redraw posts PreviewSwitchPage, which this fragment also receives.
 * zmgList and totalPage come from onCwPageListReceive, so speech-practice checks and page types
 * depend on that list having arrived.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.fragment

import android.os.Bundle
import android.view.View
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.CoursewarePageList
import com.cyvozo.children.parents.aidl.api.bean.CoursewarePageListItem
import com.cyvozo.children.parents.aidl.api.bean.PreviewBottomBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewSwitchPage
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.EventBusUtils
import kotlinx.android.synthetic.main.fragment_preview_bottom.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 预习底部控制条
 * * 控制上下翻页按钮
 * * 传递当前页码
 */
class PreviewBottomFragment : BaseFragment() {
    private var previewBottomBean: PreviewBottomBean? = null
    private var isZmg: Boolean = true
    private var isZmgNew: Boolean = true
    /**
     * Stays -1 until initData, setTotalPage or a page list supplies a value.
     */
    private var totalPage = -1 //总页数
    private var currentPage = -1 //当前页数
    /**
     * Indexed by page number and filled only by onCwPageListReceive.
     */
    private val zmgList = ArrayList<CoursewarePageListItem>()

    companion object {
        val TAG = "PreviewBottomFragment"
        fun newInstance(bean: PreviewBottomBean): PreviewBottomFragment {
            return PreviewBottomFragment().apply {
                arguments = Bundle().apply {
                    this.putParcelable(TAG, bean)
                }
            }
        }
    }

    override fun isUseEventBus(): Boolean = true

    override fun attachLayoutRes(): Int = R.layout.fragment_preview_bottom

    private fun isSpeechPractice(page: Int): Boolean {
        // Returns false when the list is empty or the page is out of range.
        return zmgList.getOrNull(page)?.speechTitle?.titleType != null
    }

    private fun updateZmgControls() {
        // With totalPage 5, currentPage 0 disables previous and currentPage 4 disables next.
        zmgPreBtn.setImageResource(if (currentPage == 0) R.drawable.icon_arrow_left_disable else R.drawable.icon_arrow_left_enable)
        zmgPreBtn.isEnabled = currentPage != 0
        zmgNextBtn.setImageResource(if (currentPage == totalPage - 1) R.drawable.icon_arrow_right_disable else R.drawable.icon_arrow_right_enable)
        zmgNextBtn.isEnabled = currentPage != totalPage - 1
        // onSwitchPage receives this event back, and its equality check stops it from re-posting.
        EventBusUtils.postEvent(PreviewSwitchPage(currentPage))

    }

    private fun updateZmlControls() {
        // Shown one-based, so currentPage 0 with totalPage 5 formats as 1 and 5.
        pageCountDisplay.text = getString(R.string.preview_ware_page_num, currentPage + 1, totalPage)
        preBtn.visibility = if (currentPage == 0) View.GONE else View.VISIBLE
        nextBtn.visibility = if (currentPage == totalPage - 1) View.GONE else View.VISIBLE
        EventBusUtils.postEvent(PreviewSwitchPage(currentPage))
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
        // In zmg mode without isZmgNew, only the field is stored and no controls are redrawn.
        if (!isZmg) {
            updateZmlControls()
        } else {
            if (isZmgNew) {
                updateZmgControls()
            }
        }
    }

    fun setTotalPage(total: Int) {
        // An unchanged total skips the redraw, and the zmg layout is never redrawn here.
        if (total == totalPage) return
        totalPage = total
        if (!isZmg) {
            updateZmlControls()
        }
    }

    override fun initData() {
        previewBottomBean = arguments?.getParcelable(TAG)
        previewBottomBean?.let {
            isZmg = it.isZmg
            isZmgNew = it.isZmgNew
            currentPage = it.currentPage
            totalPage = it.totalPage
            // If isZmg is true but isZmgNew is false, neither layout is made visible and no
            // listeners are set.
            if (!isZmg) {
                updateZmlControls()
                zmlChangeLayout.visibility = View.VISIBLE
                preBtn.setOnClickListener {
                    // There is no bounds check here; the edge button is hidden, so this cannot go
                    // below zero.
                    currentPage--
                    updateZmlControls()
                }
                nextBtn.setOnClickListener {
                    currentPage++
                    updateZmlControls()
                }
            } else {
                if (isZmgNew) {
                    updateZmgControls()
                    zmgChangeLayout.visibility = View.VISIBLE
                    zmgPreBtn.setOnClickListener {
                        // The previous button is disabled on page 0, which keeps currentPage from
                        // going negative.
                        currentPage--
                        updateZmgControls()
                        AnalyticsUtils.onEvent(context, "click_left_button")
                    }

                    zmgNextBtn.setOnClickListener {
                        currentPage++
                        updateZmgControls()
                        AnalyticsUtils.onEvent(context, "click_right_button")
                    }

                }
            }
        }
    }

    /**
     * 课件页完成时自动翻到下一页（语音练习页除外）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCwPageItemCompleteReceive(complete: CoursewarePageListItem) {
        if (!isZmgNew) return
        val pageNum = complete.pageNum
        // The upper bound totalPage - 2 keeps the last page from advancing. With totalPage 5, only
        // pages 0 to 3 advance.
        if (pageNum in 0..(totalPage - 2)) {
            // A page of type 0 advances only if it is not a speech-practice page and its quizTime
            // is above zero. Any other type always advances. currentPage is incremented rather
            // than set from pageNum.
            if (complete.pageType == 0) {
                if (!isSpeechPractice(pageNum) && complete.quizTime > 0) {
                    currentPage++
                    updateZmgControls()
                }
            } else {
                currentPage++
                updateZmgControls()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCwPageListReceive(list: CoursewarePageList?) {
        if (!isZmgNew) return
        // A null or empty list is ignored, keeping the earlier total and pages.
        if (!list.isNullOrEmpty()) {
            totalPage = list.size
            zmgList.clear()
            zmgList.addAll(list)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchPage(bean: PreviewSwitchPage) {
        if (!isZmgNew) return
        if (currentPage == bean.currentPage) return
        currentPage = bean.currentPage
        updateZmgControls()
    }

    fun getCoursewareType(page: Int): Int {
        // Returns 0 for an empty list or an out-of-range page.
        return if (zmgList.isNotEmpty() && page in zmgList.indices) zmgList[page].pageType
        else 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
