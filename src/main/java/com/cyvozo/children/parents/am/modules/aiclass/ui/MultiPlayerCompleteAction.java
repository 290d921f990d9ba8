/*
 * Deferred call to MultiPlayerController.finishAll with the force flag and time captured at
 * construction. MultiPlayerController.reportProgress passes it to RxUtils.waitUntil together with
 * the isAllPrepared check.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import kotlin.jvm.functions.Function0;

public final class MultiPlayerCompleteAction implements Function0 {

    public final MultiPlayerController controller;

    public final boolean force;

    public final long time;

    public MultiPlayerCompleteAction(MultiPlayerController controller, boolean force, long time) {
        this.controller = controller;
        this.force = force;
        this.time = time;
    }

    @Override
    public final Object invoke() {
        this.controller.finishAll(this.force, this.time);
        return null;
    }
}
