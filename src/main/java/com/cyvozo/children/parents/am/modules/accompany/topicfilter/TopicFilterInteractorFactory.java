/*
 * Builds TopicFilterInteractor on demand: every get call constructs a new interactor around the
 * KidsApiService that the provider returns at that moment, and create is a static alias for the
 * constructor.
 */
package com.cyvozo.children.parents.am.modules.accompany.topicfilter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class TopicFilterInteractorFactory implements Factory<TopicFilterInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public TopicFilterInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TopicFilterInteractor get() {
    return new TopicFilterInteractor(apiServiceProvider.get());
  }

  public static TopicFilterInteractorFactory create(
      Provider<KidsApiService> apiServiceProvider) {
    return new TopicFilterInteractorFactory(apiServiceProvider);
  }
}
