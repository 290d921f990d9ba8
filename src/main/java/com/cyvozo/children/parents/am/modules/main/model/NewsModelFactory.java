/*
 * Dagger Factory returning a new NewsModel around the KidsApiService its Provider gives on each
 * get().
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsModelFactory implements Factory<NewsModel> {
    private final Provider<KidsApiService> apiServiceProvider;

    public NewsModelFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Static creator matching the constructor.
     */
    public static NewsModelFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new NewsModelFactory(apiServiceProvider);
    }

    @Override
    public NewsModel get() {
        return new NewsModel(apiServiceProvider.get());
    }
}
