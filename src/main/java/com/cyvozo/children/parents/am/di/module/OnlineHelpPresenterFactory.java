/*
 * Resolves OnlineHelpContract.Interactor by taking an OnlineHelpInteractor from its provider and
 * passing it through OnlineHelpModule.provideInteractor, which returns it unchanged. A null result
 * throws NullPointerException with the message shown.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpContract.Interactor;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnlineHelpPresenterFactory implements Factory<Interactor> {
  private final OnlineHelpModule module;

  /**
   * Read once per get() call, so each request asks the provider again; whether the same interactor
   * comes back depends on that provider.
   */
  private final Provider<OnlineHelpInteractor> interactorProvider;

  public OnlineHelpPresenterFactory(OnlineHelpModule module,
      Provider<OnlineHelpInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static OnlineHelpPresenterFactory create(OnlineHelpModule module,
      Provider<OnlineHelpInteractor> interactorProvider) {
    return new OnlineHelpPresenterFactory(module, interactorProvider);
  }

  /**
   * Static path for callers that already hold both the module and the interactor.
   */
  public static Interactor proxyProvideInteractor(OnlineHelpModule instance,
      OnlineHelpInteractor interactor) {
    return Preconditions.checkNotNull(instance.provideInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Interactor get() {
    return Preconditions.checkNotNull(module.provideInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
