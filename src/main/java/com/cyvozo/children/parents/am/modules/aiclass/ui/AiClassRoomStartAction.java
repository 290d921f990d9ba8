/*
 * Captures an activity, a flag and a room bean so that a no-argument callback can later call
 * onExitBtnClick with the flag and then the bean. The callback's own return value is always null.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean;

import kotlin.jvm.functions.Function0;

public final class AiClassRoomStartAction implements Function0 {

    public final AiClassRoomActivity activity;

    public final boolean flag;

    public final AiClassRoomBean bean;

    public AiClassRoomStartAction(AiClassRoomActivity activity, boolean flag, AiClassRoomBean bean) {
        this.activity = activity;
        this.flag = flag;
        this.bean = bean;
    }

    @Override
    public final Object invoke() {
        this.activity.onExitBtnClick(this.flag, this.bean);
        return null;
    }
}
