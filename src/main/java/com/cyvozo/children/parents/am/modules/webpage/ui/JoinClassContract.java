/*
 * Singleton function object that casts its argument to IAiTransitionLoading, passes it to
 * WebPageActivity.access$11100 and always returns null.
 */
package com.cyvozo.children.parents.am.modules.webpage.ui;

import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionLoading;

import kotlin.jvm.functions.Function1;

public final class JoinClassContract implements Function1 {
    public static final JoinClassContract INSTANCE = new JoinClassContract();

    private JoinClassContract() {

    }

    @Override
    public final Object invoke(Object obj) {
        WebPageActivity.access$11100((IAiTransitionLoading) obj);
        return null;
    }
}
