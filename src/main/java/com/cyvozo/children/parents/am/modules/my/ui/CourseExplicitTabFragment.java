/*
 * Shows three course detail lists in a tabbed pager. All three are built with countByLesson true
 * and tabType 1 and differ only in inputType 0, 1 and 2. The pager's adapter serves them from a
 * fixed list, and the tab strip takes its titles from that adapter.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.airclass.children.parents.am.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.cyvozo.lib_common.base.ui.BaseFragment;

import java.util.ArrayList;

public class CourseExplicitTabFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles for all, consumed and gained, in the same order as the fragments added in initViews.
     */
    String[] titles = new String[]{"全部", "消耗", "获得"};

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.fragment_course_explicit_tab;
    }

    @Override
    public void initViews() {
        fragments.add(CourseExplicitFragment.newInstance(0,true, 1));
        fragments.add(CourseExplicitFragment.newInstance(1,true, 1));
        fragments.add(CourseExplicitFragment.newInstance(2,true,1));

        // Uses the child fragment manager so the pages live inside this fragment.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Serves pages from a fixed fragment list rather than creating them on demand, so getItem
     * returns the same instance for a position each time.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();
        private String[] titles;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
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
            // titles must have at least as many entries as there are fragments, or this throws.
            return titles[position];
        }

        /**
         * The empty body skips the base class's detaching, so pages that scroll out of range stay
         * attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as changed whenever the adapter
         * is notified, so pages are rebuilt.
         */
        @Override
        public int getItemPosition(Object object) {
            /*刷新页面重点处理,强制刷新*/
            return POSITION_NONE;
        }
    }
}
