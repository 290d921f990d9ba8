/*
 * Supplies AppConfigModel through dagger's Factory interface, taking the KidsApiService from its
 * Provider on each get().
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfigModelFactory implements Factory<AppConfigModel> {
    private final Provider<KidsApiService> apiServiceProvider;

    public AppConfigModelFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Static creator with the same effect as the constructor.
     */
    public static AppConfigModelFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new AppConfigModelFactory(apiServiceProvider);
    }

    @Override
    public AppConfigModel get() {
        // Builds a new model on every call; any reuse has to come from whatever holds this
        // factory.
        return new AppConfigModel(apiServiceProvider.get());
    }
}
