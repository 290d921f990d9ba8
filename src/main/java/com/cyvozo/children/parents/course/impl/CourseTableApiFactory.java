/*
 * Dagger factory that builds a new CourseTableApiImpl on every get(). It asks the KidsApiService
 * provider for the service at that moment, not when the factory is created.
 */
package com.cyvozo.children.parents.course.impl;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class CourseTableApiFactory implements Factory<CourseTableApiImpl> {
    private final Provider<KidsApiService> apiServiceProvider;

    public CourseTableApiFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Gives the same result as calling the constructor.
     */
    public static CourseTableApiFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new CourseTableApiFactory(apiServiceProvider);
    }

    @Override
    public CourseTableApiImpl get() {
        return new CourseTableApiImpl(apiServiceProvider.get());
    }
}
