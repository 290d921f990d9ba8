package com.cyvozo.children.parents.am.modules.video.classroom.local;

import h.d3.w.a_2;

/**
 * Binds a manager and a flag. invoke passes the flag to onDownloadEndCallback and always returns
 * null.
 */
public final class LocalDialogInvoker implements a_2 {
    public final LocalDialogManager dialogManager;
    public final boolean flag;

    public LocalDialogInvoker(LocalDialogManager dialogManager, boolean flag) {
        this.dialogManager = dialogManager;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        this.dialogManager.onDownloadEndCallback(this.flag);
        return null;
    }
}
