/*
 * Adapts a no-argument Kotlin function so that invoking it calls resumeRepair on the fragment
 * captured at construction and returns null.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import kotlin.jvm.functions.Function0;

public final class AiCourseWareCallback implements Function0 {
    public final AiCourseWareFragment $fragment;

    public AiCourseWareCallback(AiCourseWareFragment aiCourseWareFragment) {
        this.$fragment = aiCourseWareFragment;
    }

    @Override
    public final Object invoke() {
        this.$fragment.resumeRepair();
        return null;
    }
}
