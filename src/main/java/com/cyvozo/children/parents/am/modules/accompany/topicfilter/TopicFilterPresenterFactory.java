/*
 * Builds TopicFilterPresenter on demand: each get call asks the interactor provider for a
 * TopicFilterInteractor and constructs a new presenter around it, with create as a static alias.
 */
package com.cyvozo.children.parents.am.modules.accompany.topicfilter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicFilterPresenterFactory implements Factory<TopicFilterPresenter> {
  private final Provider<TopicFilterInteractor> interactorProvider;

  public TopicFilterPresenterFactory(Provider<TopicFilterInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public TopicFilterPresenter get() {
    return new TopicFilterPresenter(interactorProvider.get());
  }

  public static TopicFilterPresenterFactory create(
      Provider<TopicFilterInteractor> interactorProvider) {
    return new TopicFilterPresenterFactory(interactorProvider);
  }
}
