/*
 * Supplies AiMoreCourseAdapter by calling AiAdapterModule.provideAiMoreCourseAdapter on the module
 * given at construction and refusing a null result.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.AiMoreCourseAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiMoreCourseAdapterFactory implements Factory<AiMoreCourseAdapter> {
    private final AiAdapterModule module;

    public AiMoreCourseAdapterFactory(AiAdapterModule module) {
        this.module = module;
    }

    @Override
    public AiMoreCourseAdapter get() {
        // Nothing is cached here, so each get() calls the module method again; a null result
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideAiMoreCourseAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AiMoreCourseAdapterFactory create(AiAdapterModule module) {
        return new AiMoreCourseAdapterFactory(module);
    }

    /**
     * Static path for callers that already hold the module; it applies the same null check as
     * get().
     */
    public static AiMoreCourseAdapter proxyProvide(AiAdapterModule instance) {
        return Preconditions.checkNotNull(instance.provideAiMoreCourseAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
