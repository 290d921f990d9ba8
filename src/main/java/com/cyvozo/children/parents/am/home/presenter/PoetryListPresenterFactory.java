/*
 * Supplies PoetryListPresenter instances for Dagger: create wraps the model provider, and each
 * get() builds a new presenter around the model the provider returns at that call, keeping no
 * instance itself.
 */
package com.cyvozo.children.parents.am.home.presenter;

import com.cyvozo.children.parents.am.modules.main.model.BrainPoetryModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoetryListPresenterFactory implements Factory<PoetryListPresenter> {
  private final Provider<BrainPoetryModel> interactorProvider;

  public PoetryListPresenterFactory(Provider<BrainPoetryModel> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static PoetryListPresenterFactory create(Provider<BrainPoetryModel> interactorProvider) {
    return new PoetryListPresenterFactory(interactorProvider);
  }

  @Override
  public PoetryListPresenter get() {
    return new PoetryListPresenter(interactorProvider.get());
  }
}
