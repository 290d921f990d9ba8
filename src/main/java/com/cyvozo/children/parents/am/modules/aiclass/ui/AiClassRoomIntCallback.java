package com.cyvozo.children.parents.am.modules.aiclass.ui;

import kotlin.jvm.functions.Function1;

public final class AiClassRoomIntCallback implements Function1 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final AiClassRoomIntCallback INSTANCE = new AiClassRoomIntCallback();

    private AiClassRoomIntCallback() {
    }

    @Override
    public final Object invoke(Object value) {
        // Any non-Integer argument throws ClassCastException.
        // The download speed goes to the AI class loading screen.
        com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager.getInstance().updateSpeedText((Integer) value);
        return null;
    }
}
