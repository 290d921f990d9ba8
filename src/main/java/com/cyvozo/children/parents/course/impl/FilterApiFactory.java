/*
 * Dagger factory for FilterApiImpl. Each get() builds a new instance around whatever
 * KidsApiService the provider returns at that call, so the factory itself holds only the provider.
 */
package com.cyvozo.children.parents.course.impl;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class FilterApiFactory implements Factory<FilterApiImpl> {
    private final Provider<KidsApiService> apiServiceProvider;

    public FilterApiFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static FilterApiFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new FilterApiFactory(apiServiceProvider);
    }

    @Override
    public FilterApiImpl get() {
        return new FilterApiImpl(apiServiceProvider.get());
    }
}
