/*
 * Deferred call to MultiPlayerController.prepareAllPlayers, carrying the emitter, record info and
 * record from one prepare subscription. prepareAsync passes it to RxUtils.waitUntil with the
 * shouldStop check. When invoked, prepareAll rechecks the emitter and all three slots first.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;

import io.reactivex.ObservableEmitter;

import kotlin.jvm.functions.Function0;

public final class MultiPlayerPrepareAction implements Function0 {

    public final MultiPlayerController controller;

    public final ObservableEmitter emitter;

    public final RecordBaseInfo recordInfo;

    public final BaseRecord record;

    public MultiPlayerPrepareAction(MultiPlayerController controller, ObservableEmitter emitter, RecordBaseInfo recordInfo, BaseRecord record) {
        this.controller = controller;
        this.emitter = emitter;
        this.recordInfo = recordInfo;
        this.record = record;
    }

    @Override
    public final Object invoke() {
        this.controller.prepareAllPlayers(this.emitter, this.recordInfo, this.record);
        return null;
    }
}
