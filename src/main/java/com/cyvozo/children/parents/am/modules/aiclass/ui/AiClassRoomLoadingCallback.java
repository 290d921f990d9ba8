package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionLoading;

import h.d3.w.l_2;

public final class AiClassRoomLoadingCallback implements l_2 {
    public final AiClassRoomActivity $activity;

    public AiClassRoomLoadingCallback(AiClassRoomActivity aiClassRoomActivity) {
        this.$activity = aiClassRoomActivity;
    }

    @Override
    public final Object invoke(Object iAiTransitionLoading) {
        this.$activity.onTransitionLoadingDismissPublic((IAiTransitionLoading) iAiTransitionLoading);
        return null;
    }
}
