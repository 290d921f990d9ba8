/*
 * Builds JoinClassPresenter objects, giving each one the interactor its provider yields.
 */
package com.cyvozo.children.parents.am.modules.testlesson.joinclass;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinClassPresenterFactory implements Factory<JoinClassPresenter> {
  private final Provider<JoinClassInteractor> interactorProvider;

  public JoinClassPresenterFactory(Provider<JoinClassInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static JoinClassPresenterFactory create(
      Provider<JoinClassInteractor> interactorProvider) {
    return new JoinClassPresenterFactory(interactorProvider);
  }

  @Override
  public JoinClassPresenter get() {
    // Every get() creates a separate presenter, and nothing here caches it.
    return new JoinClassPresenter(interactorProvider.get());
  }
}
