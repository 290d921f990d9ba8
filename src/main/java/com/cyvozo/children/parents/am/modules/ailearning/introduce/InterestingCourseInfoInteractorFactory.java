/*
 * A Dagger Factory that builds an InterestingCourseInfoInteractor around a KidsApiService, and its
 * output type is the one InterestingCourseInfoPresenterFactory consumes.
 */
package com.cyvozo.children.parents.am.modules.ailearning.introduce;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class InterestingCourseInfoInteractorFactory implements Factory<InterestingCourseInfoInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public InterestingCourseInfoInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static InterestingCourseInfoInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new InterestingCourseInfoInteractorFactory(apiServiceProvider);
    }

    @Override
    public InterestingCourseInfoInteractor get() {
        // Each get call fetches the service and constructs a fresh interactor, so interactors are
        // never reused here, while the service is shared only if the provider returns the same
        // instance.
        return new InterestingCourseInfoInteractor(apiServiceProvider.get());
    }
}
