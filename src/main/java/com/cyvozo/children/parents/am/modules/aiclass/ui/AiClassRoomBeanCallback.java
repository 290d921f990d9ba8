package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean;

import h.d3.w.a_2;

public final class AiClassRoomBeanCallback implements a_2 {
    public final AiClassRoomActivity $activity;
    public final AiClassRoomBean $roomBean;

    public AiClassRoomBeanCallback(AiClassRoomActivity aiClassRoomActivity, AiClassRoomBean aiClassRoomBean) {
        this.$activity = aiClassRoomActivity;
        this.$roomBean = aiClassRoomBean;
    }

    @Override
    public final Object invoke() {
        this.$activity.openHomeworkPagePublic(this.$roomBean);
        return null;
    }
}
