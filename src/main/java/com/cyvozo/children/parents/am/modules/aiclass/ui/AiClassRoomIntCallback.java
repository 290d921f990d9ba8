package com.cyvozo.children.parents.am.modules.aiclass.ui;

import h.d3.w.l_2;

public final class AiClassRoomIntCallback implements l_2 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final AiClassRoomIntCallback INSTANCE = new AiClassRoomIntCallback();

    private AiClassRoomIntCallback() {
    }

    @Override
    public final Object invoke(Object value) {
        // Any non-Integer argument throws ClassCastException.
        AiClassRoomActivity.access$renderCoverBackground((Integer) value);
        return null;
    }
}
