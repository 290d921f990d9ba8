/*
 * Dagger Factory that builds a new EmptyModel around the KidsApiService fetched from its Provider
 * on every get().
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmptyModelFactory implements Factory<EmptyModel> {
    private final Provider<KidsApiService> apiServiceProvider;

    public EmptyModelFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Static creator with the same effect as the constructor.
     */
    public static EmptyModelFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new EmptyModelFactory(apiServiceProvider);
    }

    @Override
    public EmptyModel get() {
        return new EmptyModel(apiServiceProvider.get());
    }
}
