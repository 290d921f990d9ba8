/*
 * Returns the StageEvaluationAdapterImp built by
 * StageEvaluationModule.provideStageEvaluationAdapter, null-checked, through get or the static
 * proxyProvideAdapter.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.StageEvaluationAdapterImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StageEvaluationAdapterFactory implements Factory<StageEvaluationAdapterImp> {
    private final StageEvaluationModule module;

    public StageEvaluationAdapterFactory(StageEvaluationModule module) {
        this.module = module;
    }

    @Override
    public StageEvaluationAdapterImp get() {
        // That module method creates a new adapter on each call. So repeated get calls return
        // different adapters unless the result is cached elsewhere.
        return Preconditions.checkNotNull(module.provideStageEvaluationAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static StageEvaluationAdapterFactory create(StageEvaluationModule module) {
        return new StageEvaluationAdapterFactory(module);
    }

    public static StageEvaluationAdapterImp proxyProvideAdapter(StageEvaluationModule instance) {
        return Preconditions.checkNotNull(instance.provideStageEvaluationAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
