/*
 * Each get pulls an ExchangeManagerInteractor from interactorProvider and returns what
 * ExchangeManagerModule.provideInteractor makes of it. The static proxyProvidePresenter offers the
 * same conversion with the interactor already in hand.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract3.ExchangeManagerContract;
import com.cyvozo.children.parents.am.interactor.ExchangeManagerInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Turns an ExchangeManagerInteractor into ExchangeManagerContract.Interactor through
 * ExchangeManagerModule.
 */
public final class InteractorPresenterFactory implements Factory<ExchangeManagerContract.Interactor> {
  private final ExchangeManagerModule module;

  private final Provider<ExchangeManagerInteractor> interactorProvider;

  public InteractorPresenterFactory(ExchangeManagerModule module,
                                    Provider<ExchangeManagerInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ExchangeManagerContract.Interactor get() {
    // A fresh value is requested from interactorProvider on every call. A null returned by the
    // module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module
        .provideInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InteractorPresenterFactory create(ExchangeManagerModule module,
      Provider<ExchangeManagerInteractor> interactorProvider) {
    return new InteractorPresenterFactory(module, interactorProvider);
  }

  /**
   * Bypasses the provider, so the caller decides which interactor instance is used.
   */
  public static ExchangeManagerContract.Interactor proxyProvidePresenter(ExchangeManagerModule instance,
      ExchangeManagerInteractor interactor) {
    return Preconditions.checkNotNull(instance.provideInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
