/*
 * Dagger factory for ExpressDetailPresenter. Each get() builds a new presenter around the
 * ExpressDetailInteractor that the provider returns at that moment. create() is a static shorthand
 * for the constructor.
 */
package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.interactor.ExpressDetailInteractor;

import javax.inject.Provider;

public final class ExpressDetailPresenter_Factory implements Factory<ExpressDetailPresenter> {
  /**
   * Typed to the concrete ExpressDetailInteractor, so the injected object must be that class, not
   * an interface binding.
   */
  private final Provider<ExpressDetailInteractor> interactorProvider;

  public ExpressDetailPresenter_Factory(Provider<ExpressDetailInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ExpressDetailPresenter get() {
    return new ExpressDetailPresenter(interactorProvider.get());
  }

  public static ExpressDetailPresenter_Factory create(
      Provider<ExpressDetailInteractor> interactorProvider) {
    return new ExpressDetailPresenter_Factory(interactorProvider);
  }
}
