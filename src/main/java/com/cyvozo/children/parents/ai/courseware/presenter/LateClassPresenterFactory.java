/*
 * Dagger factory for LateClassPresenter. It keeps the repository provider given to the constructor
 * or to create, and on each get call builds a new presenter with a fresh provider.get result.
 */
package com.cyvozo.children.parents.ai.courseware.presenter;

import com.cyvozo.children.parents.am.repository.AiClassRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LateClassPresenterFactory implements Factory<LateClassPresenter> {
  private final Provider<AiClassRepository> interactorProvider;

  public LateClassPresenterFactory(Provider<AiClassRepository> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static LateClassPresenterFactory create(Provider<AiClassRepository> interactorProvider) {
    return new LateClassPresenterFactory(interactorProvider);
  }

  @Override
  public LateClassPresenter get() {
    return new LateClassPresenter(interactorProvider.get());
  }
}
