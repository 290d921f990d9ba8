package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean;

import h.d3.w.a_2;

/**
 * Passes the bean captured at creation to the activity's routeToAiLessonPublic.
 */
public final class AiClassRoomBeanAction implements a_2 {

    public final AiClassRoomActivity activity;

    public final AiClassRoomBean bean;

    public AiClassRoomBeanAction(AiClassRoomActivity activity, AiClassRoomBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final Object invoke() {
        this.activity.routeToAiLessonPublic(this.bean);
        return null;
    }
}
