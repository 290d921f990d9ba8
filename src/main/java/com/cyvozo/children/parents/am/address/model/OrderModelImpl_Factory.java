/*
 * Dagger factory for OrderModelImpl. Each get() takes a KidsApiService from the held Provider and
 * builds a new model around it. The static create() simply wraps a given provider in a new
 * factory.
 */
package com.cyvozo.children.parents.am.address.model;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class OrderModelImpl_Factory implements Factory<OrderModelImpl> {
    private final Provider<KidsApiService> apiServiceProvider;

    public OrderModelImpl_Factory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public OrderModelImpl get() {
        return new OrderModelImpl(apiServiceProvider.get());
    }

    public static OrderModelImpl_Factory create(Provider<KidsApiService> apiServiceProvider) {
        return new OrderModelImpl_Factory(apiServiceProvider);
    }
}
