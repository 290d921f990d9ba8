/*
 * Creates TopicLessonRepositoryImpl objects by taking a KidsApiService from the provider on each
 * get() call and passing it to the constructor. Nothing is cached, so each call yields a distinct
 * repository.
 */
package com.cyvozo.children.parents.am.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class TopicLessonRepositoryImplFactory implements Factory<TopicLessonRepositoryImpl> {

  private final Provider<KidsApiService> apiServiceProvider;

  public TopicLessonRepositoryImplFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static TopicLessonRepositoryImplFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new TopicLessonRepositoryImplFactory(apiServiceProvider);
  }

  @Override
  public TopicLessonRepositoryImpl get() {
    return new TopicLessonRepositoryImpl(apiServiceProvider.get());
  }
}
