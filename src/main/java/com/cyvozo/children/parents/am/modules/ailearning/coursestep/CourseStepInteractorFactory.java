/*
 * A Dagger Factory that builds a CourseStepInteractor around a KidsApiService, and its output type
 * is the one CourseStepPresenterFactory consumes.
 */
package com.cyvozo.children.parents.am.modules.ailearning.coursestep;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class CourseStepInteractorFactory implements Factory<CourseStepInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public CourseStepInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static CourseStepInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new CourseStepInteractorFactory(apiServiceProvider);
    }

    @Override
    public CourseStepInteractor get() {
        // Each call fetches the service and constructs a fresh interactor, so the service is
        // shared only if the provider returns the same instance.
        return new CourseStepInteractor(apiServiceProvider.get());
    }
}
