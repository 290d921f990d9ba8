/*
 * Shows the learning-companion home: the presenter supplies AccompanyData, and setData builds one
 * AccompanyFragment page per recent topic in a ViewPager2. A TabLayout with custom tabs shows each
 * page's topic title and a one-character subject label. Several parallel lists, indexed by tab
 * position, hold titles, ids, subject codes and tab text views; reset clears them, configTitles
 * refills them, and the mediator callback adds the views. An AppBarLayout offset listener scales
 * tab text between expanded and collapsed sizes, while the tab listener animates sizes, recolours
 * subject labels and swaps the header image. Empty, admission and choose-class states replace the
 * content.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.AccompanyData
import com.cyvozo.children.parents.aidl.api.bean.SelectedTopic
import com.cyvozo.children.parents.am.di.component.AccompanyAndInterestingComponent
import com.cyvozo.children.parents.am.contract.AccompanyHostContract
import com.cyvozo.children.parents.am.address.presenter.factory.AccompanyHostPresenter
import com.cyvozo.children.parents.am.modules.accompany.topicfilter.TopicFilterFragment
import com.cyvozo.children.parents.am.modules.accompany.ui.adapter.AccompanyFragmentPagerAdapter
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.widgt.StatusBarUtils
import kotlin.math.abs

/**
 * 学习陪伴首页展示主题列表和默认主题
 */
class AccompanyHostFragment : BaseMvpLceFragment<ViewGroup, AccompanyData, AccompanyHostContract.IView, AccompanyHostPresenter>(), AccompanyHostContract.IView {

    /**
     * Last vertical offset applied by onOffsetChangeListener; changes under 8 px from it are
     * ignored.
     */
    private var offset = 0

    /**
     * Assigned only in setData's rebuild branch; the reload branch relies on it, and isFirstLoad
     * starting true ensures a rebuild comes first.
     */
    private lateinit var mFragments: List<AccompanyFragment>
    private var mPageAdapter: AccompanyFragmentPagerAdapter? = null
    /**
     * True forces a full rebuild in setData and is passed to the presenter on fetch; showError
     * sets it back to true.
     */
    private var isFirstLoad = true
    /**
     * Keeps the first tab selection from logging "exchange_subject"; reset never restores it, so
     * this happens once per fragment instance.
     */
    private var isTabFirstSelect = true


    //tab's text view
    private val tabTopicTextViews = mutableListOf<TextView?>()
    /**
     * Filled by the TabLayoutMediator callback at each tab's position, so index i belongs to tab
     * i.
     */
    private val tabSubjectTextViews = mutableListOf<TextView?>()

    //subject of the topic
    private val subjectTitles = ArrayList<String>()
    /**
     * Hold clipped titles, so a long name appears with "..." in both the tab and the page created
     * from it.
     */
    private val topicTitles = ArrayList<String>()

    //topic ids, default topic first
    private val topicIds = ArrayList<Long>()
    /**
     * Parallel to topicIds; the subject code at a position picks that tab's colours and header
     * image.
     */
    private val subjectCodes = ArrayList<String>()


