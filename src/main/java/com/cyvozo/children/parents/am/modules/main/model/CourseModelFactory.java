/*
 * Produces FreeCourseInteractor instances for dagger, each built from the KidsApiService that the
 * Provider returns when get() is called.
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseModelFactory implements Factory<FreeCourseInteractor> {

    private final Provider<KidsApiService> apiServiceProvider;

    public CourseModelFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Static creator with the same effect as the constructor.
     */
    public static CourseModelFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new CourseModelFactory(apiServiceProvider);
    }

    @Override
    public FreeCourseInteractor get() {
        // No reuse: two get() calls give two separate interactors.
        return new FreeCourseInteractor(apiServiceProvider.get());
    }
}
