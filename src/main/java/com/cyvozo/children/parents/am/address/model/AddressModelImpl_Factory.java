/*
 * Dagger factory for AddressModelImpl. Each get() pulls a KidsApiService from the held Provider
 * and constructs a new model with it. The static create() just wraps a given provider in a new
 * factory instance.
 */
package com.cyvozo.children.parents.am.address.model;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class AddressModelImpl_Factory implements Factory<AddressModelImpl> {
    private final Provider<KidsApiService> apiServiceProvider;

    public AddressModelImpl_Factory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public AddressModelImpl get() {
        return new AddressModelImpl(apiServiceProvider.get());
    }

    public static AddressModelImpl_Factory create(Provider<KidsApiService> apiServiceProvider) {
        return new AddressModelImpl_Factory(apiServiceProvider);
    }
}
