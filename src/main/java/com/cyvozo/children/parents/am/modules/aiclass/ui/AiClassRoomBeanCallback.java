/*
 * Adapts a no-argument Kotlin function so that invoking it calls onRightBtnClick on the activity
 * with the room bean, both captured at construction.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean;

import kotlin.jvm.functions.Function0;

public final class AiClassRoomBeanCallback implements Function0 {
    public final AiClassRoomActivity $activity;
    public final AiClassRoomBean $roomBean;

    public AiClassRoomBeanCallback(AiClassRoomActivity aiClassRoomActivity, AiClassRoomBean aiClassRoomBean) {
        this.$activity = aiClassRoomActivity;
        this.$roomBean = aiClassRoomBean;
    }

    @Override
    public final Object invoke() {
        this.$activity.onRightBtnClick(this.$roomBean);
        // Function0 must return an Object, so the caller always gets null.
        return null;
    }
}
