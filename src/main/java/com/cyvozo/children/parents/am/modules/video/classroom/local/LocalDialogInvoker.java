package com.cyvozo.children.parents.am.modules.video.classroom.local;

import kotlin.jvm.functions.Function0;

/**
 * Binds a manager and a flag. invoke passes the flag to loadEnd and always returns
 * null.
 */
public final class LocalDialogInvoker implements Function0<Object> {
    public final LocalDialogManager dialogManager;
    public final boolean flag;

    public LocalDialogInvoker(LocalDialogManager dialogManager, boolean flag) {
        this.dialogManager = dialogManager;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        this.dialogManager.loadEnd(this.flag);
        return null;
    }
}
