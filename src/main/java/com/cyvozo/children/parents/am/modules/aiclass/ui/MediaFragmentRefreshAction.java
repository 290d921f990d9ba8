/*
 * No-argument callback that calls refresh on the AiClassMediaFragment it was built with and
 * returns null.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import kotlin.jvm.functions.Function0;

public final class MediaFragmentRefreshAction implements Function0 {

    public final AiClassMediaFragment fragment;

    public MediaFragmentRefreshAction(AiClassMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.refresh();
        return null;
    }
}
