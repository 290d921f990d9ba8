/*
 * Gives out the FeedbackAdapter that FeedbackModule.provideFeedbackAdapter builds, with a null
 * check, through get or the static proxyProvideAdapter.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.FeedbackAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackAdapterFactory implements Factory<FeedbackAdapter> {
    private final FeedbackModule module;

    public FeedbackAdapterFactory(FeedbackModule module) {
        this.module = module;
    }

    @Override
    public FeedbackAdapter get() {
        // FeedbackModule.provideFeedbackAdapter constructs a new adapter each time. So every get
        // returns a distinct adapter unless the caller caches this factory's output.
        return Preconditions.checkNotNull(module.provideFeedbackAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FeedbackAdapterFactory create(FeedbackModule module) {
        return new FeedbackAdapterFactory(module);
    }

    public static FeedbackAdapter proxyProvideAdapter(FeedbackModule instance) {
        return Preconditions.checkNotNull(instance.provideFeedbackAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
