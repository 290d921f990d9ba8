/*
 * Produces ExchangeConfirmContract.Interactor for the injection graph: get() draws an
 * ExchangeConfirmInteractor from its provider, passes it to the module's providerInteractor method
 * and throws NullPointerException if that returns null.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract3.ExchangeConfirmContract;
import com.cyvozo.children.parents.am.interactor.ExchangeConfirmInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ExchangeConfirmContract.Interactor by passing an ExchangeConfirmInteractor to
 * ExchangeConfirmModule.provideInteractor.
 */
public final class InteractorPresenterFactory22
  implements Factory<ExchangeConfirmContract.Interactor>
{
  private final ExchangeConfirmModule module;
  /**
   * Queried on every get(); this factory stores no result, so reuse across calls depends on what
   * this provider returns.
   */
  private final Provider<ExchangeConfirmInteractor> interactorProvider;
  
  public InteractorPresenterFactory22(ExchangeConfirmModule paramExchangeConfirmModule, Provider<ExchangeConfirmInteractor> paramProvider)
  {
    this.module = paramExchangeConfirmModule;
    this.interactorProvider = paramProvider;
  }
  
  public static InteractorPresenterFactory22 create(ExchangeConfirmModule paramExchangeConfirmModule, Provider<ExchangeConfirmInteractor> paramProvider)
  {
    return new InteractorPresenterFactory22(paramExchangeConfirmModule, paramProvider);
  }
  
  /**
   * Static entry point for callers that already hold the ExchangeConfirmInteractor; it calls the
   * same module method and applies the same null check, without touching a provider.
   */
  public static ExchangeConfirmContract.Interactor proxyProvidePresenter(ExchangeConfirmModule paramExchangeConfirmModule, ExchangeConfirmInteractor paramExchangeConfirmInteractor)
  {
    return Preconditions.checkNotNull(paramExchangeConfirmModule.providerInteractor(paramExchangeConfirmInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public ExchangeConfirmContract.Interactor get()
  {
    return Preconditions.checkNotNull(this.module.providerInteractor(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
