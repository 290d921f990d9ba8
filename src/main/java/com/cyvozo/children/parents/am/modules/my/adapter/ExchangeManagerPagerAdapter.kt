package com.cyvozo.children.parents.am.modules.my.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cyvozo.children.parents.am.modules.my.ui.ExchangePagerFragment

/**
 * The exchange-record pages and their tab titles, in one index order.
 */
class ExchangeManagerPagerAdapter(fm: FragmentManager, private val titles: Array<String>, private val fragments: List<ExchangePagerFragment>) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): ExchangePagerFragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
