/*
 * Makes KidsApiRepository instances for Dagger by reading the KidsApiService from the stored
 * provider on each get() call and passing it to the repository constructor, so no repository is
 * reused between calls.
 */
package com.cyvozo.children.parents.am.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class KidsApiRepositoryFactory implements Factory<KidsApiRepository> {

    private final Provider<KidsApiService> apiServiceProvider;

    public KidsApiRepositoryFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static KidsApiRepositoryFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new KidsApiRepositoryFactory(apiServiceProvider);
    }

    @Override
    public KidsApiRepository get() {
        return new KidsApiRepository(apiServiceProvider.get());
    }
}
