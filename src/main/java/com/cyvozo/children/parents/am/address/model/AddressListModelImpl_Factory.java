/*
 * Dagger factory for AddressListModelImpl. It holds a Provider of KidsApiService, and on each
 * get() call it asks that provider for a service and builds a fresh model with it. The static
 * create() only wraps the given provider in a new factory.
 */
package com.cyvozo.children.parents.am.address.model;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class AddressListModelImpl_Factory implements Factory<AddressListModelImpl> {
    private final Provider<KidsApiService> apiServiceProvider;

    public AddressListModelImpl_Factory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public AddressListModelImpl get() {
        return new AddressListModelImpl(apiServiceProvider.get());
    }

    public static AddressListModelImpl_Factory create(Provider<KidsApiService> apiServiceProvider) {
        return new AddressListModelImpl_Factory(apiServiceProvider);
    }
}
