/*
 * Dagger factory for FilterListApiImpl. On each get() it fetches a KidsApiService from the
 * provider and wraps it in a new instance, so the factory keeps no service of its own.
 */
package com.cyvozo.children.parents.course.impl;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class FilterListApiFactory implements Factory<FilterListApiImpl> {
    private final Provider<KidsApiService> apiServiceProvider;

    public FilterListApiFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static FilterListApiFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new FilterListApiFactory(apiServiceProvider);
    }

    @Override
    public FilterListApiImpl get() {
        return new FilterListApiImpl(apiServiceProvider.get());
    }
}
