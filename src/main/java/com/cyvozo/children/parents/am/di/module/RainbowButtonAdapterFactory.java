/*
 * Supplies RainbowButtonAdapter by calling ServiceModule.provideRainbowButtonAdapter and refusing
 * a null result.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.RainbowButtonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RainbowButtonAdapterFactory implements Factory<RainbowButtonAdapter> {
    private final ServiceModule module;

    public RainbowButtonAdapterFactory(ServiceModule module) {
        this.module = module;
    }


    @Override
    public RainbowButtonAdapter get() {
        // No cache here: each get() calls the module, which creates a new adapter, so reuse comes
        // only from how this factory is held.
        return Preconditions.checkNotNull(this.module.provideRainbowButtonAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RainbowButtonAdapterFactory create(ServiceModule module) {
        return new RainbowButtonAdapterFactory(module);
    }

    /**
     * Static path for callers holding only the module; same null check as get().
     */
    public static RainbowButtonAdapter proxyProvide(ServiceModule instance) {
        return Preconditions.checkNotNull(instance.provideRainbowButtonAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
