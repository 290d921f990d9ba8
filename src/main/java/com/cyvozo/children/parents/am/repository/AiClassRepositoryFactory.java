/*
 * Dagger Factory that builds a fresh AiClassRepository on each get(), resolving KidsApiService
 * from its provider at that moment; it caches nothing itself.
 */
package com.cyvozo.children.parents.am.repository;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiClassRepositoryFactory implements Factory<AiClassRepository> {

    private final Provider<KidsApiService> apiServiceProvider;

    public AiClassRepositoryFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public AiClassRepository get() {
        return new AiClassRepository(apiServiceProvider.get());
    }

    /**
     * Static shorthand that does the same as the constructor.
     */
    public static AiClassRepositoryFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new AiClassRepositoryFactory(apiServiceProvider);
    }
}
