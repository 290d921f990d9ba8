/*
 * Dagger factory for FractionTaskViewPagerInteractor. get() asks the held provider for a
 * KidsApiService on every call and passes it to a newly built interactor, so this factory keeps
 * nothing between calls except that provider.
 */
package com.cyvozo.children.parents.am.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewModelFactory2 implements Factory<FractionTaskViewPagerInteractor> {
    private final Provider<KidsApiService> apiService;

    public ViewModelFactory2(Provider<KidsApiService> apiServiceProvider) {
        this.apiService = apiServiceProvider;
    }

    @Override
    public FractionTaskViewPagerInteractor get() {
        return new FractionTaskViewPagerInteractor(apiService.get());
    }

    public static ViewModelFactory2 create(Provider<KidsApiService> apiServiceProvider){
        return new ViewModelFactory2(apiServiceProvider);
    }
}
