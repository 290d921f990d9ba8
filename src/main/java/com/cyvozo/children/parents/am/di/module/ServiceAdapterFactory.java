/*
 * Supplies ServiceAdapter by calling ServiceModule.provideServiceAdapter and refusing a null
 * result.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.my.adapter.ServiceAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceAdapterFactory implements Factory<ServiceAdapter> {
    private final ServiceModule module;

    public ServiceAdapterFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public ServiceAdapter get() {
        // No cache here: each get() calls the module, which creates a new ServiceAdapter; a null
        // result would throw NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideServiceAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ServiceAdapterFactory create(ServiceModule module) {
        return new ServiceAdapterFactory(module);
    }

    /**
     * Static path for callers holding only the module; same check as get().
     */
    public static ServiceAdapter proxyProvide(ServiceModule instance) {
        return Preconditions.checkNotNull(instance.provideServiceAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
