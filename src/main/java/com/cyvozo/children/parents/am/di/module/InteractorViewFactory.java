/*
 * Produces the order contract's OrderApi by fetching an OrderModelImpl from its Provider and
 * passing it through InteractorBindingModule2's provideInteractorContract. get() runs provider,
 * module and non-null check every call; the static proxy takes the model from its caller instead
 * of the provider.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.address.contract.OrderContract;
import com.cyvozo.children.parents.am.address.model.OrderModelImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorViewFactory implements Factory<OrderContract.OrderApi> {
  /**
   * The InteractorBindingModule2 instance whose method maps OrderModelImpl to OrderApi.
   */
  private final InteractorBindingModule2 module;

  /**
   * Yields the OrderModelImpl given to the module; queried on each get().
   */
  private final Provider<OrderModelImpl> interactorProvider;

  public InteractorViewFactory(
      InteractorBindingModule2 module, Provider<OrderModelImpl> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static InteractorViewFactory create(
      InteractorBindingModule2 module, Provider<OrderModelImpl> interactorProvider) {
    return new InteractorViewFactory(module, interactorProvider);
  }

  /** Proxies {@link InteractorBindingModule2#provideInteractorContract(OrderModelImpl)}. */
  public static OrderContract.OrderApi proxyProvideView(
      InteractorBindingModule2 instance, OrderModelImpl interactor) {
    // A null from provideInteractorContract throws NullPointerException with this message;
    // otherwise the result is returned as is.
    return Preconditions.checkNotNull(
        instance.provideInteractorContract(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrderContract.OrderApi get() {
    // The model is fetched first and passed straight in; this class keeps neither object.
    return Preconditions.checkNotNull(
        module.provideInteractorContract(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
