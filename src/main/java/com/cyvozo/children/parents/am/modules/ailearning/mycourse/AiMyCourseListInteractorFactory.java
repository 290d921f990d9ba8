/*
 * A Dagger Factory that builds an AiMyCourseListInteractor around a KidsApiService, and its output
 * type is the one AiMyCourseListPresenterFactory consumes.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycourse;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class AiMyCourseListInteractorFactory implements Factory<AiMyCourseListInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public AiMyCourseListInteractorFactory(Provider<KidsApiService> mApiServiceProvider) {
        this.apiServiceProvider = mApiServiceProvider;
    }

    public static AiMyCourseListInteractorFactory create(Provider<KidsApiService> mApiServiceProvider) {
        return new AiMyCourseListInteractorFactory(mApiServiceProvider);
    }

    @Override
    public AiMyCourseListInteractor get() {
        // Each get call fetches the service and constructs a fresh interactor, so the service is
        // shared only when the provider returns the same instance.
        return new AiMyCourseListInteractor(apiServiceProvider.get());
    }

}
