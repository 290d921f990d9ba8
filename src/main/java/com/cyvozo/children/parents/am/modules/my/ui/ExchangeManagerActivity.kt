/*
 * Shows exchange records in three pages of a ViewPager linked to a tab strip, titled pending
 * confirmation, exchanged and cancelled. initData builds the pages and binds the tabs. Selecting a
 * tab scrolls the pager, and when a page becomes selected, any one-shot refresh action queued for
 * that index runs on its fragment. showMsg puts a red bold count badge on the first tab, or hides
 * it.
 */
package com.cyvozo.children.parents.am.modules.my.ui

import android.graphics.Typeface
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.my.adapter.ExchangeManagerPagerAdapter
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.util.DensityUtils
import kotlinx.android.synthetic.main.activity_my_exchange_manager.*

/**
 * 描述： 兑换记录管理
 */
class ExchangeManagerActivity : BaseActivity() {
    // Page fragments in tab order, so index i here is also the tab and pager position i.
    private var fragments = ArrayList<ExchangePagerFragment>(3)

    override fun attachLayoutRes(): Int = R.layout.activity_my_exchange_manager

    // One pending callback per page index 0..2, used in onPageSelected; its size must stay equal
    // to the page count, or a selected position can fall outside it.
    var mRefreshAction = arrayListOf<((ExchangePagerFragment) -> Unit)?>(null, null, null)

    // A count of zero or less hides the first tab's badge; a positive count shows it.
    fun showMsg(num: Int) {
        if (num <= 0) {
            tabLayout.getMsgView(0).makeGone()
        } else {
            tabLayout.showMsg(0, num)
            tabLayout.getMsgView(0).apply {
                setBackgroundColor(resources.getColor(R.color.common_red_f67))
                typeface = Typeface.DEFAULT_BOLD
                try {
                    // Offset is half a tab minus half the title width, in dp, minus 5: with width
                    // 1080 px, 3 pages and a 100 px title, 1080/3/2=180 and 180-50=130 px. With no
                    // pages the integer division throws, the exception is swallowed and the margin
                    // is left as it was.
                    tabLayout.setMsgMargin(0, DensityUtils.pxToDp(tabLayout.width / fragments.size / 2 - tabLayout.getTitleView(0).width / 2f) - 5f, 5f)
                } catch (e: ArithmeticException) {
                }
            }

            tabLayout.getMsgView(0).makeVisible()
        }
    }

    override fun initListener() {
        // 需要监听标签的选中与否
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewpager.setCurrentItem(position, true)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                LogUtils.log("exchange manager fragment :$position", TAG)
                // The queued action gets the fragment at the selected position and is cleared
                // right after, so it fires at most once per queueing.
                mRefreshAction[position]?.run { this(fragments[position]) }
                mRefreshAction[position] = null
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        )
    }

    override fun initData() {
        val titles = arrayOf("待确认", "已兑换", "已取消")

        // Arguments 1, 2 and 3 give each page its own record type, in tab order.
        fragments.add(ExchangePagerFragment.newInstance(1))
        fragments.add(ExchangePagerFragment.newInstance(2))
        fragments.add(ExchangePagerFragment.newInstance(3))

        viewpager.adapter = ExchangeManagerPagerAdapter(supportFragmentManager, titles, fragments)
        // Bound after the adapter is assigned, so the tab strip is built from the pager's pages.
        tabLayout.setViewPager(viewpager)
        tabLayout.getTitleView(0).paint.isFakeBoldText = true

    }

    companion object {
        const val TAG = "ExchangeManagerActivity"
    }


}
