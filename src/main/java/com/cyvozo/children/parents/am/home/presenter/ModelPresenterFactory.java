/*
 * Builds a ReserveSuccessPresenter from a ReserveSuccessInteractor taken from its provider, as a
 * Dagger factory with a static create helper.
 */
package com.cyvozo.children.parents.am.home.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.modules.main.model.ReserveSuccessInteractor;

import javax.inject.Provider;

/*
 *     成功提示
 *     Presenter创建类
 */
public final class ModelPresenterFactory implements Factory<ReserveSuccessPresenter> {

  private final Provider<ReserveSuccessInteractor> interactorProvider;

  public ModelPresenterFactory(Provider<ReserveSuccessInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static ModelPresenterFactory create(
          Provider<ReserveSuccessInteractor> interactorProvider) {
    return new ModelPresenterFactory(interactorProvider);
  }
  /**
   * Each call asks the provider for an interactor and returns a new presenter; nothing is cached
   * here.
   */
  @Override
  public ReserveSuccessPresenter get() {
    return new ReserveSuccessPresenter(interactorProvider.get());
  }
}
