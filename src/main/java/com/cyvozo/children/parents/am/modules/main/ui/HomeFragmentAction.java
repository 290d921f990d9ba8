package com.cyvozo.children.parents.am.modules.main.ui;

import kotlin.jvm.functions.Function0;

/**
 * No-argument callback that runs the fragment's onJoinClassFinished. It returns null where a Unit result is
 * expected.
 */
public final class HomeFragmentAction implements Function0 {

    public final HomeFragment fragment;

    public HomeFragmentAction(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.onJoinClassFinished();
        return null;
    }
}
