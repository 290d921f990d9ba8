/*
 * Supplies MessageContract.MessageDataSource by taking a HomeDetailModel from interactorProvider
 * and passing it to HomeAdapterModule.provideContract. The module and provider are fixed at
 * construction, and create is only a static form of the constructor.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.main.contract.MessageContract;
import com.cyvozo.children.parents.am.modules.main.model.HomeDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeDataSourceFactory
        implements Factory<MessageContract.MessageDataSource> {
  private final HomeAdapterModule module;

  /**
   * Asked for a model on every get(), so whether models are shared is up to this provider.
   */
  private final Provider<HomeDetailModel> interactorProvider;

  public HomeDataSourceFactory(HomeAdapterModule module,
                             Provider<HomeDetailModel> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public MessageContract.MessageDataSource get() {
    // The model is fetched first and handed to the module; a null result throws
    // NullPointerException with this message, so callers never see a null data source.
    return Preconditions.checkNotNull(
        module.provideContract(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeDataSourceFactory create(
      HomeAdapterModule module,
      Provider<HomeDetailModel> interactorProvider) {
    return new HomeDataSourceFactory(module, interactorProvider);
  }

  /** Proxies {@link HomeAdapterModule#provideContract(HomeDetailModel)}. */
  public static MessageContract.MessageDataSource proxyProvide(
      HomeAdapterModule instance,
      HomeDetailModel interactor) {
    // Same call and null check as get(), using a model the caller already holds instead of the
    // provider.
    return Preconditions.checkNotNull(
        instance.provideContract(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
