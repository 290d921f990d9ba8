/*
 * Builds the simple-action contract's Model from a DeviceTokenPresenter via InteractorModule2's
 * binding method. get() pulls the presenter from its Provider, hands it to the module and checks
 * the result is not null; the static proxy does the same with a presenter the caller passes in.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract3.SimpleActionContract;
import com.cyvozo.children.parents.am.interactor.DeviceTokenPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorCallbackFactory3 implements Factory<SimpleActionContract.Model> {
  /**
   * The InteractorModule2 instance whose provideInteractor is called each time.
   */
  private final InteractorModule2 module;

  /**
   * Supplies the DeviceTokenPresenter object; it is queried again on each get().
   */
  private final Provider<DeviceTokenPresenter> interactorProvider;

  public InteractorCallbackFactory3(
      InteractorModule2 module, Provider<DeviceTokenPresenter> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static InteractorCallbackFactory3 create(
      InteractorModule2 module, Provider<DeviceTokenPresenter> interactorProvider) {
    return new InteractorCallbackFactory3(module, interactorProvider);
  }

  /** Proxies {@link InteractorModule2#provideInteractor(DeviceTokenPresenter)}. */
  public static SimpleActionContract.Model proxyProvideCallbackView(
      InteractorModule2 instance, DeviceTokenPresenter interactor) {
    // InteractorModule2 returns its argument unchanged, so a null presenter here ends in
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideInteractor(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SimpleActionContract.Model get() {
    // Each call reads the provider and then calls the module, so the returned Model is whatever
    // object that provider gives.
    return Preconditions.checkNotNull(
        module.provideInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
