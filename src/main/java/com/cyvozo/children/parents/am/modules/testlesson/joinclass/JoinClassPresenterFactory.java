package com.cyvozo.children.parents.am.modules.testlesson.joinclass;

import c.l.g_2;

import javax.inject.Provider;

public final class JoinClassPresenterFactory implements g_2<JoinClassPresenter> {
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
    return new JoinClassPresenter(interactorProvider.get());
  }
}
