/*
 * Builds PreStudyPresenter objects, giving each one the interactor its provider yields.
 */
package com.cyvozo.children.parents.am.modules.testlesson.prestudy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreStudyPresenterFactory implements Factory<PreStudyPresenter> {
  private final Provider<PreStudyInteractor> interactorProvider;

  public PreStudyPresenterFactory(Provider<PreStudyInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static PreStudyPresenterFactory create(
      Provider<PreStudyInteractor> interactorProvider) {
    return new PreStudyPresenterFactory(interactorProvider);
  }

  @Override
  public PreStudyPresenter get() {
    // Every get() creates a separate presenter, and nothing here caches it.
    return new PreStudyPresenter(interactorProvider.get());
  }
}
