/*
 * Dagger factory for LessonApiImpl. Every get() builds a fresh instance from the service the
 * provider returns at that call, and only the provider is stored.
 */
package com.cyvozo.children.parents.course.impl;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class LessonApiFactory implements Factory<LessonApiImpl> {
    private final Provider<KidsApiService> apiServiceProvider;

    public LessonApiFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static LessonApiFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new LessonApiFactory(apiServiceProvider);
    }

    @Override
    public LessonApiImpl get() {
        return new LessonApiImpl(apiServiceProvider.get());
    }
}
