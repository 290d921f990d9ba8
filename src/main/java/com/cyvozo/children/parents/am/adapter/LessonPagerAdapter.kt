package com.cyvozo.children.parents.am.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages of a ViewPager: one fragment per tab title. The lists are the caller's own; after changing
 * them the caller calls notifyDataSetChanged.
 */
class LessonPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: List<String>) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)

    // Pages are rebuilt when the lists change.
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
