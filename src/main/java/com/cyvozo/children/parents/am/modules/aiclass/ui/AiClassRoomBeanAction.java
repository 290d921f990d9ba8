/*
 * Wraps an activity and a room bean as a no-argument callback. Invoking it forwards the bean to
 * the activity's onLeftBtnClick and returns null as its result.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean;

import kotlin.jvm.functions.Function0;

public final class AiClassRoomBeanAction implements Function0 {

    public final AiClassRoomActivity activity;

    public final AiClassRoomBean bean;

    public AiClassRoomBeanAction(AiClassRoomActivity activity, AiClassRoomBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final Object invoke() {
        this.activity.onLeftBtnClick(this.bean);
        return null;
    }
}