    companion object {
        // clipTitleText keeps this many characters, e.g. "abcdefg" becomes "abcd...".
        const val TITLE_MAX_LENGTH = 4
        const val DEFAULT_TEXT_COLOR = R.color.app_color_6AD1FD
        const val DEFAULT_HEAD_IMAGE = R.drawable.bg_accompany_head_blue

        private const val KEY_PID = "pid"
        // Shared by all instances; onTabSelected writes the selected topic id here, so later
        // "other_subject" and "into_xuexipeiban" events carry the last selected pid, or "" before
        // any selection.
        val eventMap = hashMapOf(KEY_PID to "")
        // Subject code to colour resource; unknown codes fall back to the blue colour in
        // onTabSelected.
        val subjectTextColorMap = mapOf(
                "MATH_LOGIC" to R.color.app_color_6AD1FD,
                "LEARNING_ABILITY_TRAINING" to R.color.app_color_FFFCD28,
                "CHINESE_LOGIC" to R.color.app_color_FF8282
        )
        // Keyed by colour resource, so the header image is found by subject code → colour →
        // drawable.
        val headImageMap = mapOf(
                R.color.app_color_6AD1FD to R.drawable.bg_accompany_head_blue,
                R.color.app_color_FFFCD28 to R.drawable.bg_accompany_head_yellow,
                R.color.app_color_FF8282 to R.drawable.bg_accompany_head_red
        )
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_accompany_host

    /**
     * Builds the DI component against the application component and injects this fragment.
     */
    override fun initInjector() {
        AccompanyAndInterestingComponent.newBuilder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initViews() {
        // Pads the app bar by the status bar height so its content starts below the status bar.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext)
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setPadding(0, statusBarHeight, 0, 0)
    }

    override fun initData() {
        // pullToRefresh is ignored by loadData; the presenter only receives isFirstLoad.
        loadData(false)
    }

    override fun setData(data: AccompanyData) {

        // Short-circuit skips the comparison on first load; mLastData is updated only when a
        // rebuild happens.
        if (isFirstLoad || isTopicChanged(data)) {
            mLastData = data
            isFirstLoad = false

            // configTitles appends, so without reset each rebuild would duplicate tabs and ids.
            reset()

            configTitles(data)
            mFragments = createFragments(data)

            mPageAdapter = AccompanyFragmentPagerAdapter(mFragments, this)
            requireView().findViewById<ViewPager2>(R.id.viewpager_class).adapter = mPageAdapter
            setupTabLayout()
            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(onOffsetChangeListener)
            AnalyticsUtils.onEventWithParams(context, "into_xuexipeiban", eventMap)
        } else {
            // Same topics as last time: only the visible page reloads, keeping tabs and pages.
            mFragments[requireView().findViewById<ViewPager2>(R.id.viewpager_class).currentItem].loadData(false)
        }
    }

    /**
     * One topic is stored with its title unclipped; otherwise each default topic is inserted at
     * index 0 and the others appended. E.g. A, B(default), C gives B, A, C; with two defaults, the
     * last one seen comes first. A null list leaves every list empty.
     */
    private fun configTitles(data: AccompanyData) {
        if (data.recentlyTopic?.size == 1) {
            val topic = data.recentlyTopic[0]
            topicTitles.add(topic.topicName)
            subjectTitles.add(clipSubjectText(topic.subjectName))
            topicIds.add(topic.topicId)
            subjectCodes.add(topic.subjectCode)
            return
        }
        data.recentlyTopic?.forEach { topic ->
            if (topic.isDefault) {
                topicTitles.add(0, clipTitleText(topic.topicName))
                subjectTitles.add(0, clipSubjectText(topic.subjectName))
                topicIds.add(0, topic.topicId)
                subjectCodes.add(0, topic.subjectCode)
            } else {
                topicTitles.add(clipTitleText(topic.topicName))
                subjectTitles.add(clipSubjectText(topic.subjectName))
                topicIds.add(topic.topicId)
                subjectCodes.add(topic.subjectCode)
            }
        }
    }

    /**
     * null or empty gives ""; up to four characters stay unchanged.
     */
    private fun clipTitleText(origin: String?): String {
        if (origin.isNullOrEmpty()) return ""
        if (origin.length <= TITLE_MAX_LENGTH) return origin
        return "${origin.substring(0, TITLE_MAX_LENGTH)}..."
    }

    private fun clipSubjectText(origin: String?): String {
        if (origin.isNullOrEmpty()) return ""
        // Keeps only the first character, e.g. "Math" becomes "M".
        return origin.substring(0, 1)
    }

    private fun createFragments(data: AccompanyData): List<AccompanyFragment> {
        //one fragment per topic
        val tempFragments = mutableListOf<AccompanyFragment>()
        // Built from the lists configTitles filled, so page i matches tab i.
        topicIds.forEachIndexed { index, id ->
            tempFragments.add(index, AccompanyFragment.newInstance(id, topicTitles[index]))
        }
        return tempFragments
    }

    fun reset() {
        tabTopicTextViews.clear()
        tabSubjectTextViews.clear()
        subjectTitles.clear()
        topicTitles.clear()
        topicIds.clear()
        subjectCodes.clear()
    }

    /**
     * Data from the last rebuild, used by isTopicChanged as the baseline.
     */
    private var mLastData: AccompanyData? = null
    /**
     * A different name or topic count means changed. Otherwise both lists are sorted in place by
     * topicId and compared pairwise on id, isDefault and subjectCode. A mismatch found after
     * sorting returns true, so configTitles then sees the topics in topicId order. Null lists on
     * both sides compare as unchanged.
     */
    private fun isTopicChanged(data: AccompanyData): Boolean {
        if (data.name != mLastData?.name) return true
        if (data.recentlyTopic?.size != mLastData?.recentlyTopic?.size) return true
        data.recentlyTopic?.sortWith(compareBy { it.topicId })
        mLastData?.recentlyTopic?.sortWith(compareBy { it.topicId })
        data.recentlyTopic?.forEachIndexed { index, topic ->
            val lastTopic = mLastData?.recentlyTopic?.get(index)
            if (lastTopic != null && topic.topicId == lastTopic.topicId &&
                    topic.isDefault == lastTopic.isDefault &&
                    topic.subjectCode == lastTopic.subjectCode) {
                // Labelled return only skips to the next topic; the plain return below exits
                // isTopicChanged with true.
                return@forEachIndexed
            } else {
                return true
            }

        }
        return false
    }

    override fun showContent() {
        super.showContent()
        hideEmptyView()
        // Hides the container used by the admission and choose-class screens so the tab content
        // shows.
        requireView().findViewById<FrameLayout>(R.id.fragment_container).makeGone()
    }

    override fun showError(e: Throwable?, pullToRefresh: Boolean) {
        super.showError(e, pullToRefresh)
        // The next successful setData rebuilds fully instead of comparing against stale data.
        isFirstLoad = true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            // Refetches whenever the fragment is shown again through hide/show.
            loadData(false)
        }
    }


    /**
     * Ratio of the selected tab's current size to its expanded size, kept by the offset listener.
     * Example: half collapsed gives (22 + (16 − 22) × 0.5) / 22 = 19/22, so a newly selected tab
     * animates to 22 × 19/22 = 19.
     */
    var tabTextScale = 1.0f
    var tabSubjectScale = 1.0f
    private fun setTabLayoutListener() {
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                eventMap[KEY_PID] = topicIds[tab.position].toString()
                if (!isTabFirstSelect) AnalyticsUtils.onEventWithParams(context, "exchange_subject", eventMap)
                isTabFirstSelect = false

                val selectFont = tabTopicTextViews[tab.position]

                selectFont?.run {
                    // The "textSize" property animates via setTextSize, while the start value is
                    // the getter's result converted by DensityUtils.pxToDpAlternate.
                    ObjectAnimator.ofFloat(this, "textSize", DensityUtils.pxToDpAlternate(textSize).toFloat(),
                            selectExpandedTextSize * tabTextScale)
                            .start()
                }
                val selectSubjectFont = tabSubjectTextViews[tab.position]
                selectSubjectFont?.run {
                    ObjectAnimator.ofFloat(this, "textSize", DensityUtils.pxToDpAlternate(textSize).toFloat(),
                            selectedExpandedSubjectSize * tabSubjectScale)
                            .start()
                }

                val subject = subjectCodes[tab.position]
                tabSubjectTextViews.forEach {
                    // Every subject label, not only the selected one, takes the selected subject's
                    // colour.
                    it?.setTextColor(ContextCompat.getColor(mContext, subjectTextColorMap[subject] ?: R.color.app_color_6AD1FD))
                }
                val iv_head = requireView().findViewById<ImageView>(R.id.iv_head)
                // Default blue head when the subject code has no colour entry.
                iv_head.setImageResource(subjectTextColorMap[subject]?.let { headImageMap[it] } ?: R.drawable.bg_accompany_head_blue)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

                val unselectFont = tabTopicTextViews[tab.position]
                unselectFont?.run {
                    // The unselected title is set at once, not animated, scaled by the selected
                    // tab's ratio.
                    textSize = unSelectExpandedTextSize * tabTextScale
                }

                val unselectSubjectFont = tabSubjectTextViews[tab.position]
                unselectSubjectFont?.run {
                    ObjectAnimator.ofFloat(this, "textSize", DensityUtils.pxToDpAlternate(textSize).toFloat(),
                            unSelectedSubjectSize * tabSubjectScale)
                            .start()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Sizes passed to TextView.setTextSize(float), so they are in sp; "Expanded" applies with the
     * app bar fully open, "Collapsed" when fully collapsed.
     */
    val selectExpandedTextSize = 22f
    private val selectCollapsedTextSize = 16f
    val unSelectExpandedTextSize = 18f
    private val unSelectCollapsedTextSize = 14f
    private val selectedExpandedSubjectSize = 15f
    private val selectedCollapsedSubjectSize = 14f
    private val unSelectedSubjectSize = 12f

    /**
     * verticalOffset runs from 0 (expanded) to −totalScrollRange (collapsed), so offsetRatio runs
     * 0 to 1. Sizes interpolate linearly: at ratio 1 the selected title is 16 and the others 14.
     */
    private val onOffsetChangeListener = AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
        if (abs(offset - verticalOffset) < 8) return@OnOffsetChangedListener
        offset = verticalOffset

        val offsetRatio = abs(verticalOffset.toFloat() / layout.totalScrollRange)
        tabTopicTextViews.forEach { textView ->
            textView?.run {
                if (isSelected) {
                    tabTextScale = (selectExpandedTextSize + 1 * (selectCollapsedTextSize - selectExpandedTextSize) * offsetRatio) / selectExpandedTextSize
                    textSize = ((selectExpandedTextSize) + 1 * (selectCollapsedTextSize - selectExpandedTextSize) * offsetRatio)
                } else {
                    textSize = ((unSelectExpandedTextSize) + 1 * (unSelectCollapsedTextSize - unSelectExpandedTextSize) * offsetRatio)
                }
            }
        }
        tabSubjectTextViews.forEach { textView ->
            if (textView != null && textView.isSelected) {
                val size = selectedExpandedSubjectSize + 1 * (selectedCollapsedSubjectSize - selectedExpandedSubjectSize) * offsetRatio
                textView.textSize = size
                tabSubjectScale = size / selectedExpandedSubjectSize
            }
        }
    }

    private fun setupTabLayout() {
        requireView().findViewById<FrameLayout>(R.id.layout_other_topic).makeVisible()
        // The callback inflates a custom tab; TabLayout places tab.text into the view with id
        // android.R.id.text1, which is why that view is kept as the title view.
        TabLayoutMediator(requireView().findViewById(R.id.tabLayout),
                requireView().findViewById(R.id.viewpager_class)
        ) { tab, position ->
            val customTabLayout = LayoutInflater.from(tab.view.context).inflate(R.layout.custom_accompany_tab_layout, tab.view, false)
            val subjectFont = customTabLayout.findViewById<TextView>(R.id.tab_subject)
            subjectFont.text = subjectTitles[position]
            tab.customView = customTabLayout

            // Adding at position assumes the callback runs for positions in ascending order.
            tabTopicTextViews.add(position, tab.customView?.findViewById<TextView>(android.R.id.text1))
            tabSubjectTextViews.add(position, subjectFont)
            tab.text = topicTitles[position]
            tabTopicTextViews[position]?.textSize = unSelectExpandedTextSize
            subjectFont.textSize = unSelectedSubjectSize
        }.attach()

        // A single topic has no "other topic" button; its title gets a down arrow and opens the
        // filter dialog directly.
        if (topicTitles.size <= 1) {
            requireView().findViewById<FrameLayout>(R.id.layout_other_topic).makeGone()
            tabSubjectTextViews[0].makeGone()
            tabTopicTextViews[0]?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down_white, 0)
            tabTopicTextViews[0]?.setOnClickListener { onSingleTopicClicked(it) }
        }
    }

    private fun onSingleTopicClicked(view: View) {
        val fm = childFragmentManager
        // The selected topic returned by the dialog opens the subject page.
        TopicFilterFragment.checkTopicFilterDialog(fm, true, subjectCodes[0], topicIds[0]) {
            goToChildPage(it)
        }
    }

    private fun onOtherTopicClicked(view: View) {
        // The dialog starts from the topic on the visible page.
        val pagerCurrentItem = requireView().findViewById<ViewPager2>(R.id.viewpager_class).currentItem
        AnalyticsUtils.onEventWithParams(context, "other_subject", eventMap)
        val fm = childFragmentManager
        TopicFilterFragment.checkTopicFilterDialog(fm, false, subjectCodes[pagerCurrentItem], topicIds[pagerCurrentItem]) {
            goToChildPage(it)
        }
    }

    private fun goToChildPage(selectedTopic: SelectedTopic) {
        // Passes topic id, subject code and name to AccompanySubjectActivity with back navigation
        // allowed.
        go2Next(AccompanySubjectActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundleOf("key_intent_topic_id" to selectedTopic.topicId,
                "key_intent_subject_code" to selectedTopic.subjectCode, "key_intent_title" to selectedTopic.topicName)))
    }

