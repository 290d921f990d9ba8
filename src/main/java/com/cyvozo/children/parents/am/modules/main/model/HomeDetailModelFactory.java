/*
 * Dagger Factory that returns a new HomeDetailModel on each get(), built with the KidsApiService
 * the Provider yields at that moment.
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeDetailModelFactory implements Factory<HomeDetailModel> {
    private final Provider<KidsApiService> apiServiceProvider;

    public HomeDetailModelFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Static creator, equivalent to the constructor.
     */
    public static HomeDetailModelFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new HomeDetailModelFactory(apiServiceProvider);
    }

    @Override
    public HomeDetailModel get() {
        // The AppScope on the model is not enforced here; any reuse has to come from outside this
        // factory.
        return new HomeDetailModel(apiServiceProvider.get());
    }
}
