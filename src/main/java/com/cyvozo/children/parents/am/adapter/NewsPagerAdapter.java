/*
 * Feeds a ViewPager with a list of fragments and matching tab titles, and lets both lists be
 * replaced at runtime through updatePages.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class NewsPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * Read with the same index as fragments, so it needs at least as many entries.
     */
    private List<String> titles;

    public NewsPagerAdapter(FragmentManager supportFragmentManager, List<String> titles, List<Fragment> fragments) {
        super(supportFragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void updatePages(List<String> titles, List<Fragment> fragments) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages after updatePages instead
        // of keeping the cached ones.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//防止页面被销毁
        // Fragments still in the current list are kept; only those dropped by updatePages are torn
        // down.
        if (!fragments.contains(object)) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the fragment instance rather than its index, so a fragment moved to another
        // position keeps its id and a new fragment at an old position gets a fresh one.
        return System.identityHashCode(fragments.get(position));
    }
}
