/*
 * Dagger Factory for BrainPoetryModel that resolves KidsApiService from its Provider each time
 * get() runs and wraps it in a new model.
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrainPoetryModelFactory implements Factory<BrainPoetryModel> {
    private final Provider<KidsApiService> apiServiceProvider;
    public BrainPoetryModelFactory(Provider<KidsApiService> apiService){
        this.apiServiceProvider = apiService;
    }
    /**
     * Static creator, equivalent to the constructor.
     */
    public static BrainPoetryModelFactory create(Provider<KidsApiService> apiService) {
        return new BrainPoetryModelFactory(apiService);
    }
    @Override
    public BrainPoetryModel get() {
        // No caching here: two get() calls yield two separate models.
        return new BrainPoetryModel(apiServiceProvider.get());
    }
}
