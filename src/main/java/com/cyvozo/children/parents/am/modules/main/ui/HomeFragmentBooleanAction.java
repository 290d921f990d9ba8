/*
 * Adapts HomeFragment.handleTestCheck to a Kotlin one-argument function: invoke casts its argument
 * to Boolean, so any other type throws ClassCastException, and then returns null.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import kotlin.jvm.functions.Function1;

public final class HomeFragmentBooleanAction implements Function1 {

    public final HomeFragment fragment;

    public HomeFragmentBooleanAction(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        this.fragment.handleTestCheck((Boolean) obj);
        return null;
    }
}
