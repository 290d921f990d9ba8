/*
 * Hosts a two-page lesson ViewPager with a tab strip and one subject filter button whose label is
 * remembered separately for each page. The fragments list must stay in the same order as titles,
 * because onClickSubjectFilter casts by index: 0 is CourseTakenFragment and 1 is
 * LessonToAttendFragment. The page-change listener keeps currentPosition current. That value
 * decides which fragment handles a filter click and which stored label a chosen subject is saved
 * into. On each page change the tab title sizes and the filter label are refreshed from that
 * stored state.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.adapter.LessonPagerAdapter
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.CourseTakenFragment
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.widgt.StatusBarUtils
import kotlinx.android.synthetic.main.fragment_tab_lesson.*

class LessonTabFragment : BaseFragment() {
    private val titles: List<String> = mutableListOf("已上课程", "待上课程")
    private val fragments = mutableListOf<Fragment>()
    // Starts at 0 to match the pager's first page; it changes only in onPageSelected.
    private var currentPosition = 0
    // Per-page filter labels; an empty string means no subject chosen and is shown as the all
    // label.
    private var noTakenFilterText = "科目"
    private var takenFilterText = "科目"

    /**
     * 挂载布局
     * @return 布局layoutId
     */
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_tab_lesson
    }

    /**
     *  控件监听的初始化和设置
     *
     */
    override fun initListener() {
        initFilterListener()
        initViewPagerListener()
    }

    /**
     * 一些控件的初始化
     *
     */
    override fun initViews() {
        // Shifts the content down by the status bar height.
        lesson_root.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0)
        // The order here must match titles and the index casts in onClickSubjectFilter.
        fragments.run {
            add(CourseTakenFragment())
            add(LessonToAttendFragment())
        }
        val pagerAdapter = LessonPagerAdapter(childFragmentManager, fragments, titles)
        lesson_viewpager.adapter = pagerAdapter
        lesson_flexbox.setViewPager(lesson_viewpager)
        setTabTileGravity()
        // The first page is styled here because the page-change listener is added only after this
        // setup.
        setTabTitleTextSize(0)

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun initFilterListener() {
        lesson_filter.setOnClickListener {
            // A null result leaves the label and stored text unchanged. For example, choosing ""
            // on page 0 shows the all label and stores "" in takenFilterText.
            onClickSubjectFilter { filterText ->
                if (filterText != null) {
                    lesson_filter.text = if (filterText == "") {
                        "全部"
                    } else {
                        filterText
                    }
                    if (currentPosition == 0) {
                        takenFilterText = filterText
                    } else {
                        noTakenFilterText = filterText
                    }
                }
                // Runs for null results as well, turning the up arrow set in onClickSubjectFilter
                // back to down.
                lesson_filter.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(context!!, R.drawable.arrow_down),
                    null
                )
            }
        }
    }

    /**
     * 设置viewPager的 的状态改变监听
     */
    private fun initViewPagerListener() {
        lesson_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Must be set before a filter click so that the click goes to the fragment on
                // screen.
                currentPosition = position
                setTabTitleTextSize(position)
                setFilterText(position)
            }
        })
    }

    /**
     * 点击科目筛选器：箭头改为向上，并交给当前页的 fragment 处理科目选择
     * @param onChooseListener 选择科目后的回调
     */
    private fun onClickSubjectFilter(onChooseListener: (name: String?) -> Unit) {
        lesson_filter.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(context!!, R.drawable.arrow_up),
            null
        )
        // Any position other than 0 or 1 does nothing, so the arrow stays pointing up.
        when (currentPosition) {
            0 -> {
                (fragments[currentPosition] as CourseTakenFragment).clickSubject(onChooseListener)
            }
            1 -> {
                (fragments[currentPosition] as LessonToAttendFragment).getSubjectList(onChooseListener)
            }
        }
    }

    /**
     * 设置过滤器文字
     * @param position 当前页的tab位置
     */
    private fun setFilterText(position: Int) {
        // Uses the same empty-means-all rule as initFilterListener, so switching pages shows what
        // was last chosen on that page.
        lesson_filter.text = if (position == 0) {
            takenFilterText.ifEmpty { "全部" }
        } else {
            noTakenFilterText.ifEmpty { "全部" }
        }
    }

    /**
     * 去掉第一个 tab 标题的左右内边距
     */
    private fun setTabTileGravity() {
        val textView = lesson_flexbox.getTitleView(0)
        textView.setPadding(0, textView.paddingTop, 0, textView.paddingBottom)
    }

    /**
     * 选中的 tab 标题字号为 20，其余为 16
     */
    private fun setTabTitleTextSize(position: Int) {
        (0 until titles.size).forEach {
            val textView = lesson_flexbox.getTitleView(it)
            // With position 1, title 0 is set to 16 and title 1 to 20.
            textView.textSize = if (position == it) {
                20f
            } else {
                16f
            }
        }
    }


}
