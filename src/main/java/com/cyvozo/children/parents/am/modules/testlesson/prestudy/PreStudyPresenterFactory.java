package com.cyvozo.children.parents.am.modules.testlesson.prestudy;

import c.l.g_2;

import javax.inject.Provider;

public final class PreStudyPresenterFactory implements g_2<PreStudyPresenter> {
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
    return new PreStudyPresenter(interactorProvider.get());
  }
}