    override fun initListener() {
        // Tab listener and "other topic" click are registered once; tabs are replaced on each
        // rebuild.
        setTabLayoutListener()
        requireView().findViewById<TextView>(R.id.other_topic).setOnClickListener { onOtherTopicClicked(it) }
    }

    override fun loadData(pullToRefresh: Boolean) {
        // isFirstLoad tells the presenter whether this is the first fetch; pullToRefresh is
        // ignored.
        presenter.fetchAccompanyData(isFirstLoad)
    }

    override fun hideEmptyView() {
        // Uses the nullable view, so it does nothing when no view exists.
        view?.findViewById<View>(R.id.empty_view)?.let {
            it.makeGone()
        }
    }

    override fun showEmptyView() {
        // Hides both tab content and the sub-screen container, then fills the empty view's image
        // and text and sets its guideline to 40% of the height.
        rootView.findViewById<ConstraintLayout>(R.id.contentView).makeGone()
        requireView().findViewById<FrameLayout>(R.id.fragment_container).makeGone()
        val emptyView = requireView().findViewById<View>(R.id.empty_view)
                .apply {
                    findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.pic_class_nothing_x)
                    findViewById<TextView>(R.id.empty_text).setText(context.getString(R.string.no_cotent))
                    findViewById<Guideline>(R.id.guideline).setGuidelinePercent(0.4f)
                }
        emptyView.makeVisible()
    }

    override fun showAdmissionFragment(data: AccompanyData?) {
        requireView().findViewById<FrameLayout>(R.id.fragment_container).makeVisible()
        hideEmptyView()
        // data may be null, in which case the admission letter passed is null.
        val admissionFragment = AdmissionFragment.newInstance(data?.letterOfAdmission)
        childFragmentManager.beginTransaction()
                .replace(com.airclass.children.parents.am.R.id.fragment_container, admissionFragment, "admissionFragment")
                .commit()
    }

    override fun showChooseClassFragment(data: AccompanyData) {
        requireView().findViewById<FrameLayout>(R.id.fragment_container).makeVisible()
        hideEmptyView()
        // The choose-class screen receives the data's name.
        val chooseClassFragment = ChooseClassFragment.newInstance(data.name)
        childFragmentManager.beginTransaction()
                .replace(com.airclass.children.parents.am.R.id.fragment_container, chooseClassFragment, "chooseClassFragment")
                .commit()
    }

}
