/*
 * Adapts a one-argument Kotlin function so that each invoke passes its argument to
 * onTransitionEnter on the captured activity.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionLoading;

import kotlin.jvm.functions.Function1;

public final class AiClassRoomLoadingCallback implements Function1 {
    public final AiClassRoomActivity $activity;

    public AiClassRoomLoadingCallback(AiClassRoomActivity aiClassRoomActivity) {
        this.$activity = aiClassRoomActivity;
    }

    @Override
    public final Object invoke(Object iAiTransitionLoading) {
        // An argument of any other type throws ClassCastException, while null passes the cast.
        this.$activity.onTransitionEnter((IAiTransitionLoading) iAiTransitionLoading);
        return null;
    }
}
