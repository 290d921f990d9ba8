/*
 * Dagger factory for AddressListAdapter backed by AdapterModule. That module method takes no
 * dependencies, so there is no provider field. get() and the static method both call
 * provideAddressListAdapter and throw NullPointerException on a null return.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.AddressListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressListAdapterFactory implements Factory<AddressListAdapter> {
    private final AdapterModule module;

    public AddressListAdapterFactory(AdapterModule module) {
        this.module = module;
    }

    public static AddressListAdapterFactory create(AdapterModule module) {
        return new AddressListAdapterFactory(module);
    }

    public static AddressListAdapter provideAddressListAdapter(AdapterModule instance) {
        return Preconditions.checkNotNull(
                instance.provideAddressListAdapter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call builds a fresh adapter through the module. Any reuse within a fragment scope is
     * left to whatever wraps this factory.
     */
    @Override
    public AddressListAdapter get() {
        return Preconditions.checkNotNull(
                module.provideAddressListAdapter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
