/*
 * Adapts a no-argument Kotlin function so that invoking it hands the PlayRecorder captured at
 * construction to handlePlayResource on the captured AiClassManager, then returns null.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.am.db.entity.PlayRecorder;

import kotlin.jvm.functions.Function0;

public final class PlayRecordSaveCallback implements Function0 {
    public final AiClassManager $repository;
    public final PlayRecorder $recorder;

    public PlayRecordSaveCallback(AiClassManager aiClassManager, PlayRecorder playRecorder) {
        this.$repository = aiClassManager;
        this.$recorder = playRecorder;
    }

    @Override
    public final Object invoke() {
        this.$repository.handlePlayResource(this.$recorder);
        return null;
    }
}
