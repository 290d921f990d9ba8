/*
 * Adds every fragment in a list to one container, hidden, and then shows one fragment at a time by
 * position. The constructor commits the adds and selects position 0, and currentIndex records the
 * last position passed to selectFragment.
 */
package com.cyvozo.children.parents.am.widget.tablayout;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 基于FragmentManager 的Fragment 切换辅助类
 */
public class FragmentSwitcher {
    private @IdRes
    int containerId;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private int currentIndex;

    public FragmentSwitcher(FragmentManager fragmentManager, @IdRes int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        initFragments();
    }

    private void initFragments() {
        for (Fragment fragment : fragments) {
            // Each add is committed separately, and hiding it at once keeps every fragment
            // invisible until selectFragment shows one.
            fragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit();
        }
        selectFragment(0);
    }

    public Fragment getCurrentFragment() {
        // With an empty list this throws, since currentIndex starts at 0.
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void selectFragment(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            // A position outside the list hides every fragment and is still stored as
            // currentIndex.
            if (i == position) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        currentIndex = position;
    }
}
