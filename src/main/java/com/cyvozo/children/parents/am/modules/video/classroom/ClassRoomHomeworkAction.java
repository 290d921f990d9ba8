/*
 * Forwards an invocation to the stored ClassRoomActivity's openHomeworkAfterFruit, always
 * returning null, so opening homework can be passed as a Function0 callback.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import kotlin.jvm.functions.Function0;

public final class ClassRoomHomeworkAction implements Function0 {

    public final ClassRoomActivity activity;
    public ClassRoomHomeworkAction(ClassRoomActivity classRoomActivity) {
        activity = classRoomActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.openHomeworkAfterFruit();
        return null;
    }
}
