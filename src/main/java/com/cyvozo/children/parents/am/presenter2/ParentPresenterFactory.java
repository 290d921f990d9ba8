/*
 * Dagger factory for ParentPresenter that holds a provider of the explicit-activity model and
 * builds a new presenter from it on each get().
 */
package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract;

import javax.inject.Provider;

public final class ParentPresenterFactory
  implements Factory<ParentPresenter> {
  private final Provider<ExplicitActivityContract.Model> interactorProvider;

  public ParentPresenterFactory(Provider<ExplicitActivityContract.Model> provider) {
    this.interactorProvider = provider;
  }

  /**
   * Static counterpart of the constructor that only wraps the provider.
   */
  public static ParentPresenterFactory create(Provider<ExplicitActivityContract.Model> provider) {
    return new ParentPresenterFactory(provider);
  }

  @Override
  public ParentPresenter get() {
    return new ParentPresenter(this.interactorProvider.get());
  }
}
