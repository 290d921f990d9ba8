/*
 * Supplies AiHasBoughtVAdapter by calling AiHasBoughtModule.provideAiHasBoughtVAdapter and
 * refusing a null result.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.AiHasBoughtVAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiHasBoughtVAdapterFactory implements Factory<AiHasBoughtVAdapter> {
    private final AiHasBoughtModule module;

    public AiHasBoughtVAdapterFactory(AiHasBoughtModule module) {
        this.module = module;
    }

    @Override
    public AiHasBoughtVAdapter get() {
        // Nothing is cached here, so each get() runs the module method again and gets a new
        // adapter; if the module returned null, checkNotNull would throw NullPointerException with
        // this message.
        return Preconditions.checkNotNull(this.module.provideAiHasBoughtVAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AiHasBoughtVAdapterFactory create(AiHasBoughtModule module) {
        return new AiHasBoughtVAdapterFactory(module);
    }

    /**
     * Static path for callers that hold a module but no factory; it applies the same null check as
     * get().
     */
    public static AiHasBoughtVAdapter proxyProvide(AiHasBoughtModule instance) {
        return Preconditions.checkNotNull(instance.provideAiHasBoughtVAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
