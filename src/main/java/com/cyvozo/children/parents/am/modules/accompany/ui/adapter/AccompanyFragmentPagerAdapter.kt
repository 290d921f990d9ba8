package com.cyvozo.children.parents.am.modules.accompany.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The companion tab's pages (one AccompanyFragment per topic), hosted by the tab fragment.
 */
class AccompanyFragmentPagerAdapter(private val fragments: List<Fragment>, host: Fragment) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
