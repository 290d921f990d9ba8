package com.cyvozo.children.parents.am.home.presenter;

import com.cyvozo.children.parents.am.modules.main.model.FreeCourseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Despite its name, this factory produces FreeCoursePresenter, passing the FreeCourseInteractor
 * from the provider. Each get() returns a new instance.
 */
public final class InteractorBoundPresenterFactory implements Factory<FreeCoursePresenter> {
  private final Provider<FreeCourseInteractor> interactorProvider;

  public InteractorBoundPresenterFactory(Provider<FreeCourseInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static InteractorBoundPresenterFactory create(Provider<FreeCourseInteractor> interactorProvider) {
    return new InteractorBoundPresenterFactory(interactorProvider);
  }

  @Override
  public FreeCoursePresenter get() {
    return new FreeCoursePresenter(interactorProvider.get());
  }
}
