/*
 * Forwards an invocation to the stored ClassRoomActivity's exitAfterFruit, always returning null,
 * so the activity can be passed where a Function0 callback is expected.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import kotlin.jvm.functions.Function0;

public final class ClassRoomExitAction implements Function0 {

    public final ClassRoomActivity activity;
    public ClassRoomExitAction(ClassRoomActivity classRoomActivity) {
        activity = classRoomActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.exitAfterFruit();
        return null;
    }
}
